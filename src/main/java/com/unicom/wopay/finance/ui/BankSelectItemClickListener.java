/*
 * Handles a tap in the bank popup list. It dismisses the popup, then broadcasts the tapped
 * position through the popup's context so a registered receiver can apply the choice.
 */
package com.unicom.wopay.finance.ui;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.utils.broadcast.BroadcastSender;

class BankSelectItemClickListener implements AdapterView.OnItemClickListener {

    final BankSelectPopupWindow popup;

    BankSelectItemClickListener(BankSelectPopupWindow popup) {
        this.popup = popup;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the index is sent, so the receiver must read a list in the same order as the
        // popup's adapter.
        popup.dismiss();
        // 发送广播，通知所选银行
        BroadcastSender.sendBankListChoiceBroadcast(popup.context, position);
    }

};
