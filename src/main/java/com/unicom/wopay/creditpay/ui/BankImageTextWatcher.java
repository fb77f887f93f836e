/*
 * Keeps the Next button in step with bankButton's text, which changes when BankItemClickListener
 * sets the chosen bank. Like the other watchers, it first stores the normalized card number in
 * fragment.cardNumber. It then either enables Next with the fragment as click listener, or
 * disables it and drops the listener. Without the credit layout it needs non-blank bank text and a
 * non-empty card number. With the credit layout it also needs non-empty date and CVV2 text.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.utils.AmountFormatter;

class BankImageTextWatcher implements TextWatcher
{
    final CreditBindCardFragment fragment;

    private boolean active;

    private TextView target;

    public BankImageTextWatcher(CreditBindCardFragment fragment, TextView target, boolean active)
    {
        this.fragment = fragment;
        this.target = target;
        this.active = active;
    }

    @Override
    public void afterTextChanged(Editable s)
    {


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The fragment passes active false, so this runs on every change.
        if (!active)
        {
            fragment.cardNumber = AmountFormatter.normalizeCardNumber(fragment.cardIdEdit.getText().toString());
         // 如果不是信用卡页面
            if(fragment.creditCardLayout.getVisibility() == View.GONE){
                // Here s is the bank button's text, not the card field's. The card-number half of
                // the test relies on the value stored just above.
                if (s.toString().trim().length() > 0 && fragment.cardNumber.length() > 0
                        )
                {
                    // 让下一步按钮可用
                    fragment.nextButton.setOnClickListener(fragment);
                    fragment.nextButton.setEnabled(true);
                }
                else
                {
                    fragment.nextButton.setEnabled(false);
                    fragment.nextButton.setOnClickListener(null);
                }
            }
            // 如果是信用卡页面
            if(fragment.creditCardLayout.getVisibility() == View.VISIBLE){
                // This recomputes the normalized number from cardIdEdit instead of reading
                // cardNumber; both come from the same field at the same moment.
                if (s.toString().trim().length() > 0 && AmountFormatter.normalizeCardNumber(fragment.cardIdEdit.getText().toString()).length() > 0 && fragment.dateButton.getText().toString().length() > 0
                        && fragment.cvv2Edit.getText().toString().length() > 0)
                {
                    // 让下一步按钮可用
                    fragment.nextButton.setOnClickListener(fragment);
                    fragment.nextButton.setEnabled(true);
                }
                else
                {
                    fragment.nextButton.setEnabled(false);
                    fragment.nextButton.setOnClickListener(null);
                }
            }
        }
    }
}
