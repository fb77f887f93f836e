/*
 * Adapter for exchange records: setEcards supplies the list and getView binds each row through an
 * EcardViewHolder stored as the row tag. Each row shows a formatted date, the card name, and the
 * card balance twice, once followed by one resource string and once after another.
 */
package com.unicom.wopay.coupons.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.coupons.bean.ECardBean;
import com.unicom.wopay.utils.DateUtils;

import java.util.ArrayList;

/**
 * 功能: 兑换记录列表
 *
 */
public class EcardListAdapter extends BaseAdapter {

	private Context context = null;
	/** 填充兑换记录列表 */
	private LayoutInflater inflater;
	/** 兑换记录列表 */
	private ArrayList<ECardBean> ecards = null;

	/**
	 * 功能: 构造函数
	 */
	public EcardListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 功能:格式化兑换日期
	 * 
	 * @param dateStr 兑换日期
	 * @return 格式化的日期
	 */
	public String formatDate(String dateStr) {
		// Empty input falls back to DateUtils.getCurrentDate; otherwise yyyyMMdd text is shown as
		// yyyy-MM-dd, with dashes where the coupon list uses dots.
		if (TextUtils.isEmpty(dateStr)) {
			return DateUtils.getCurrentDate();
		}

		return DateUtils.formatDate(
				"yyyy-MM-dd",
				DateUtils.parseDate("yyyyMMdd", dateStr));
	}

	/**
	 * 功能：设置显示的数据
	 * 
	 *
	 */
	public void setEcards(ArrayList<ECardBean> ecards) {
		this.ecards = ecards;
	}

	@Override
	public int getCount() {
		return ecards == null ? 0 : ecards.size();
	}

	@Override
	public Object getItem(int position) {
		return ecards == null ? null : ecards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		EcardViewHolder holder = null;
		// Views are looked up only when a row is first inflated; a recycled row gets them back
		// from its tag.
		if (row == null) {
			holder = new EcardViewHolder();
			row = inflater.inflate(R.layout.wopay_coupon_ecard_list_item, null);
			holder.dateTv = (TextView) row
					.findViewById(R.id.wopay_coupon_ecard_list_date);
			holder.orderNumTv = (TextView) row
					.findViewById(R.id.wopay_coupon_ecard_order_list_num);
			holder.moneyTv = (TextView) row
					.findViewById(R.id.wopay_coupon_ecard_list_money);
			holder.totalMoneyTv = (TextView) row
					.findViewById(R.id.wopay_coupon_ecard_list_total_money);
			row.setTag(holder);
		} else {
			holder = (EcardViewHolder) row.getTag();
		}

		// The date view is filled from getCardNumber run through formatDate, so that value is
		// parsed as yyyyMMdd.
		holder.dateTv.setText(formatDate(ecards.get(position).getCardNumber()));
		holder.orderNumTv.setText(ecards.get(position).getCardName());
		holder.moneyTv.setText(ecards.get(position).getCardBalance()
				+ context.getResources().getString(R.string.wopay_coupon_exchage_money));
		holder.totalMoneyTv
				.setText(context.getResources().getString(R.string.wopay_coupon_exchage_total) + ecards.get(position).getCardBalance());
		return row;
	}
}
