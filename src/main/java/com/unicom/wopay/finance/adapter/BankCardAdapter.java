/*
 * Shows the user's bound bank cards as a list, one row per BankCard, with the bank name, the
 * masked card tail and a check box. getView inflates a row only when no recycled view is passed
 * in. It keeps a BankCardViewHolder in the row's tag, so later calls skip the view lookups.
 */
package com.unicom.wopay.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;

import java.util.ArrayList;

/**
 * 绑定银行卡列表项适配器
 * 
 */
public class BankCardAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<BankCard> cards = null;
	
	public BankCardAdapter(Context context, ArrayList<BankCard> chain) {
		this.context = context;
		this.cards = chain;
	}
	
	/**
	 * 获取银行卡列表项个数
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
	 * 根据列表项下标获取对应的列表项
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
		return 0;
	}
	
	/**
	 * 根据列表项下标获取列表项视图对象
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		BankCardViewHolder holder = null;
		
		if (convertView == null) {
			holder = new BankCardViewHolder(this);
			// context must be an Activity, or this cast throws.
			convertView = 
				((Activity)context).getLayoutInflater().inflate(R.layout.wopay_finance_list_item_bankcard, null);
			
			holder.titleView = 
				(TextView) convertView.findViewById(R.id.wopay_finance_bankcardTv);
			holder.checkBox = 
					(CheckBox) convertView.findViewById(R.id.wopay_finance_bankcardCbx);
			
			convertView.setTag(holder);
		} else {
			holder = (BankCardViewHolder) convertView.getTag();
		}

		BankCard card = cards.get(index);
		
		// A card with tail 6789 reads as the bank name followed by " ***6789".
		holder.titleView.setText(card.bankName+" ***"+card.cardTail);
		
		// Only selected == 0 unchecks the box; any other value, such as 1 or -1, checks it.
		if (card.selected == 0) {
			holder.checkBox.setChecked(false);
		} else {
			holder.checkBox.setChecked(true);
		}
		
		return convertView;
	}

}
