/*
 * Lists daily revenue records, one row per FundDetail, each with a date and a positive amount in
 * yuan. getView inflates a row only when none is passed in and otherwise reuses the RevenueHolder
 * kept in the view tag. The count is zero for a null or empty list.
 */
package com.unicom.wopay.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundDetail;
import com.unicom.wopay.finance.ui.MoneyFormat;
import com.unicom.wopay.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 历史收益列表项适配器
 * 
 */
public class RevenueAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FundDetail> items;
	
	public RevenueAdapter(Context context, ArrayList<FundDetail> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int index) {
		// items must not be null here, whereas getCount tolerates a null list.
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		// All rows report id 0.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		RevenueHolder holder = null;
		
		if (convertView == null) {
			holder = new RevenueHolder(this);
			// context must be an Activity. Inflating with a null root drops the layout parameters
			// of the row's root view.
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.wopay_finance_mammon_list_item_revenue, null);
			
			holder.timeView = 
				(TextView) convertView.findViewById(R.id.wopay_finance_transTimeTv);
			holder.revenueView = 
					(TextView) convertView.findViewById(R.id.wopay_finance_revenueTv);
			
			convertView.setTag(holder);
		} else {
			holder = (RevenueHolder) convertView.getTag();
		}
		
		// index must lie within the list, or get throws.
		FundDetail detail = items.get(index);
		
		// detail.time holds the date as yyyyMMdd, which is shown as yyyy-MM-dd.
		Date date = DateUtils.parseDate("yyyyMMdd", detail.time);
		holder.timeView.setText(DateUtils.formatDate("yyyy-MM-dd", date));
		// detail.amount holds the amount. It always gets a leading "+" and a trailing "元".
		holder.revenueView.setText("+"+MoneyFormat.formatAmountDecimals(detail.amount)+"元");

		return convertView;
	}

}
