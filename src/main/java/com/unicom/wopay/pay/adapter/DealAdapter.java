/*
 * List adapter for transaction records that formats each DealBean into a row through
 * DealViewHolder. getView parses the getPayStatus value as the amount and picks a type label and
 * sign from the getAmount code. It colours the amount according to getOrderTime, and shows getFee
 * as the description and a reformatted getMerchantName as the date. A null list makes the adapter
 * report no rows.
 */
package com.unicom.wopay.pay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.pay.bean.DealBean;
import com.unicom.wopay.utils.DateUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 交易记录适配器
 */
public class DealAdapter extends BaseAdapter {

	/** 上下文 */
	Context context;
	/** 布局填充器 */
	LayoutInflater inflater;
	/** 交易记录列表 */
	List<DealBean> deals = null;

	/** 过滤关键字 */
	private String filterKey = "";

	/**
	 * @description 构造器
	 * @param context
	 */
	public DealAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.deals = new ArrayList<DealBean>();
	}

	/**
	 * @description 设置关键字
	 * @param key
	 */
	public void setFilterKey(String key) {
		this.filterKey = key;
	}

	/**
	 * @description 初始化数据
	 * @param list
	 */
	public void setDeals(List<DealBean> list) {
		this.deals = list;
	}

	/**
	 * @description 格式化日期
	 * @param dateStr
	 * @return
	 */
	public String formatDate(String dateStr) {
		// An empty or null string yields the current date. Otherwise a yyyyMMdd string is parsed
		// and shown as yyyy.MM.dd.
		return TextUtils.isEmpty(dateStr) ? DateUtils.getCurrentDate() :
			DateUtils.formatDate("yyyy.MM.dd", DateUtils.parseDate("yyyyMMdd", dateStr));
	}

	@Override
	public int getCount() {
		// A null list, as left by setDeals(null), counts as zero rows.
		return this.deals == null ? 0 : this.deals.size();
	}

	@Override
	public Object getItem(int position) {
		return deals == null ? null : deals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		DealViewHolder holder;
		if (v == null) {
			v = this.inflater.inflate(R.layout.wopay_pay_deal_item, null);
			holder = new DealViewHolder();
			holder.balanceView = (TextView)v.findViewById(R.id.coupon_trans_item_balancetv);
			holder.shopNameView = (TextView)v.findViewById(R.id.coupon_trans_item_shopnametv);
			holder.statusView = (TextView)v.findViewById(R.id.coupon_trans_item_statustv);
			holder.dateView = (TextView)v.findViewById(R.id.detail_item_order_date_topval_tv);
			holder.typeView = (TextView)v.findViewById(R.id.detail_item_order_toptype_val_tv);
			holder.iconView = (ImageView)v.findViewById(R.id.coupon_trans_listitem_detail_iv);
			v.setTag(holder);
		} else {
			holder = (DealViewHolder)v.getTag();
		}

		//金额
		DealBean deal = this.deals.get(position);
		// getPayStatus must hold a decimal number string, or the BigDecimal constructor throws.
		// The value is rounded half-up to two places, for example 12.345 becomes 12.35.
		BigDecimal balance = new BigDecimal(deal.getPayStatus());
		balance = balance.setScale(2, BigDecimal.ROUND_HALF_UP);

		DecimalFormat df = new DecimalFormat("0.00");  
		String amountStr = "";
		// The text is cleared first so a recycled row shows no amount when the type code matches
		// none of the cases below. amountStr likewise stays empty, leaving the type label blank.
		holder.balanceView.setText("");
		//消费
		if (deal.getAmount().equals("01")) {
			// Code 01 is a consumption and is shown with a minus sign. A status of F uses #8e8e8e,
			// the same colour as F refunds and reversals; any other status uses #7da926.
			amountStr = "消费";
			holder.balanceView.setText("- " + df.format(balance) + "元");
			if ( deal.getOrderTime().equals("F") ) {
				holder.balanceView.setTextColor(Color.parseColor("#8e8e8e"));
			} else {
				holder.balanceView.setTextColor(Color.parseColor("#7da926"));
			}
		}

		//退款
		if (deal.getAmount().equals("03")) {
			// Codes 03 (refund) and 02 (consumption reversal) both show a plus sign and share one
			// colour pair: #8e8e8e when the status is F, #ff4e00 otherwise.
			amountStr = "退款";
			holder.balanceView.setText("+ " + df.format(balance) + "元");
			if ( deal.getOrderTime().equals("F") ) {
				holder.balanceView.setTextColor(Color.parseColor("#8e8e8e"));
			}else {
				holder.balanceView.setTextColor(Color.parseColor("#ff4e00"));
			}
		}
		//消费撤销
		if (deal.getAmount().equals("02")) {
			amountStr = "消费撤销";
			holder.balanceView.setText("+ " + df.format(balance) + "元");
			if ( deal.getOrderTime().equals("F") ) {
				holder.balanceView.setTextColor(Color.parseColor("#8e8e8e"));
			}else{
				holder.balanceView.setTextColor(Color.parseColor("#ff4e00"));
			}

		}

		holder.shopNameView.setText(this.deals.get(position).getFee());
		holder.dateView.setText(formatDate(this.deals.get(position).getMerchantName()));
		holder.typeView.setText(amountStr);

		return v;
	}

}
