package com.unicom.wopay.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.AssetItem;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的资产列表项适配器
 * 
 */
public class AssetAdapter extends BaseAdapter {
	/**
	 * Adapter for the asset list. The context must be an Activity, because getView casts it to get
	 * a layout inflater.
	 */
	private Context context = null;
	private ArrayList<AssetItem> items = null;
	
	public AssetAdapter(Context context, ArrayList<AssetItem> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * @return 列表项个数
	 */
	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so the list shows nothing instead of failing.
		if (items != null && items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
	}

	/**
	 * @param index 列表项下标
	 * @return 根据下标返回列表项
	 */
	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	/**
	 * @param index 列表项下标
	 * @return 该方法无作用, 默认返回零, 由ID 获取视图的方法不适用于该列表视图
	 */
	@Override
	public long getItemId(int index) {
		return 0;
	}

	/**
	 * @param index 列表项下标
	 * @param convertView 调用当前方法后返回的列表项
	 * @param parent 父容器
	 * @return 根据每个列表项的内容 显示具体内容
	 */
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		AssetViewHolder holder = null;
		
		if (convertView == null) {
			holder = new AssetViewHolder(this);
			convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.wopay_finance_list_item_assets, null);
			
			holder.nameView = 
					(TextView) convertView.findViewById(R.id.wopay_finance_product_nameTv);
			holder.amountView = 
					(TextView) convertView.findViewById(R.id.wopay_finace_product_amountTv);
			holder.revenueTitleView =
					(TextView) convertView.findViewById(R.id.wopay_finance_product_revenue_titleTv);
			holder.revenueView = 
					(TextView) convertView.findViewById(R.id.wopay_finace_product_revenueTv);
			holder.statusView = 
					(TextView) convertView.findViewById(R.id.wopay_finance_product_statusTv);
			
			// The holder goes in the row's tag. The reuse branch below assumes every convertView
			// was inflated here.
			convertView.setTag(holder);
		} else {
			holder = (AssetViewHolder) convertView.getTag();
		}
		
		AssetItem item = items.get(index);
		
		holder.nameView.setText(item.productName);
		holder.amountView.setText(item.amount);
		
		// The row type is chosen by comparing item.productName with a string resource, so it must not
		// be null. That row shows yesterday's revenue and hides the status line.
		if (item.productName.equals(context.getResources().getString(R.string.wopay_finance_little_fund))) {
			holder.revenueTitleView.setText(R.string.wopay_finance_yesterday_revenue);
			holder.revenueView.setText(item.income);
			holder.statusView.setVisibility(View.GONE);
		} else {
			// Visibility is reset because a recycled row may have been hidden by the branch above.
			holder.statusView.setVisibility(View.VISIBLE);
			
			SimpleDateFormat format = (SimpleDateFormat)SimpleDateFormat.getDateInstance();
			Date date = null;
			
			// redeemTime is parsed as 14 digits, yyyyMMddHHmmss, and shown as yyyy.MM.dd without the
			// time.
			format.applyPattern("yyyyMMddHHmmss");
			
			try {
				date = format.parse(item.redeemTime);
				
				// The pattern is switched only after parsing, so the same formatter can output the
				// date.
				format.applyPattern("yyyy.MM.dd");
				
				holder.statusView.setText(MessageFormat.format(
							context.getResources().getString(R.string.wopay_finance_end_date), 
							format.format(date)));
			} catch (ParseException e) {
				// If parsing fails, the raw redeemTime string is shown unchanged.
				holder.statusView.setText(MessageFormat.format(
						context.getResources().getString(R.string.wopay_finance_end_date), 
						item.redeemTime));
				e.printStackTrace();
			}
			
			// status must not be null. "REDEEM" shows real revenue; any other type shows expected
			// revenue.
			if (item.status.equals("REDEEM")) {
				holder.revenueTitleView.setText(R.string.wopay_finance_real_revenue);
				holder.revenueView.setText(item.totalIncome);
			} else {
				holder.revenueTitleView.setText(R.string.wopay_finance_expected_revenue2);
				holder.revenueView.setText(item.income);
			}
		}
		
		return convertView;
	}
}
