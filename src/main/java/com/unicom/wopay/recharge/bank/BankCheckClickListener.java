/*
 * Click listener for a recharge row's check box, built by RechargeBankSelectAdapter.bindCheckBox
 * with that adapter.
 */
package com.unicom.wopay.recharge.bank;

import android.view.View;

class BankCheckClickListener implements View.OnClickListener
{
    final RechargeBankSelectAdapter adapter;
    
    BankCheckClickListener(RechargeBankSelectAdapter bankselectadapter)
    {
        adapter = bankselectadapter;
    }

    @Override
    public void onClick(View view)
    {
    }
}
