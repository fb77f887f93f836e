/*
 * Handles a tap on a row of the bank selection list by closing the popup and broadcasting the
 * tapped row's position.
 */
package com.unicom.wopay.recharge.bankselect;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.utils.broadcast.BroadcastSender;

 class BankItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BankSelectPopup popup;

    BankItemClickListener(BankSelectPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal does not clear the popup's context field, so the broadcast below can still use
        // it.
        popup.dismiss();
        BroadcastSender.sendRechargeBankListChoiceBroadcast(popup.context, position);
    }
}
