/*
 * Opens the add-card screen for a tapped bank in the bank list. It reads the tapped entry's bank
 * name, code and type and packs them into a Bundle under "bankName", "bankNo" and
 * "bankEnglisName". The Bundle goes in as the "bundle" extra, and WithdrawJoinActivity is started
 * for a result with request code 0.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class WithdrawListItemClickListener implements AdapterView.OnItemClickListener {
  final WithdrawListActivity activity;

  WithdrawListItemClickListener(WithdrawListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // List positions run one ahead of bankCards indexes: tapping position 1 reads bankCards entry
    // 0.
    String bankName = activity.bankCards.get(position - 1).getBankName();
    String bankNo = activity.bankCards.get(position - 1).getCode();
    String bankEnglisName = activity.bankCards.get(position - 1).getType();

    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("bankName", bankName);
    bundle.putString("bankNo", bankNo);
    bundle.putString("bankEnglisName", bankEnglisName);
    intent.putExtra("bundle", bundle);
    intent.setClass(activity, WithdrawJoinActivity.class);
    activity.startActivityForResult(intent, 0);
  }
}
