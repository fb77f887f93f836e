/*
 * Handles the receiver screen's two buttons: the back button closes the screen, and the add button
 * opens PurchaseReceiverInfoActivity. Clicks from any other view are ignored.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.R;

class PurchaseReceiverButtonListener implements View.OnClickListener
{
    final PurchaseReceiverActivity receiverActivity;
    
    
    PurchaseReceiverButtonListener(PurchaseReceiverActivity activity)
    {
        receiverActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.backBtn)
        {
            receiverActivity.finish();
        }
        else
        if(view.getId() == R.id.addCommit)
        {
            Intent intent = new Intent(receiverActivity, PurchaseReceiverInfoActivity.class);
            receiverActivity.startActivity(intent);
        }
    }
}
