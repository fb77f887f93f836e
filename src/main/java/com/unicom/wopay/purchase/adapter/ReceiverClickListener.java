/*
 * Carries one bound receiver. On click, if the adapter has an edit listener, it puts the receiver
 * in the clicked view's tag, replacing any earlier tag, and forwards the click.
 */
package com.unicom.wopay.purchase.adapter;

import android.view.View;

import com.unicom.wopay.purchase.model.ReceiverAddress;

class ReceiverClickListener implements View.OnClickListener {

    final ReceiverAdapter adapter;
    final ReceiverAddress receiver;
    ReceiverClickListener(ReceiverAdapter adapter, ReceiverAddress receiver) {
        this.adapter = adapter;
        this.receiver = receiver;
    }

    @Override
    public void onClick(View view) {
        if (null != this.adapter.editListener) {
            view.setTag(this.receiver);
            adapter.editListener.onClick(view);
        }
    }

}
