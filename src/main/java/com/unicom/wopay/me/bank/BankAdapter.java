/*
 * Feeds a list of Bank items to the popup's rows. A new row is inflated only when no recycled view
 * is given, and a recycled row reuses the BankViewHolder kept in its tag.
 */
package com.unicom.wopay.me.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.me.model.Bank;

import java.util.ArrayList;

/**
 * Rows of the bank select popup: the bank's icon and name.
 */
public class BankAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Bank> banks;

	public BankAdapter(Context context, ArrayList<Bank> banks) {
		this.inflater = LayoutInflater.from(context);
		this.banks = banks;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem and getView still expect a non-null list.
		return banks == null ? 0 : banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankViewHolder holder;
		// A recycled row skips inflation and findViewById and only gets new content.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_me_bank_select_item, parent, false);
			holder = new BankViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.wopay_me_bank_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.wopay_me_bank_item_name);
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}
		Bank bank = banks.get(position);
		// A bank without an icon gives a null drawable, which clears the image left from a
		// recycled row.
		holder.iconView.setImageDrawable(bank.getIcon());
		holder.nameView.setText(bank.getBankName());
		return convertView;
	}
}
