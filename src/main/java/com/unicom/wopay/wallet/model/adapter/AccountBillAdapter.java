/*
 * Binds a list of CX12Bean bill records to expandable list rows. Each row has a header with
 * status, type, signed amount and day, and a detail body of nine label/value row pairs filled
 * according to the record's 201113 code. The caller supplies the list through setBills and picks
 * the one expanded row through updateSelectedKey. getView reads both on every call, so a change
 * shows up only when rows are next drawn. Row views are recycled, and the child views looked up
 * for a row are cached in a holder kept as the row's tag.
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

public class AccountBillAdapter extends BaseAdapter {
	private static final String TAG = AccountBillAdapter.class.getSimpleName();

	private Context context;
	/**
	 * Created once from the context and reused for every new row.
	 */
	private LayoutInflater inflater;
	private ArrayList<CX12Bean> bills;
	/**
	 * Key of the single expanded row, compared in getView against the record's 201101 value
	 * followed by its 201111 value.
	 */
	private String selectedKey = "";

	public AccountBillAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Indexes straight into the list, so it throws if setBills has not been called or the position
	 * is out of range.
	 */
	public CX12Bean getBean(int position) {
		return bills.get(position);
	}

	public String getSelectedKey() {
		return selectedKey;
	}

	/**
	 * The key is built by plain concatenation, so key1 must be the record's 201101 value and key2
	 * its 201111 value for the match in getView to hold; for example "T1" and "138" give "T1138".
	 */
	public void updateSelectedKey(String key1, String key2) {
		selectedKey = key1 + key2;
	}

	public void setBills(ArrayList<CX12Bean> bills) {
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
		// The position is used as the id, so ids follow the row's place in the list rather than
		// the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder = null;
		// A new row is inflated only when there is no view to reuse, so the lookups below run once
		// per inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_money_bill_listview_account_item, null);

			holder = new AccountViewHolder();
			holder.resultTV = (TextView) convertView.findViewById(R.id.resultTV);
			holder.typeTV = (TextView) convertView.findViewById(R.id.typeTV);
			holder.moneyTV = (TextView) convertView.findViewById(R.id.moneyTV);
			holder.dateTV = (TextView) convertView.findViewById(R.id.dateTV);

			holder.arrowIMG = (ImageView) convertView.findViewById(R.id.arrowIMG);

			holder.bodyLay = (LinearLayout) convertView.findViewById(R.id.bodyLay);

			holder.param1T = (TextView) convertView.findViewById(R.id.param1T);
			holder.param1C = (TextView) convertView.findViewById(R.id.param1C);

			holder.param2T = (TextView) convertView.findViewById(R.id.param2T);
			holder.param2C = (TextView) convertView.findViewById(R.id.param2C);

			holder.param3T = (TextView) convertView.findViewById(R.id.param3T);
			holder.param3C = (TextView) convertView.findViewById(R.id.param3C);

			holder.param4T = (TextView) convertView.findViewById(R.id.param4T);
			holder.param4C = (TextView) convertView.findViewById(R.id.param4C);

			holder.param5T = (TextView) convertView.findViewById(R.id.param5T);
			holder.param5C = (TextView) convertView.findViewById(R.id.param5C);

			holder.param6T = (TextView) convertView.findViewById(R.id.param6T);
			holder.param6C = (TextView) convertView.findViewById(R.id.param6C);

			holder.param7T = (TextView) convertView.findViewById(R.id.param7T);
			holder.param7C = (TextView) convertView.findViewById(R.id.param7C);

			holder.param8T = (TextView) convertView.findViewById(R.id.param8T);
			holder.param8C = (TextView) convertView.findViewById(R.id.param8C);

			holder.param9T = (TextView) convertView.findViewById(R.id.param9T);
			holder.param9C = (TextView) convertView.findViewById(R.id.param9C);

			convertView.setTag(holder);

		} else {
			// Reused rows get their cached views from the tag set when the row was inflated, which
			// skips every findViewById call.
			holder = (AccountViewHolder) convertView.getTag();
		}

		CX12Bean bean = getBean(position);

		// The 201103 timestamp is parsed down to seconds. The header shows only the day, while the
		// detail rows show it down to the minute.
		Date dt = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss", bean.get_201103());
		// The sign comes from 201110: "1" gives "+", "2" gives "-", and any other value keeps the
		// "+" default.
		String symbol = "+";
		if (bean.get_201110().equals("1")) {
			symbol = "+";
		} else if (bean.get_201110().equals("2")) {
			symbol = "-";
		}

		// mask all but the last four characters of the card number
		String cardNO = "";
		// For example "ABCDEF1234" becomes "****1234"; a value of four characters or fewer is
		// shown whole.
		if (bean.get_201115().length() > 4) {
			cardNO = "****" + bean.get_201115().substring((bean.get_201115().length() - 4));
		} else {
			cardNO = bean.get_201115();
		}

		// 列表头
		holder.resultTV.setText(bean.get_201105());
		// The header type comes from 201102 here. The 02A-02C, 03A and 03B branches below
		// overwrite it, so this line must stay before them.
		holder.typeTV.setText(bean.get_201102());
		holder.moneyTV.setText(symbol + AmountFormatter.format(bean.get_201104()) + "元");
		// Minus amounts get green text and plus amounts orange. Because symbol is always one of
		// the two, every recycled row has its color reset.
		if (symbol.equals("-")) {
			holder.moneyTV.setTextColor(Color.parseColor("#228B22"));
		} else if (symbol.equals("+")) {
			holder.moneyTV.setTextColor(Color.parseColor("#FF8000"));
		}
		holder.dateTV.setText(DateUtils.formatDate("yyyy-MM-dd", dt));

		// 列表体
		if (bean.get_201113().equals("01A")) {
			// In every branch rows 1 to 6 are filled and rows 7 to 9 have their visibility set
			// explicitly. A recycled view may still carry rows shown or hidden for another kind of
			// record. For 01A the type joins 201107 and 201102, and the channel and masked card
			// are joined without a space.
			holder.param1T.setText("交易类型:");
			holder.param1C.setText(bean.get_201107() + bean.get_201102());
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("充值金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("交易状态:");
			holder.param5C.setText(bean.get_201105());
			holder.param6T.setText("资金渠道:");
			holder.param6C.setText(bean.get_201112() + cardNO);
			// The fee row appears only when the formatted 201118 amount is not the text "0.00", so
			// a fee that formats to zero hides the row.
			if (!"0.00".equals(AmountFormatter.format(bean.get_201118()))) {
				holder.param7T.setText("手续费:");
				holder.param7C.setText(AmountFormatter.format(bean.get_201118()) + "元");
				holder.param7T.setVisibility(View.VISIBLE);
				holder.param7C.setVisibility(View.VISIBLE);
			} else {
				holder.param7T.setVisibility(View.GONE);
				holder.param7C.setVisibility(View.GONE);
			}
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		} else if (bean.get_201113().equals("01B")) {
			// The 01B, 01C and 04A branches fill the same rows in the same order. They use plain
			// 201102 as the type, the channel and masked card separated by a space, the status,
			// and the optional fee row.
			holder.param1T.setText("交易类型:");
			holder.param1C.setText(bean.get_201102());
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("交易金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("资金渠道:");
			holder.param5C.setText(bean.get_201112() + " " + cardNO);
			holder.param6T.setText("交易状态:");
			holder.param6C.setText(bean.get_201105());
			if (!"0.00".equals(AmountFormatter.format(bean.get_201118()))) {
				holder.param7T.setText("手续费:");
				holder.param7C.setText(AmountFormatter.format(bean.get_201118()) + "元");
				holder.param7T.setVisibility(View.VISIBLE);
				holder.param7C.setVisibility(View.VISIBLE);
			} else {
				holder.param7T.setVisibility(View.GONE);
				holder.param7C.setVisibility(View.GONE);
			}
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		} else if (bean.get_201113().equals("01C")) {
			// Same rows and fee rule as 01B.
			holder.param1T.setText("交易类型:");
			holder.param1C.setText(bean.get_201102());
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("交易金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("资金渠道:");
			holder.param5C.setText(bean.get_201112() + " " + cardNO);
			holder.param6T.setText("交易状态:");
			holder.param6C.setText(bean.get_201105());
			if (!"0.00".equals(AmountFormatter.format(bean.get_201118()))) {
				holder.param7T.setText("手续费:");
				holder.param7C.setText(AmountFormatter.format(bean.get_201118()) + "元");
				holder.param7T.setVisibility(View.VISIBLE);
				holder.param7C.setVisibility(View.VISIBLE);
			} else {
				holder.param7T.setVisibility(View.GONE);
				holder.param7C.setVisibility(View.GONE);
			}
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		} else if (bean.get_201113().equals("02A") || bean.get_201113().equals("02B") || bean.get_201113().equals("02C")) {
			// For 02A, 02B and 02C the header type is replaced by 201114. All three extra rows are
			// shown: merchant order number from 201109 in row 6, merchant name from 201108,
			// product name from 201107, and 201102 as the payment method.
			holder.typeTV.setText(bean.get_201114());
			holder.param1T.setText("交易类型:");
			holder.param1C.setText(bean.get_201114());
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("交易金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("交易状态:");
			holder.param5C.setText(bean.get_201105());
			holder.param6T.setText("商户订单号:");
			holder.param6C.setText(bean.get_201109());
			String merchantName = bean.get_201108();
			holder.param7T.setText("商户名称:");
			holder.param7C.setText(merchantName);
			String merchtitle = bean.get_201107();
			holder.param8T.setText("商品名称:");
			holder.param8C.setText(merchtitle);
			holder.param9T.setText("支付方式:");
			holder.param9C.setText(bean.get_201102());
			holder.param7T.setVisibility(View.VISIBLE);
			holder.param7C.setVisibility(View.VISIBLE);
			holder.param8T.setVisibility(View.VISIBLE);
			holder.param8C.setVisibility(View.VISIBLE);
			holder.param9T.setVisibility(View.VISIBLE);
			holder.param9C.setVisibility(View.VISIBLE);
		} else if (bean.get_201113().equals("03A")) {
			// 03A is an outgoing transfer with a fixed type label in both the header and the body.
			// Row 5 shows the counterparty phone or email from 201111.
			holder.typeTV.setText("账户转出");
			holder.param1T.setText("交易类型:");
			holder.param1C.setText("账户转出");
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("交易金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("对方手机号/邮箱:");
			holder.param5C.setText(bean.get_201111());
			holder.param6T.setText("交易状态:");
			holder.param6C.setText(bean.get_201105());
			// The counterparty account row is shown only for a non-null, non-empty 201119. Its
			// first character is replaced by an asterisk, so "abc123" becomes "*bc123".
			if (bean.get_201119() != null && !"".equals(bean.get_201119())) {
				String toAccount = bean.get_201119();
				toAccount = "*" + toAccount.substring(1, toAccount.length());
				holder.param7T.setText("对方账户:");
				holder.param7C.setText(toAccount);
				holder.param7T.setVisibility(View.VISIBLE);
				holder.param7C.setVisibility(View.VISIBLE);
			} else {
				holder.param7T.setVisibility(View.GONE);
				holder.param7C.setVisibility(View.GONE);
			}
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		} else if (bean.get_201113().equals("03B")) {
			// 03B mirrors 03A for an incoming transfer, with the same masking of 201119 in row 7.
			holder.typeTV.setText("账户转入");
			holder.param1T.setText("交易类型:");
			holder.param1C.setText("账户转入");
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("交易金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("对方手机号/邮箱:");
			holder.param5C.setText(bean.get_201111());
			holder.param6T.setText("交易状态:");
			holder.param6C.setText(bean.get_201105());
			if (bean.get_201119() != null && !"".equals(bean.get_201119())) {
				String fromAccount = bean.get_201119();
				fromAccount = "*" + fromAccount.substring(1, fromAccount.length());
				holder.param7T.setText("对方账户:");
				holder.param7C.setText(fromAccount);
				holder.param7T.setVisibility(View.VISIBLE);
				holder.param7C.setVisibility(View.VISIBLE);
			} else {
				holder.param7T.setVisibility(View.GONE);
				holder.param7C.setVisibility(View.GONE);
			}
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		} else if (bean.get_201113().equals("04A")) {
			// Same rows and fee rule as 01B.
			holder.param1T.setText("交易类型:");
			holder.param1C.setText(bean.get_201102());
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("交易金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			holder.param5T.setText("资金渠道:");
			holder.param5C.setText(bean.get_201112() + " " + cardNO);
			holder.param6T.setText("交易状态:");
			holder.param6C.setText(bean.get_201105());
			if (!"0.00".equals(AmountFormatter.format(bean.get_201118()))) {
				holder.param7T.setText("手续费:");
				holder.param7C.setText(AmountFormatter.format(bean.get_201118()) + "元");
				holder.param7T.setVisibility(View.VISIBLE);
				holder.param7C.setVisibility(View.VISIBLE);
			} else {
				holder.param7T.setVisibility(View.GONE);
				holder.param7C.setVisibility(View.GONE);
			}
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		} else if (bean.get_201113().equals("05A")) {
			// 05A is a refund. The type joins 201107 and 201102, and rows 4 to 6 show the refund
			// amount, the refunding merchant from 201108 and the refund status. Rows 7 to 9 are
			// always hidden.
			String paymentTypeName = bean.get_201107() + bean.get_201102();
			holder.param1T.setText("交易类型:");
			holder.param1C.setText(paymentTypeName);
			holder.param2T.setText("交易流水号:");
			holder.param2C.setText(bean.get_201101());
			holder.param3T.setText("交易时间:");
			holder.param3C.setText(DateUtils.formatDate("yyyy-MM-dd HH:mm", dt));
			holder.param4T.setText("退款金额:");
			holder.param4C.setText(AmountFormatter.format(bean.get_201104()) + "元");
			String merchantName = bean.get_201108();
			holder.param5T.setText("退款商户:");
			holder.param5C.setText(merchantName);
			holder.param6T.setText("退款状态:");
			holder.param6C.setText(bean.get_201105());
			holder.param7T.setVisibility(View.GONE);
			holder.param7C.setVisibility(View.GONE);
			holder.param8T.setVisibility(View.GONE);
			holder.param8C.setVisibility(View.GONE);
			holder.param9T.setVisibility(View.GONE);
			holder.param9C.setVisibility(View.GONE);
		}

		// expand the body only for the selected row
		holder.bodyLay.setVisibility(View.GONE);
		// A row whose 201101 followed by 201111 equals selectedKey expands with a downward arrow.
		// Every other row collapses with a right arrow, which also resets recycled views.
		if ((bean.get_201101() + bean.get_201111()).equals(selectedKey)) {
			holder.bodyLay.setVisibility(View.VISIBLE);
			holder.arrowIMG.setImageResource(R.drawable.wopay_arrow_black_bottom);
		} else {
			holder.bodyLay.setVisibility(View.GONE);
			holder.arrowIMG.setImageResource(R.drawable.wopay_arrow_black_right);
		}
		return convertView;
	}

}
