/*
 * Shows a focusable popup, sized to its content, that lists the given banks through a BankAdapter.
 * A row tap goes to BankSelectItemClickListener, which dismisses this popup and broadcasts the
 * index. The constructor stores the context and the list before calling initView, because initView
 * reads both. The context field is package-visible so the listener can send its broadcast with it.
 */
package com.unicom.wopay.me.bankselect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.me.model.Bank;
import com.unicom.wopay.me.bank.BankAdapter;

import java.util.ArrayList;

public class BankSelectPopup extends PopupWindow {

	Context context;
	
	private ListView bankListView;
	private BankAdapter bankAdapter;
	
	private ArrayList<Bank> banks;
	

	public BankSelectPopup(Context context,ArrayList<Bank> banks) {
		super(context);
		this.context = context;
		this.banks = banks;
		initView();
	}
	
	private void initView() {
 		View copyView = LayoutInflater.from(context).inflate(
				R.layout.wopay_me_bank_card_bank_select, null);
		setContentView(copyView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A fully transparent background leaves only the layout visible; PopupWindow also needs a
		// non-null background for outside-touch and back-key dismissal on older platform versions.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		bankListView = (ListView) copyView.findViewById(R.id.wopay_bankcard_bank_select_listView);
		bankAdapter = new BankAdapter(context, banks);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new BankSelectItemClickListener(this));
	}
}
