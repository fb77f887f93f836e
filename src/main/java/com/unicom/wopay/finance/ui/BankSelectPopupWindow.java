/*
 * A popup window that lists banks for selection. The constructor stores the context and bank list,
 * then inflates the layout. The layout's list view shows the banks through BankSelectSimpleAdapter
 * and passes taps to BankSelectItemClickListener.
 */
package com.unicom.wopay.finance.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.BankSelectSimpleAdapter;
import com.unicom.wopay.finance.model.BankCard;

import java.util.ArrayList;

public class BankSelectPopupWindow extends PopupWindow {

	private ListView listView;
	private BankSelectSimpleAdapter adapter;
	private ArrayList<BankCard> banks;
	/**
	 * Package-visible so the item click listener can send its broadcast with it.
	 */
	Context context;

	public BankSelectPopupWindow(Context context, ArrayList<BankCard> banks) {
		super(context);
		this.context = context;
		// The list is kept by reference and handed to the adapter as given.
		this.banks = banks;
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.wopay_me_bank_card_bank_select, null);

		setContentView(view);
		// The popup is sized to its content, made focusable and given a fully transparent
		// background with color value 0.
		setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
		listView = (ListView) view.findViewById(R.id.wopay_bankcard_bank_select_listView);
		adapter = new BankSelectSimpleAdapter(context, banks);
		listView.setAdapter(adapter);
		// Each tap dismisses this popup and broadcasts the row position.
		listView.setOnItemClickListener(new BankSelectItemClickListener(this));
	}
}
