/*
 * Fills a bill list with one row per CX12Bean. Each row shows a status text, a fixed type label,
 * the amount in orange with a plus sign, and the date. It also has a detail body that repeats
 * these values along with the serial number and the full time. The caller supplies data with
 * setBeans and picks the expanded row with setSelectedOrderId. getView then shows the body and a
 * downward arrow only on the row whose _201103 equals that id, and collapses all others.
 */
package com.unicom.wopay.wallet.model.adapter;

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
 * 代发交易账单列表Adapter
 */
public class TransactionAdapter extends BaseAdapter {
	
	private static final String TAG = TransactionAdapter.class.getSimpleName();

	private Context context;
	/**
	 * Held by reference from setBeans. getBean indexes it directly, so it must be set before the
	 * list asks for items.
	 */
	private ArrayList<CX12Bean> beans;
	private LayoutInflater inflater;
	/**
	 * Order id of the expanded row, compared with each bean's _201103 in getView.
	 */
	private String selectedOrderId = "";
	
	public TransactionAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	public CX12Bean getBean(int position) {
		return beans.get(position);
	}
	
	public String getSelectedOrderId() {
		return selectedOrderId;
	}
	
    /**
     * Does not refresh the list; notifyDataSetChanged must follow for the expansion to move.
     */
    public void setSelectedOrderId(String selectedOrderId) {
		this.selectedOrderId = selectedOrderId;
	}
	
	/**
	 * Only stores the reference; notifyDataSetChanged is still needed to redraw.
	 */
	public void setBeans(ArrayList<CX12Bean> beans) {
		this.beans = beans;
	}

	@Override
	public int getCount() {
		return beans == null ? -1 : beans.size();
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
		TransactionViewHolder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_money_bill_listview_account_item, null);
			holder = new TransactionViewHolder();
			holder.result = (TextView) convertView.findViewById(R.id.resultTV);
			holder.type = (TextView) convertView.findViewById(R.id.typeTV);
			holder.money = (TextView) convertView.findViewById(R.id.moneyTV);
			holder.date = (TextView) convertView.findViewById(R.id.dateTV);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrowIMG);
			holder.body = (LinearLayout) convertView.findViewById(R.id.bodyLay);
			holder.param1Title = (TextView) convertView.findViewById(R.id.param1T);
			holder.param1Value = (TextView) convertView.findViewById(R.id.param1C);
			holder.param2Title = (TextView) convertView.findViewById(R.id.param2T);
			holder.param2Value = (TextView) convertView.findViewById(R.id.param2C);
			holder.param3Title = (TextView) convertView.findViewById(R.id.param3T);
			holder.param3Value = (TextView) convertView.findViewById(R.id.param3C);
			holder.param4Title = (TextView) convertView.findViewById(R.id.param4T);
			holder.param4Value = (TextView) convertView.findViewById(R.id.param4C);
			holder.param5Title = (TextView) convertView.findViewById(R.id.param5T);
			holder.param5Value = (TextView) convertView.findViewById(R.id.param5C);
			holder.param6Title = (TextView) convertView.findViewById(R.id.param6T);
			holder.param6Value = (TextView) convertView.findViewById(R.id.param6C);
			holder.param7Title = (TextView) convertView.findViewById(R.id.param7T);
			holder.param7Value = (TextView) convertView.findViewById(R.id.param7C);
			holder.param8Title = (TextView) convertView.findViewById(R.id.param8T);
			holder.param8Value = (TextView) convertView.findViewById(R.id.param8C);
			holder.param9Title = (TextView) convertView.findViewById(R.id.param9T);
			holder.param9Value = (TextView) convertView.findViewById(R.id.param9C);
			
			// Rows 7 to 9 are hidden once at inflation and nothing here shows them again, so they
			// stay hidden when the view is recycled.
			holder.param7Title.setVisibility(View.GONE);
			holder.param7Value.setVisibility(View.GONE);
			holder.param8Title.setVisibility(View.GONE);
			holder.param8Value.setVisibility(View.GONE);
			holder.param9Title.setVisibility(View.GONE);
			holder.param9Value.setVisibility(View.GONE);
			
			convertView.setTag(holder);
		} else {
			holder = (TransactionViewHolder) convertView.getTag();
		}
		
		CX12Bean bean = getBean(position);
		// _201101 is parsed with the yyyyMMddHHmmss pattern. The result is formatted twice below:
		// date only for the row, and date plus minutes for the detail.
		Date date = DateUtils.parseDate("yyyyMMddHHmmss", bean.get_201101());
		// status is compared with equals, so it must be non-null. Values 0 and 2 share one text, 1
		// and 4 each have their own, and any other value gets the last text.
		String status = bean.get_201107();
												
		if (status.equals("0") || status.equals("2")) {
			holder.result.setText("交易正在处理中");
		} else if (status.equals("1")) {
			holder.result.setText("交易成功");
		} else if (status.equals("4")) {
			holder.result.setText("交易退票");
		} else {
			holder.result.setText("交易失败");
		}

		holder.type.setText("代发");

		// The same formatted amount appears here with a plus sign and in param4Value without one.
		// The color stays fixed whatever the status.
		holder.money.setText("+" + AmountFormatter.formatAmount(bean.get_201106()) + "元");
		holder.money.setTextColor(Color.parseColor("#FF8000"));
		holder.date.setText(DateUtils.formatDate("yyyy-MM-dd", date));

		holder.param1Title.setText("交易类型:");
		holder.param1Value.setText("代发");
		holder.param2Title.setText("交易流水号:");
		holder.param2Value.setText(bean.get_201103());
		holder.param3Title.setText("代发时间:");
		holder.param3Value.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", date));
		holder.param4Title.setText("代发金额:");
		holder.param4Value.setText(AmountFormatter.formatAmount(bean.get_201106()) + "元");
		holder.param5Title.setText("代发状态:");
		
		// Same mapping as the row status above; both chains must be changed together.
		if (status.equals("0") || status.equals("2")) {
			holder.param5Value.setText("交易正在处理中");
		} else if (status.equals("1")) {
			holder.param5Value.setText("交易成功");
		} else if (status.equals("4")) {
			holder.param5Value.setText("交易退票");
		} else {
			holder.param5Value.setText("交易失败");
		}

		holder.body.setVisibility(View.GONE);
		
		// Both branches set the body visibility and the arrow, so a recycled row that was expanded
		// collapses when its new bean does not match. _201103 must be non-null for equals.
		if (bean.get_201103().equals(selectedOrderId)) { 
			holder.body.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.wopay_arrow_black_bottom);
		} else {
			holder.body.setVisibility(View.GONE);
			holder.arrow.setImageResource(R.drawable.wopay_arrow_black_right);
		}
		
		return convertView;
	}

}
