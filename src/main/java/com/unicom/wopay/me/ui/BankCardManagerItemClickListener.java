/*
 * Item click listener for the card manager's list that keeps a reference to the owning activity.
 */
package com.unicom.wopay.me.ui;

import android.view.View;
import android.widget.AdapterView;

class BankCardManagerItemClickListener implements AdapterView.OnItemClickListener {

	final BankCardManagerActivity activity;

	BankCardManagerItemClickListener(BankCardManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
