/*
 * Adapter for coupon transactions, where each row has a summary and a collapsible detail block.
 * getView binds a CouponOrderBean through a TransactionViewHolder kept as the row tag, turning
 * status and type codes into Chinese labels, showing the amount to two decimals with a sign and
 * color by type, and adding date and time. Only the row whose order id equals expandedKey shows
 * its detail block.
 */
package com.unicom.wopay.coupons.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.coupons.bean.CouponOrderBean;
import com.unicom.wopay.utils.DateUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 交易列表
 * 
 */
public class TransactionListAdapter extends BaseAdapter {
	Context context;
	List<CouponOrderBean> transactions = null;
	LayoutInflater inflater;
	/**
	 * Order id of the one expanded row; the empty default expands no row unless some order id is
	 * itself empty.
	 */
	private String expandedKey = "";

	/**
	 * 功能: 构造函数
	 */
	public TransactionListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		transactions = new ArrayList<CouponOrderBean>();
	}

	public String getExpandedKey() {
		return expandedKey;
	}

	/**
	 * Takes effect only when rows next pass through getView.
	 */
	public void setExpandedKey(String expandedKey) {
		this.expandedKey = expandedKey;
	}

	/**
	 * 功能: 设置显示的数据
	 * 
	 * @param transactions 交易列表
	 */
	public void setTransactions(List<CouponOrderBean> transactions) {
		this.transactions = transactions;
	}

	/**
	 * 功能: 格式化日期
	 * 
	 * @param dateStr 字符串日期
	 * @return 格式化的日期
	 */
	public String formatDate(String dateStr) {
		// Empty input falls back to DateUtils.getCurrentDate; otherwise yyyyMMdd becomes
		// yyyy-MM-dd.
		if (TextUtils.isEmpty(dateStr)) {
			return DateUtils.getCurrentDate();
		}
		return DateUtils.formatDate("yyyy-MM-dd",
				DateUtils.parseDate("yyyyMMdd", dateStr));
	}

	@Override
	public int getCount() {
		return transactions == null ? 0 : transactions.size();
	}

	@Override
	public Object getItem(int position) {

		return transactions == null ? null : transactions.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TransactionViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.wopay_coupon_trans_item, null);
			holder = new TransactionViewHolder();
			holder.balanceTv = (TextView) view
					.findViewById(R.id.coupon_trans_item_balancetv);
			holder.shopNameTv = (TextView) view
					.findViewById(R.id.coupon_trans_item_shopnametv);
			holder.statusTv = (TextView) view
					.findViewById(R.id.coupon_trans_item_statustv);
			holder.dateTopTv = (TextView) view
					.findViewById(R.id.detail_item_order_date_topval_tv);
			holder.typeTopTv = (TextView) view
					.findViewById(R.id.detail_item_order_toptype_val_tv);
			holder.arrowIv = (ImageView) view
					.findViewById(R.id.coupon_trans_listitem_detail_iv);
			holder.detailLayout = (LinearLayout) view
					.findViewById(R.id.coupon_trans_list_detail_rl);
			holder.typeTv = (TextView) view
					.findViewById(R.id.detail_item_order_type_val_tv);
			holder.payTypeTv = (TextView) view
					.findViewById(R.id.detail_item_order_paytype_val_tv);
			holder.flowTv = (TextView) view
					.findViewById(R.id.detail_item_order_flow_val_tv);
			holder.dateTv = (TextView) view
					.findViewById(R.id.detail_item_order_date_val_tv);
			holder.sumTv = (TextView) view
					.findViewById(R.id.detail_item_order_sum_val_tv);
			holder.corpNameTv = (TextView) view
					.findViewById(R.id.detail_item_corp_name_val_tv);
			holder.tranStateTv = (TextView) view
					.findViewById(R.id.detail_item_tran_state_val_tv);
			view.setTag(holder);
		} else {
			holder = (TransactionViewHolder) view.getTag();
		}

		// getItem returns null only for a null list; the ArrayList made in the constructor
		// prevents that until setTransactions passes null.
		CouponOrderBean b = (CouponOrderBean) this.getItem(position);
		if (b != null) {
			holder.shopNameTv.setText(b.getPhoneNumber());
			String tranState = "";
			// Pay status maps to a label: S success, C reversed, D cancelled, R returned, U
			// preset, F failed, E other error; any other code leaves the label empty.
			if (b.getPayStatus().equals("S")) {
				tranState = "交易成功";
			}
			if (b.getPayStatus().equals("C")) {
				tranState = "被冲正";
			}
			if (b.getPayStatus().equals("D")) {
				tranState = "交易撤销";
			}
			if (b.getPayStatus().equals("R")) {
				tranState = "交易退货";
			}
			if (b.getPayStatus().equals("U")) {
				tranState = "预设状态";
			}
			if (b.getPayStatus().equals("F")) {
				tranState = "交易失败";
			}
			if (b.getPayStatus().equals("E")) {
				tranState = "其他错误";
			}

			holder.statusTv.setText(tranState);
			// The amount comes from getOrderTime parsed as a decimal and rounded half up, so
			// "12.345" becomes 12.35 and prints as "12.35"; non-numeric text makes the BigDecimal
			// constructor throw.
			BigDecimal bd = new BigDecimal(b.getOrderTime());
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat myformat = new DecimalFormat("0.00");

			String tranTitle = "";
			// Type 1 is a purchase shown with a minus in green; 3 (refund) and 2 (cancellation)
			// get a plus in orange. Any other type sets no amount text, so a recycled row keeps
			// the previous amount.
			if (b.getMerchantName().equals("1")) {
				tranTitle = "消费";
				holder.balanceTv.setText("- " + myformat.format(bd) + "元");
				holder.balanceTv.setTextColor(Color.parseColor("#7da926"));
			}
			if (b.getMerchantName().equals("3")) {
				tranTitle = "退款";
				holder.balanceTv.setText("+ " + myformat.format(bd) + "元");
				holder.balanceTv.setTextColor(Color.parseColor("#ff4e00"));
			}
			if (b.getMerchantName().equals("2")) {
				tranTitle = "撤销";
				holder.balanceTv.setText("+ " + myformat.format(bd) + "元");
				holder.balanceTv.setTextColor(Color.parseColor("#ff4e00"));
			}
			// Runs after the type colors, so a failed transaction is always shown gray.
			if (tranState.equals("交易失败")) {
				holder.balanceTv.setTextColor(Color.GRAY);
			}

			holder.typeTopTv.setText(tranTitle);
			holder.typeTv.setText(tranTitle);
			String payType = "";
			// Merchant ids 00 to 03 each map to a fixed payment label; any other id leaves it
			// empty.
			if (b.getMerchantId().equals("00")) {
				payType = "短信随机码支付";
			}
			if (b.getMerchantId().equals("01")) {
				payType = "星河电子券";
			}
			if (b.getMerchantId().equals("02")) {
				payType = "NFC刷卡支付";
			}
			if ("03".equals(b.getMerchantId())) {
				payType = "电子券兑换";
			}
			holder.payTypeTv.setText(payType);
			holder.flowTv.setText(b.getOrderId());
			String dateStr = formatDate(b.getValidityDate());
			// The first four characters of createTime become HH:mm, so "143210" gives "14:32";
			// text shorter than four characters makes substring throw.
			String timeStr = b.getCreateTime().substring(0, 2) + ":"
					+ b.getCreateTime().substring(2, 4);
			holder.dateTopTv.setText(dateStr);
			holder.dateTv.setText(dateStr + " " + timeStr);
			holder.sumTv.setText(myformat.format(bd) + " 元");
			holder.corpNameTv.setText(b.getPhoneNumber());
			holder.tranStateTv.setText(tranState);

			// Because only one key is held, at most one row shows its details and an up arrow;
			// every other row collapses, which also resets recycled rows.
			if (b.getOrderId().equals(expandedKey)) {
				holder.detailLayout.setVisibility(View.VISIBLE);
				holder.arrowIv.setBackgroundResource(R.drawable.wopay_arrow_black_top);
			} else {
				holder.detailLayout.setVisibility(View.GONE);
				holder.arrowIv.setBackgroundResource(R.drawable.wopay_arrow_black_bottom);
			}

		}
		return view;
	}
}
