/*
 * Handles a tap on a card's delete control. It reads the item position from the view's tag, copies
 * that card's bank name, code, card number, holder name, province and city into the list screen,
 * then asks the screen to show the delete confirmation.
 */
package com.unicom.wopay.withdraw.ui;

import android.view.View;
import android.widget.TextView;

class MyListDeleteClickListener implements View.OnClickListener {
  final MyListAdapter adapter;

  MyListDeleteClickListener(MyListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    TextView delTv = (TextView) view;
    // The tag must be a decimal string: "3" selects bankCards entry 3.
    int position = Integer.valueOf((String) delTv.getTag());

    adapter.activity.bankName = adapter.activity.bankCards.get(position).getBankName(); // 银行卡名
    adapter.activity.bankNo = adapter.activity.bankCards.get(position).getCode();
    adapter.activity.bankCardNo = adapter.activity.bankCards.get(position).getCardNo();
    adapter.activity.realName = adapter.activity.bankCards.get(position).getHolderName();
    adapter.activity.province = adapter.activity.bankCards.get(position).getProvince();
    adapter.activity.city = adapter.activity.bankCards.get(position).getCity();
    // Called only after the copies, so the screen's fields describe this card while the
    // confirmation is open.
    adapter.activity.showDeleteConfirm();
  }
}
