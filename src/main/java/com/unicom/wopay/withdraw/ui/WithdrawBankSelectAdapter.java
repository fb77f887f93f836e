/*
 * Bank choice adapter for the withdraw screen that hooks a BankSelectClickListener onto each
 * item's checkbox. That listener reaches the screen through this adapter's activity field and
 * writes the ticked index into selectedIndex, which WithdrawConfirmClickListener later checks.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.unicom.wopay.R;

import java.util.ArrayList;

class WithdrawBankSelectAdapter extends
    com.unicom.wopay.withdraw.adapter.BankSelectAdapter {
  final WithdrawActivity activity;

  @SuppressWarnings("rawtypes")
  WithdrawBankSelectAdapter(WithdrawActivity activity, Context context, ArrayList data,
      int selectedIndex) {
    super(context, data, selectedIndex);
    this.activity = activity;
  }

  @Override
  public void bindCheckListener(View itemView) {
    CheckBox checkBox = (CheckBox) itemView
        .findViewById(R.id.wopay_withdraw_bank_select_item_check);
    checkBox.setOnClickListener(new BankSelectClickListener(this));
  }
}
