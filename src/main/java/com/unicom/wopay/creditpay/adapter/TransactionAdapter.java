/*
 * Binds CX12Bean transactions to list rows, each with a summary line and a detail panel that opens
 * only for the row matching selectedOrderId. Callers build it with a Context and call setBeans
 * before the list asks for a count. To open a different row's panel, they change selectedOrderId
 * and refresh the list. getView recycles rows through a TransactionViewHolder tag, parses
 * get_201103 as a timestamp and writes it in two formats, and picks the amount's sign and colour
 * from the transaction type.
 */
package com.unicom.wopay.creditpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import java.util.Date;

/**
 * Transaction List Adapter
 */
public class TransactionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CX12Bean> beans;

	/**
	 * Empty by default, so no row is expanded unless a bean's get_201101 is itself empty.
	 */
	private String selectedOrderId = "";

	public TransactionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Leaves the inflater null, so getView can build new rows only on an adapter made with a
	 * Context.
	 */
	public TransactionAdapter() {
	}

	public CX12Bean getBean(int position) {
		return beans.get(position);
	}

	public String getSelectedOrderId() {
		return selectedOrderId;
	}

	public void setSelectedOrderId(String selectedOrderId) {
		this.selectedOrderId = selectedOrderId;
	}

	/**
	 * Keeps the caller's list reference, so getCount and getBean read whatever that list holds at
	 * the time.
	 */
	public void setBeans(ArrayList<CX12Bean> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder holder;
		// New rows look up every child view once and store them in the tag; recycled rows reuse
		// them, so each field below is rebound on every call to replace the previous row's values.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.wopay_credit_pay_list_listitem, null);

			holder = new TransactionViewHolder();
			holder.stateTv = (TextView) convertView
					.findViewById(R.id.credit_trans_state_top_tv);
			holder.typeTv = (TextView) convertView
					.findViewById(R.id.credit_tran_type_top_tv);
			holder.sumTv = (TextView) convertView
					.findViewById(R.id.credit_trans_sum_top_tv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.credit_tran_date_top_tv);

			holder.detailIcon = (ImageView) convertView
					.findViewById(R.id.credit_pay_list_listitem_detail_iv);
			holder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.credit_pay_list_detail_rl);

			holder.orderTypeTv = (TextView) convertView
					.findViewById(R.id.detail_item_order_type_val_tv);

			holder.orderFlowTv = (TextView) convertView
					.findViewById(R.id.detail_item_order_flow_val_tv);

			holder.orderDateTv = (TextView) convertView
					.findViewById(R.id.detail_item_order_date_val_tv);

			holder.orderSumTv = (TextView) convertView
					.findViewById(R.id.detail_item_order_sum_val_tv);

			holder.tranStateTv = (TextView) convertView
					.findViewById(R.id.detail_item_tran_state_val_tv);
			holder.orderNumberTv = (TextView) convertView
					.findViewById(R.id.detail_item_order_number_val_tv);
			holder.corpTypeTv = (TextView) convertView
					.findViewById(R.id.detail_item_corp_type_val_tv);
			holder.corpNameTv = (TextView) convertView
					.findViewById(R.id.detail_item_corp_name_val_tv);
			holder.commodityNameTv = (TextView) convertView
					.findViewById(R.id.detail_item_commodity_name_val_tv);
			holder.payTypeTv = (TextView) convertView
					.findViewById(R.id.detail_item_order_paytype_val_tv);
			convertView.setTag(holder);
		} else {
			holder = (TransactionViewHolder) convertView.getTag();
		}

		CX12Bean transaction = getBean(position);
		// get_201103 must follow yyyy-MM-dd HH:mm:ss; the same Date is shown as yyyy-MM-dd in the
		// summary and as yyyy-MM-dd HH:mm in the detail panel.
		Date time = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss",
				transaction.get_201103());

		holder.stateTv.setText(transaction.get_201105());
		holder.typeTv.setText(transaction.get_201114());

		holder.orderTypeTv.setText(transaction.get_201114());
		holder.orderFlowTv.setText(transaction.get_201101());

		holder.dateTv.setText(DateUtils.formatDate("yyyy-MM-dd", time));
		holder.orderDateTv.setText(DateUtils
				.formatDate("yyyy-MM-dd HH:mm", time));

		// The two checks are exact opposites, so exactly one runs per bind: type 信用还款 shows the
		// amount in green with a plus sign, and any other type shows it in orange with a minus
		// sign.
		if ("信用还款".equals(transaction.get_201114())) {
			holder.sumTv.setTextColor(Color
					.parseColor("#53A000"));
			holder.sumTv.setText("+" + AmountFormatter.formatAmount(transaction.get_201104())
					+ "元");
		}

		if (!"信用还款".equals(transaction.get_201114())) {
			holder.sumTv.setTextColor(Color
					.parseColor("#ff4e00"));
			holder.sumTv.setText("-" + AmountFormatter.formatAmount(transaction.get_201104())
					+ "元");
		}

		// The detail panel repeats the same formatted amount without a sign.
		holder.orderSumTv.setText(AmountFormatter.formatAmount(transaction.get_201104())+ "元");

		holder.tranStateTv.setText(transaction.get_201105());

		holder.orderNumberTv.setText(transaction.get_201109());

		holder.corpNameTv.setText(transaction.get_201108());
		holder.commodityNameTv.setText(transaction.get_201107());

		holder.payTypeTv.setText(transaction.get_201102());

		// A match on get_201101 opens this row's panel with a down arrow, and every other row
		// collapses with a right arrow; get_201101 must be non-null here.
		if (transaction.get_201101().equals(selectedOrderId)) {
			holder.detailLayout.setVisibility(View.VISIBLE);
			holder.detailIcon.setBackgroundResource(R.drawable.arrow_down);
		} else {
			holder.detailLayout.setVisibility(View.GONE);
			holder.detailIcon.setBackgroundResource(R.drawable.arrow_right);
		}

		return convertView;
	}
}
