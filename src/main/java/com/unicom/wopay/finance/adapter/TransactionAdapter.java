/*
 * Shows FundDetail transactions as rows giving a date, a direction label with a signed and
 * coloured amount, and a result label. The list comes through setTransactions rather than the
 * constructor, so it must be set before items are requested. getView caches each row's views in a
 * TransactionViewHolder stored in the view tag.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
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

public class TransactionAdapter extends BaseAdapter {
	private static final String tag = TransactionAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<FundDetail> transactions;
	private String filterText = "";

	public TransactionAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public FundDetail getTransaction(int position) {
		return transactions.get(position);
	}

	/**
	 * Stores the reference only and sends no change notification.
	 */
	public void setTransactions(ArrayList<FundDetail> transactions) {
		this.transactions = transactions;
	}

	@Override
	public int getCount() {
		return transactions == null ? -1 : transactions.size();
	}

	@Override
	public Object getItem(int position) {
		return getTransaction(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TransactionViewHolder holder;

		// A fresh row is inflated and its four text views are cached in a holder set as the view
		// tag; a recycled row reads the holder back.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.wopay_finance_mammon_list_item_trans, null);
			holder = new TransactionViewHolder();
			holder.resultView = (TextView) convertView
					.findViewById(R.id.resultTV);
			holder.typeView = (TextView) convertView.findViewById(R.id.typeTV);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.moneyTV);
			holder.dateView = (TextView) convertView.findViewById(R.id.dateTV);
			convertView.setTag(holder);
		} else {
			holder = (TransactionViewHolder) convertView.getTag();
		}
		// getTransaction indexes the list directly, so the position must lie within the list given
		// to setTransactions.
		FundDetail tran = getTransaction(position);

		// tran.time carries the time as yyyyMMddHHmmss, and it is shown reformatted as yyyy.MM.dd
		// HH:mm:ss.
		Date date = DateUtils.parseDate("yyyyMMddHHmmss", tran.time);
		holder.dateView.setText(DateUtils.formatDate("yyyy.MM.dd HH:mm:ss",
				date));

		// The amount comes from tran.amount. Type "01" shows a plus sign in red; any other type
		// shows a minus sign in light gray.
		if (tran.type.equals("01")) {//投钱
			holder.typeView.setText("投钱");
			holder.moneyView.setText("+" + MoneyFormat.formatAmountDecimals(tran.amount));
			// Both branches set the text and the colour, so a recycled row never keeps the
			// previous row's colour.
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.wopay_finance_red));
		} else {//收钱
			holder.typeView.setText("收钱");
			holder.moneyView.setText("-" + MoneyFormat.formatAmountDecimals(tran.amount));
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.wopay_finance_light_gray));
		}
		
		// status carries the result code: "F" failed, "S" succeeded, anything else is shown as
		// still processing.
		if (tran.status.equals("F")) {//失败
			holder.resultView.setText("交易失败");
		}else if (tran.status.equals("S")) {//成功
			holder.resultView.setText("交易成功");
		}else{
			holder.resultView.setText("交易处理中");
		}

		return convertView;
	}
}
