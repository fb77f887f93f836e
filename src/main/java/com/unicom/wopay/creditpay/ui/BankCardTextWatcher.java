package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.unicom.wopay.utils.AmountFormatter;

/**
 * Watches the CVV2 field, which only the credit-card layout shows. Next needs a non-empty CVV2,
 * card number and date, and a chosen bank.
 */
class BankCardTextWatcher implements TextWatcher
{
    final CreditBindCardFragment fragment;

    private boolean active;

    private TextView target;

    public BankCardTextWatcher(CreditBindCardFragment fragment, TextView target, boolean active)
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
        if (!active)
        {
            fragment.cardNumber = AmountFormatter
                .normalizeCardNumber(fragment.cardIdEdit.getText().toString());
            // As in BankBranchTextWatcher, a bank counts as chosen when the button no longer shows
            // the prompt text.
            if (s.toString().trim().length() > 0 && fragment.cardNumber
                .length() > 0 && fragment.bankButton.getText().toString().length() > 0
                && !fragment.bankButton.getText().toString().equals("银行卡开户行")
                && fragment.dateButton.getText().toString().length() > 0)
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
