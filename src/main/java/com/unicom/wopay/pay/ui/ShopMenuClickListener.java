/*
 * Handles a tap on the shop item of ScanMenuPopup: it stores selection 1, passes it to the
 * registered listener when one is set, and dismisses the popup.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

class ShopMenuClickListener implements View.OnClickListener 
{
	final ScanMenuPopup popup;
	
	ShopMenuClickListener(ScanMenuPopup menuPopup){
		popup = menuPopup;
	}

    @Override
    public void onClick(View v)
    {
    	popup.selectedItem = 1;

		if (popup.itemSelectListener != null)
		{
			popup.itemSelectListener.onMenuItemSelected(popup.selectedItem);
		}

		popup.dismiss();

    }
}
