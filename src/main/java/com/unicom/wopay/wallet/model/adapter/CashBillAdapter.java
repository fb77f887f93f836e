/*
 * Binds a list of CX13Bean records to expandable list rows, decoding each record's status and type
 * codes into display text and a signed amount. Each row has a header and a five-pair detail body.
 * setBills supplies the data, and setSelectedKey picks the single expanded row by its 201101
 * value. Row views are recycled, with child views cached in a holder kept as the row's tag.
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
import com.unicom.wopay.wallet.model.bean.CX13Bean;

import java.util.ArrayList;

public class CashBillAdapter extends BaseAdapter {
	private static final String TAG = CashBillAdapter.class.getSimpleName();
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<CX13Bean> bills;
	private String selectedKey = "";

	public CashBillAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Throws when setBills has not been called or the position is out of range.
	 */
	public CX13Bean getBean(int position) {
		return bills.get(position);
	}
	
	public String getSelectedKey() {
		return selectedKey;
	}
	
	/**
	 * The key must equal a record's 201101 value alone for that row to expand.
	 */
	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}
	
	public void setBills(ArrayList<CX13Bean> bills) {
		this.bills = bills;
	}
	
	@Override
	public int getCount() {
		return bills == null ? -1 : bills.size();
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
		AccountViewHolder holder = null;
		// Only the header views and the first five detail pairs are looked up for this layout; the
		// holder's other row fields are not assigned here.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_money_bill_listview_cash_item, null);
			
			holder = new AccountViewHolder();
			holder.resultTV = (TextView)convertView.findViewById(R.id.resultTV);
			holder.typeTV = (TextView)convertView.findViewById(R.id.typeTV);
			holder.moneyTV = (TextView)convertView.findViewById(R.id.moneyTV);
			holder.dateTV = (TextView)convertView.findViewById(R.id.dateTV);
			
			holder.arrowIMG = (ImageView)convertView.findViewById(R.id.arrowIMG);
			
			holder.bodyLay = (LinearLayout)convertView.findViewById(R.id.bodyLay);
			holder.param1T = (TextView)convertView.findViewById(R.id.param1T);
			holder.param1C = (TextView)convertView.findViewById(R.id.param1C);
			
			holder.param2T = (TextView)convertView.findViewById(R.id.param2T);
			holder.param2C = (TextView)convertView.findViewById(R.id.param2C);
			
			holder.param3T = (TextView)convertView.findViewById(R.id.param3T);
			holder.param3C = (TextView)convertView.findViewById(R.id.param3C);
			
			holder.param4T = (TextView)convertView.findViewById(R.id.param4T);
			holder.param4C = (TextView)convertView.findViewById(R.id.param4C);
			
			holder.param5T = (TextView)convertView.findViewById(R.id.param5T);
			holder.param5C = (TextView)convertView.findViewById(R.id.param5C);
			
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder)convertView.getTag();
		}
		
		CX13Bean bean = getBean(position);
		String resultText = "";
		// Single-letter status codes in 201105 map to fixed labels, and an unknown code is shown
		// as is.
		if (bean.get_201105().equals("S")) {
			resultText = "交易成功";
		} else if (bean.get_201105().equals("F")) {
			resultText = "交易失败";
		} else if (bean.get_201105().equals("C")) {
			resultText = "被冲正";
		} else if (bean.get_201105().equals("U")) {
			resultText = "预记状态";
		} else if (bean.get_201105().equals("X")) {
			resultText = "发送失败";
		} else if (bean.get_201105().equals("T")) {
			resultText = "发送超时";
		} else if (bean.get_201105().equals("E")) {
			resultText = "其他错误";
		} else {
			resultText = bean.get_201105();
		}
		
		String symbol = "+";
		String typeText = "";
		// The 201102 type code sets both the sign and the label. "01", "07" and "09" are minus and
		// the other listed codes plus. An unknown code keeps the "+" default and shows the raw
		// code as its label.
		if (bean.get_201102().equals("01")) {
			symbol = "-";
			typeText = "圈存";
		} else if (bean.get_201102().equals("02")) {
			symbol = "+";
			typeText = "圈存撤销";
		} else if (bean.get_201102().equals("03")) {
			symbol = "+";
			typeText = "圈提";
		} else if (bean.get_201102().equals("04")) {
			symbol = "+";
			typeText = "消费撤销";
		} else if (bean.get_201102().equals("05")) {
			symbol = "+";
			typeText = "消费退货";
		} else if (bean.get_201102().equals("06")) {
			symbol = "+";
			typeText = "坏卡余额处理";
		} else if (bean.get_201102().equals("07")) {
			symbol = "-";
			typeText = "消费";
		} else if (bean.get_201102().equals("09")) {
			symbol = "-";
			typeText = "查询全部";
		} else {
			typeText = bean.get_201102();
		}
		
		holder.resultTV.setText(resultText);
		holder.typeTV.setText(typeText);
		holder.moneyTV.setText(symbol + AmountFormatter.format(bean.get_201104()) + "元");
		// Symbol is always "+" or "-", so every recycled row gets its color reset.
		if (symbol.equals("-")) {
			holder.moneyTV.setTextColor(Color.parseColor("#228B22"));
		} else if (symbol.equals("+")) {
			holder.moneyTV.setTextColor(Color.parseColor("#FF8000"));
		}
		// 201103 holds a compact yyyyMMdd day, which is reformatted with dashes here and again in
		// row 4.
		holder.dateTV.setText(DateUtils.formatDate("yyyy-MM-dd", DateUtils.parseDate("yyyyMMdd", bean.get_201103())));
		
		holder.param1T.setText("交易类型:");
		holder.param1C.setText(typeText);
		
		holder.param2T.setText("交易流水号:");
		holder.param2C.setText(bean.get_201101());
		
		holder.param3T.setText("交易金额:");
		holder.param3C.setText(AmountFormatter.format(bean.get_201104()) + "元");

		holder.param4T.setText("交易时间:");
		holder.param4C.setText(DateUtils.formatDate("yyyy-MM-dd", DateUtils.parseDate("yyyyMMdd", bean.get_201103())));
		
		holder.param5T.setText("交易状态:");
		holder.param5C.setText(resultText);
		
		// expand the body only for the selected row
		holder.bodyLay.setVisibility(View.GONE);
		
		// Unlike AccountBillAdapter, the match uses 201101 alone. The matching row expands with a
		// downward arrow, and every other row collapses with a right arrow.
		if (bean.get_201101().equals(selectedKey)) {
        	holder.bodyLay.setVisibility(View.VISIBLE);
        	holder.arrowIMG.setImageResource(R.drawable.wopay_arrow_black_bottom);
        } else {
        	holder.bodyLay.setVisibility(View.GONE);
        	holder.arrowIMG.setImageResource(R.drawable.wopay_arrow_black_right);
        }
		return convertView;
	}

}
