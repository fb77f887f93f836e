/*
 * Handles a tap on a row of the bank-card manager list. It marks only that card as selected,
 * refreshes the adapter, returns the card in the launching intent with RESULT_OK and closes the
 * screen.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BankCardManagerItemClickListener implements AdapterView.OnItemClickListener {

    final FinanceBankCardManagerActivity activity;

    BankCardManagerItemClickListener(FinanceBankCardManagerActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Taps at positions not backed by bankList are ignored.
    	if(position < activity.bankList.size()) {
	        // Every flag is cleared before one is set, so exactly one card ends up marked
	        // selected.
	        for(int i = 0; i < activity.bankList.size(); i ++) {
	            activity.bankList.get(i). selected = 0;
	        }
	        activity.bankList.get(position). selected = 1;
	        activity.bankCardAdapter.notifyDataSetChanged();
	
	        Intent intent = activity.getIntent();
	        // The chosen card goes back under "bank" on the same intent that started this screen.
	        intent.putExtra("bank", activity.bankList.get(position));
	        activity.setResult(Activity.RESULT_OK, intent);
	        activity.finish();
    	}
    }

};
