/*
 * Feeds CreditSummary entries into a ListView, one row per entry, each inflated from the
 * bind-bank-card layout. Callers build it with a Context and call setSummaries before the list
 * first asks for a count, because getCount, getItem and getView all read that one list. Rows are
 * recycled through a BankCardHolder kept as the view's tag, and only the name text is rebound per
 * position.
 */
package com.unicom.wopay.creditpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.creditpay.model.CreditSummary;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

/**
 * Bank Card List
 */
public class BankCardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CreditSummary> summaries;

	/**
	 * Only this constructor sets the inflater that getView needs for new rows; the no-argument one
	 * leaves it null.
	 */
	public BankCardAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public BankCardAdapter() {
	}

	public CreditSummary getSummary(int position) {
		return summaries.get(position);
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show up on the next
	 * refresh.
	 */
	public void setSummaries(ArrayList<CreditSummary> summaries) {
		this.summaries = summaries;
	}

	@Override
	public int getCount() {
		return summaries.size();
	}

	@Override
	public Object getItem(int position) {
		return getSummary(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardHolder holder;
		// On first use of a row, inflate it, look up its two child views once and park them in the
		// tag; later binds fetch them back through getTag.
		if (convertView == null) {
			convertView = inflater
					.inflate(
							R.layout.wopay_creditpay_bind_bank_card_listview,
							null);

			holder = new BankCardHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.bank_list_name);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.bank_list_image);
			convertView.setTag(holder);
		} else {
			holder = (BankCardHolder) convertView.getTag();
		}

		CreditSummary summary = getSummary(position);

		Logger.error("credit_tran", "o-201103 is " + summary.getLevel());
		Logger.error("credit_tran", "o-201104 is " + summary.getLimit());

		// The name comes from getLimit (201104) and is set on every bind, so a recycled row never keeps
		// the previous card's name.
		holder.nameText.setText(summary.getLimit());
		return convertView;
	}
}
