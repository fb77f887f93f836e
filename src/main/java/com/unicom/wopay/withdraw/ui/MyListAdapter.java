/*
 * Bank card list adapter for the bank list screen. It attaches a delete click handler to each
 * item's delete text view, and that handler reaches the screen through this adapter's activity
 * field.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.withdraw.adapter.MyBankListAdapter;

import java.util.ArrayList;

class MyListAdapter extends MyBankListAdapter {
  /**
   * Read by MyListDeleteClickListener to copy the tapped card into the screen and open the delete
   * confirmation.
   */
  final WithdrawMyListActivity activity;

  @SuppressWarnings("rawtypes")
  MyListAdapter(WithdrawMyListActivity activity, Context context,
      ArrayList data) {
    super(context, data);
    this.activity = activity;
  }

  @Override
  public void bindDeleteListener(View itemView) {
    TextView textView = (TextView) itemView
        .findViewById(R.id.wopay_withdraw_mylist_item_bankDelEdt);

    textView.setOnClickListener(new MyListDeleteClickListener(this));
  }
}
