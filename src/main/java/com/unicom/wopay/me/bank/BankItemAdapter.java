package com.unicom.wopay.me.bank;

import android.content.Context;

import com.unicom.wopay.me.model.Bank;

import java.util.ArrayList;

/**
 * Rows of the identification screen's bank popup: the same rows as BankAdapter.
 */
public class BankItemAdapter extends BankAdapter {

	public BankItemAdapter(Context context, ArrayList<Bank> banks) {
		super(context, banks);
	}
}
