/*
 * Click listener that finishes the given CreditWebProtocol when its view is tapped.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class CreditWebCloseListener implements View.OnClickListener
{
    final CreditWebProtocol protocol;

    CreditWebCloseListener(CreditWebProtocol protocol)
    {
        this.protocol = protocol;
    }
    
    public void onClick(View view) {
    	protocol.finish();
    }
}
