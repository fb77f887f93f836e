/*
 * Click listener that BankSelectAdapter.bindCheckListener attaches to each row's checkbox; it
 * keeps a reference to that adapter.
 */
package com.unicom.wopay.withdraw.adapter;

import android.view.View;

class BankCheckClickListener implements View.OnClickListener {
    final BankSelectAdapter adapter;

    BankCheckClickListener(BankSelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
