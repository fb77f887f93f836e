/*
 * Returns the receiver chosen from the list to the screen that started PurchaseReceiverActivity,
 * then closes the list.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class PurchaseReceiverItemClickListener implements AdapterView.OnItemClickListener
{
    final PurchaseReceiverActivity receiverActivity;
    
    
    PurchaseReceiverItemClickListener(PurchaseReceiverActivity activity)
    {
        receiverActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The choice is also stored on the activity before it finishes.
        receiverActivity.selectedReceiver = receiverActivity.adapter.getReceiverAt(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("receiver", receiverActivity.selectedReceiver);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // Result code 100 and the extra key "receiver" are what the calling screen must check in
        // onActivityResult to read the chosen address.
        receiverActivity.setResult(100, intent);
        receiverActivity.finish();
    }
}
