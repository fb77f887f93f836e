/*
 * Popup list of security questions. initView connects the list to an adapter and to
 * SafeQuestionItemClickListener, and updateAccounts puts in new questions and refreshes the list.
 * The chosen question leaves only by the listener's broadcast, not by a return value or callback.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.unicom.wopay.R;
import com.unicom.wopay.account.adapter.AccountAdapter;
import com.unicom.wopay.account.model.SecurityQuestion;

import java.util.ArrayList;

public class SafeQuestionPopup extends PopupWindow {

	/**
	 * Package-visible, like adapter, because the item click listener reads both.
	 */
	Context context;
	private ListView listView;
	AccountAdapter adapter;
	
	private ArrayList<SecurityQuestion> accounts;
	
	public SafeQuestionPopup(Context context){
		super(context);
		this.context = context;
		
		this.accounts = new ArrayList<SecurityQuestion>();
		
		initView();
	}
	
	private void initView(){
		View view = LayoutInflater.from(context).inflate(R.layout.wopay_account_safe_question_listview, null);
		setContentView(view);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		this.setFocusable(true);
		
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		this.listView = (ListView)view.findViewById(R.id.listView);
		this.adapter = new AccountAdapter(context);
		// This class gives the adapter its data only in updateAccounts.
		this.listView.setAdapter(adapter);
		
		this.listView.setOnItemClickListener(new SafeQuestionItemClickListener(this));
	}
	
	public void updateAccounts(ArrayList<SecurityQuestion> accounts){
		adapter.setAccounts(accounts);
		adapter.notifyDataSetChanged();
	}
}
