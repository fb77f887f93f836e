/*
 * Lists banks with their single-payment limit, one row per BankCard. Each row shows the bank name
 * and the limit placed into the wopay_finance_limited_amount template. Rows are reused through a
 * LimitedDescHolder kept in the view tag, and the count is zero when the list is null or empty.
 */
package com.unicom.wopay.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.ui.MoneyFormat;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 单笔及单日限额说明列表项适配器
 * 
 */
public class LimitedDescAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<BankCard> cards = null;
	
	public LimitedDescAdapter(Context context, ArrayList<BankCard> chain) {
		this.context = context;
		this.cards = chain;
	}
	
	/**
	 * 获取限额列表项个数
	 */
	@Override
	public int getCount() {
		if (cards != null && cards.size() > 0) {
			return cards.size();
		} else {
			return 0;
		}
	}
	
	/**
	 * 根据列表项下标返回列表项对象
	 */
	@Override
	public Object getItem(int index) {
		return cards.get(index);
	}
	
	/**
	 * 该方法无作用, 默认返回零, 由ID 获取视图的方法不适用于该列表视图
	 */
	@Override
	public long getItemId(int index) {
		// Every row gets id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	/**
	 * 根据列表项下标获取对应的列表项视图
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LimitedDescHolder holder = null;
		
		if (convertView == null) {
			holder = new LimitedDescHolder(this);
			// context must be an Activity for this cast to work.
			convertView = 
				((Activity)context).getLayoutInflater().inflate(R.layout.wopay_finance_list_item_limited_desc, null);
			
			holder.bankView = 
					(TextView) convertView.findViewById(R.id.wopay_finance_bankTv);
			holder.descView = 
					(TextView) convertView.findViewById(R.id.wopay_finance_limited_descTv);
			
			convertView.setTag(holder);
		} else {
			holder = (LimitedDescHolder) convertView.getTag();
		}
		
		BankCard card = cards.get(index);
		
		holder.bankView.setText(card.bankName);
		
		// The branch depends on string length, not on value. "50000" has five characters, so it
		// goes through formatTenThousandths with "万" appended, while "5000" is shown unchanged.
		// singleLimit must not be null.
		if (card.singleLimit.length() > 4) {
			holder.descView.setText(
					MessageFormat.format(
							context.getResources().getString(R.string.wopay_finance_limited_amount), 
							MoneyFormat.formatTenThousandths(card.singleLimit)+"万"));
		} else {
			holder.descView.setText(
					MessageFormat.format(
							context.getResources().getString(R.string.wopay_finance_limited_amount), 
							card.singleLimit));
		}
		
		return convertView;
	}
}
