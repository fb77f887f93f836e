/*
 * Shows bank cards as single text rows with the bank's preset icon drawn on the left. An entry
 * labelled "添加银行卡" is treated as an action row and shown as plain text, while other rows show the
 * bank name and card tail. Views are reused through a BankSelectHolder stored in the row tag.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.me.image.BankIcons;

import java.util.ArrayList;

/**
 * 用户银行卡列表项适配器
 * 
 */
public class BankSelectAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BankCard> cards;
	private LayoutInflater inflater = null;
	
	public BankSelectAdapter(final Context context, ArrayList<BankCard> cards) {
		this.context = context;
		this.cards = cards;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// cards must not be null, since its size is read without a check.
		return cards.size();
	}

	@Override
	public Object getItem(int index) {
		return cards.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		BankSelectHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_me_bank_card_bank_select_item, null);
			holder = new BankSelectHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.wopay_bank_card_select_bankNameTv);
			convertView.setTag(holder);
		} else {
			holder = (BankSelectHolder) convertView.getTag();
		}
		
		// 获取银行预置图片
		Drawable icon = null;
		
		// Any failure in the icon lookup is swallowed, leaving icon null so no new icon is set on
		// the row.
		try {
			icon = BankIcons.getBankIcon(context.getResources(), cards.get(index).bankCode);
		} catch (Exception e) {
		}
		
		final String bankName = cards.get(index).bankName;
		
		if (bankName.equals("添加银行卡")) {
			holder.nameView.setText(bankName);
			// The drawables are cleared because a recycled row may still carry a bank icon.
			holder.nameView.setCompoundDrawables(null, null, null, null);
		} else {
			final String cardType = cards.get(index).cardType;
			
			if (icon != null) {
				// setCompoundDrawables needs bounds to draw the icon. Each side is the icon's
				// minimum size less 20, so a 72 x 72 icon is drawn at 52 x 52.
				icon.setBounds(0, 0, icon.getMinimumWidth() - 20,icon.getMinimumHeight() - 20);
				holder.nameView.setCompoundDrawables(icon, null, null, null);
			}
			
			final String cardTypeName = BankIcons.getCardTypeName(cardType);
			// With card tail 8888 the text is a leading space, the bank name, then "***8888".
			String text = " " + bankName + "***" + cards.get(index).cardTail;
			holder.nameView.setText(text);
		}
		
		return convertView;
	}

}
