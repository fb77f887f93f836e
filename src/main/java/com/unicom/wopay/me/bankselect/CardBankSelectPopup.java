/*
 * Builds the same wrap-content, focusable bank list popup, from the same layout and list id, as
 * BankSelectPopup. The difference is that rows are drawn by BankItemAdapter, and taps go to
 * CardBankSelectItemClickListener, which sends the identification broadcast. The context and bank
 * list must be assigned before initView runs, because it reads both.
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
import com.unicom.wopay.me.bank.BankItemAdapter;

import java.util.ArrayList;

public class CardBankSelectPopup extends PopupWindow {

	Context context;
	
	private ListView bankListView;
	private BankItemAdapter bankAdapter;
	
	private ArrayList<Bank> banks;
	

	public CardBankSelectPopup(Context context,ArrayList<Bank> banks) {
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
		// A transparent background drawable gives no visible frame but still lets PopupWindow
		// dismiss on outside touch or back on older platforms.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		bankListView = (ListView) copyView.findViewById(R.id.wopay_bankcard_bank_select_listView);
		bankAdapter = new BankItemAdapter(context, banks);
		bankListView.setAdapter(bankAdapter);
		bankListView.setOnItemClickListener(new CardBankSelectItemClickListener(this));
	}
}
