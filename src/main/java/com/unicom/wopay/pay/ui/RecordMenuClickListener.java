/*
 * Handles a tap on the record item of ScanMenuPopup: it sets selection 2, reports it to the
 * registered listener if one is set, then closes the popup.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

class RecordMenuClickListener implements View.OnClickListener 
{
	final ScanMenuPopup popup;
	
	RecordMenuClickListener(ScanMenuPopup menuPopup){
		popup = menuPopup;
	}

    @Override
    public void onClick(View v)
    {
    	popup.selectedItem = 2;

		if (popup.itemSelectListener != null)
		{
			popup.itemSelectListener.onMenuItemSelected(popup.selectedItem);
		}

		popup.dismiss();

    }
}
