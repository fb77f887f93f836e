/*
 * Opens PurchaseReceiverInfoEditActivity for the address that was clicked, passing the
 * ReceiverAddress stored in the clicked view's tag under the key "bean".
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.wopay.purchase.model.ReceiverAddress;

class PurchaseReceiverEditClickListener implements View.OnClickListener
{
    final PurchaseReceiverActivity receiverActivity;
    
    
    PurchaseReceiverEditClickListener(PurchaseReceiverActivity activity)
    {
        receiverActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // Precondition: the list binding must have set a ReceiverAddress as this view's tag, or
        // the cast fails.
        ReceiverAddress bean = (ReceiverAddress)view.getTag();
        Intent intent = new Intent(receiverActivity,PurchaseReceiverInfoEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtras(bundle);
        receiverActivity.startActivity(intent);
    }
}
