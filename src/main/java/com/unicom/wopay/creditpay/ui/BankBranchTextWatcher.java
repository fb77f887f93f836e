/*
 * Keeps the Next button in step with the card-number field, to which the fragment attaches it. On
 * each text change it stores the normalized card number in fragment.cardNumber. It then enables
 * Next, with the fragment as its click listener, only when the field is non-blank and bankButton
 * no longer shows the literal prompt. With the credit layout showing, it also needs non-empty date
 * and CVV2 text. Otherwise it disables Next and removes its listener.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.utils.AmountFormatter;

class BankBranchTextWatcher implements TextWatcher
{
    final CreditBindCardFragment fragment;

    private boolean active;

    private TextView target;

    public BankBranchTextWatcher(CreditBindCardFragment fragment, TextView target, boolean active)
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
        // The fragment builds this watcher with active false, so the block runs on every change.
        // cardNumber is refreshed first so that BankImageTextWatcher, which reads it, sees the
        // latest number.
        if (!active)
        {
            fragment.cardNumber = AmountFormatter
                .normalizeCardNumber(fragment.cardIdEdit.getText().toString());
            // 如果不是信用卡页面
            if (fragment.creditCardLayout.getVisibility() == View.GONE)
            {
                // s is the card field's text, and trim makes a field of only spaces count as
                // empty.
                if (s.toString().trim().length() > 0 && !fragment.bankButton.getText()
                    .toString()
                    .equals("银行卡开户行"))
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
            if (fragment.creditCardLayout.getVisibility() == View.VISIBLE)
            {
                if (s.toString().trim().length() > 0 && !fragment.bankButton.getText()
                    .toString()
                    .equals("银行卡开户行") && fragment.dateButton.getText().toString().length() > 0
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
