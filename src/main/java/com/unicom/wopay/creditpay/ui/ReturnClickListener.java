/*
 * Opens the detail page of the owning AccountInfoFragment when the view is tapped.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class ReturnClickListener implements View.OnClickListener
{
    final AccountInfoFragment owner;
    
    ReturnClickListener(AccountInfoFragment fragment)
    {
        owner = fragment;
    }
    
    public void onClick(View view) {
    	owner.openDetailPage();
    }
}
