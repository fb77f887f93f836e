/*
 * Returns a tapped contact to whatever started TransferUserSelectActivity. The info of the entry
 * at the tapped position goes into the activity's own intent under the extra "contacts". That
 * intent is set as the RESULT_OK result, and the screen finishes.
 */
package com.unicom.wopay.transfer.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Returns the selected contact's account to the calling activity.
 */
class TransferUserSelectItemClickListener implements AdapterView.OnItemClickListener {

    final TransferUserSelectActivity activity;

    TransferUserSelectItemClickListener(TransferUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        String account = this.activity.userList.get(position).getInfo();
        // The launching intent is reused as the result data, so its existing extras go back along
        // with the account.
        Intent intent = this.activity.getIntent();
        intent.putExtra("contacts", account);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
