/*
 * Shows bank cards as rows holding only a leading space and the bank name, with the bank's preset
 * icon on the left. It uses the same row layout as BankSelectAdapter, but has no add-card row and
 * shows no card tail. Rows are reused through a BankSelectSimpleHolder kept in the view tag.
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
 * 用户绑定银行卡选择列表项适配器 (简洁)
 * 
 */
public class BankSelectSimpleAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BankCard> cards;
	private LayoutInflater inflater = null;
	
	public BankSelectSimpleAdapter(final Context context, ArrayList<BankCard> cards) {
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
		BankSelectSimpleHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_me_bank_card_bank_select_item, null);
			holder = new BankSelectSimpleHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.wopay_bank_card_select_bankNameTv);
			convertView.setTag(holder);
		} else {
			holder = (BankSelectSimpleHolder) convertView.getTag();
		}
		
		// 获取银行预置图片
		Drawable icon = null;
		
		try {
			// Exceptions from the icon lookup are ignored; icon stays null and no icon is set.
			icon = BankIcons.getBankIcon(context.getResources(), cards.get(index).bankCode);
		} catch (Exception e) {
		}
		
		final String bankName = cards.get(index).bankName;
		final String cardType = cards.get(index).cardType;
		
		if (icon != null) {
			// The icon's bounds are its minimum size less 20 on each side, so 64 x 64 becomes 44 x
			// 44.
			icon.setBounds(0, 0, icon.getMinimumWidth() - 20,icon.getMinimumHeight() - 20);
			holder.nameView.setCompoundDrawables(icon, null, null, null);
		}
		
		final String cardTypeName = BankIcons.getCardTypeName(cardType);
		String text = " " + bankName;
		holder.nameView.setText(text);
		
		return convertView;
	}

}
