/*
 * Click listener that MyBankListAdapter attaches to each row's delete view; it keeps a reference
 * to that adapter.
 */
package com.unicom.wopay.withdraw.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MyBankListAdapter adapter;

    DeleteClickListener(MyBankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }

}
