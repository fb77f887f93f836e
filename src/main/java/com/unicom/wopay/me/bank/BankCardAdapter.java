/*
 * Binds BankCard entries to the rows of the bound card list, reusing recycled rows through the
 * BankCardViewHolder kept in each row's tag. Each row's text comes from the card's getters. The
 * kind label comes from BankIcons.getCardTypeName, and the number is shortened by maskCardNo. The
 * icon is read from the card as it was set, so it must be set with setBankIcon before the list is
 * shown.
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
import com.unicom.wopay.me.image.BankIcons;

import java.util.ArrayList;

/**
 * Rows of the bound card list: bank icon, bank name, card kind and the card's last four digits.
 */
public class BankCardAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<BankCard> cards;

	public BankCardAdapter(Context context, ArrayList<BankCard> cards) {
		this.inflater = LayoutInflater.from(context);
		this.cards = cards;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem and getView still expect a non-null list.
		return cards == null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** "(尾号1234)" for a number of four digits or more, else the number as it is. */
	static String maskCardNo(String cardNo) {
		// A missing number shows as empty text, not as "null".
		if (cardNo == null) {
			return "";
		}
		// A number shorter than four characters is shown as it is, so "123" stays "123".
		if (cardNo.length() < 4) {
			return cardNo;
		}
		// Only the last four characters are kept, so "6222021234567890" becomes "(尾号7890)".
		return "(尾号" + cardNo.substring(cardNo.length() - 4) + ")";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankCardViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_me_bankcard_item, parent, false);
			holder = new BankCardViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.wopay_me_bankcard_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.wopay_me_bankcard_item_name);
			holder.typeView = (TextView) convertView.findViewById(R.id.wopay_me_bankcard_item_type);
			holder.numberView = (TextView) convertView.findViewById(R.id.wopay_me_bankcard_item_no);
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}
		BankCard card = cards.get(position);
		holder.iconView.setImageDrawable(card.getBankIcon());
		holder.nameView.setText(card.getBankName());
		holder.typeView.setText(BankIcons.getCardTypeName(card.getCardType()));
		holder.numberView.setText(maskCardNo(card.getCardNo()));
		return convertView;
	}
}
