/*
 * Full-screen popup menu for the scan screen with two items, shop and record. Each item's click
 * listener stores selectedItem (1 for shop, 2 for record), passes it to the listener set through
 * setOnItemSelectListener, and dismisses the popup.
 */
package com.unicom.wopay.pay.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unicom.wopay.R;

public class ScanMenuPopup extends PopupWindow 
{
	private Context context;
	TextView shopMenuItem;
	TextView recordMenuItem;
	/**
	 * Stays -1 until an item is tapped; the item listeners overwrite it before notifying.
	 */
	int selectedItem = -1;

	MenuItemSelectListener itemSelectListener = null;

	public ScanMenuPopup(Context context)
	{
		this.context = context;

		initView();
	}

	private void initView()
	{
		View view = LayoutInflater.from(context).inflate(R.layout.wopay_scan_pay_menu, null);
		setContentView(view);

		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);

		setFocusable(true);
		// Being focusable and outside-touchable with a non-null transparent background lets a
		// touch outside the content, or Back, dismiss the popup.
		setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0x00000000);

		setBackgroundDrawable(dw);

		shopMenuItem = (TextView) view.findViewById(R.id.shopMenuItem);
		shopMenuItem.setOnClickListener(new ShopMenuClickListener(this));
		
		recordMenuItem = (TextView) view.findViewById(R.id.recordMenuItem);
		recordMenuItem.setOnClickListener(new RecordMenuClickListener(this));
	}

	public void setOnItemSelectListener(MenuItemSelectListener listener)
	{
		this.itemSelectListener = listener;
	}

}
