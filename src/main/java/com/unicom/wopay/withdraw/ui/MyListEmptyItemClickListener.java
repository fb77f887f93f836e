/*
 * Item click handler for a list on the bank list screen; its onItemClick body is empty, so item
 * clicks produce no action.
 */
package com.unicom.wopay.withdraw.ui;

import android.view.View;
import android.widget.AdapterView;

class MyListEmptyItemClickListener implements AdapterView.OnItemClickListener {
  final WithdrawMyListActivity activity;

  MyListEmptyItemClickListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
  }
}
