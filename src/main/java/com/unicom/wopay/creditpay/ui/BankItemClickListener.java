/*
 * Applies a tapped bank row, reading every value from the adapter's summary at that position.
 * loadBankList filled those summaries from reply keys, so the button shows the "201104" value, and
 * bankCode, bankName and bankType take the "201101", "201102" and "201105" values.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener
{
    final CreditBindCardFragment fragment;

    BankItemClickListener(CreditBindCardFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        
        // Setting the button text fires BankImageTextWatcher, which re-checks Next.
        fragment.bankButton.setText(fragment.bankListAdapter.getSummary(position).getLimit());
        fragment.bankCode = fragment.bankListAdapter.getSummary(position).getCustomerName();
        fragment.bankName = fragment.bankListAdapter.getSummary(position).getCustomerId();
        fragment.bankType = fragment.bankListAdapter.getSummary(position).getUsedAmount();
        fragment.bankListView.setVisibility(View.GONE);
    }
}
