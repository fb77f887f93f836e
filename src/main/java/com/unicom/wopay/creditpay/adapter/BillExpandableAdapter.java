/*
 * Drives an expandable bill list where each group is a CreditInfo bill and its children are the
 * CreditDetail installments stored in childMap under the group's position. Callers set the groups
 * through setGroups, which also sizes expandedFlags, and the children through setChildMap before
 * the list renders. getGroupView writes into expandedFlags, so an unset group list leaves that
 * array null. Groups with more than one installment get the installment layout; the rest get a
 * single-bill layout showing the unpaid balance and days until the bill date. getExpandedFlags
 * exposes which groups were drawn as installment groups.
 */
package com.unicom.wopay.creditpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.creditpay.model.CreditDetail;
import com.unicom.wopay.creditpay.model.CreditInfo;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.Logger;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BillExpandableAdapter extends BaseExpandableListAdapter {
	LayoutInflater inflater;
	Context context;
	/**
	 * Starts empty so getGroupCount returns 0 before setGroups, but expandedFlags stays null until
	 * then.
	 */
	ArrayList<CreditInfo> groups = new ArrayList<CreditInfo>();
	/**
	 * Keyed by group position, so its keys must track indices in groups; a missing key means that
	 * group has no children.
	 */
	HashMap<Integer, ArrayList<CreditDetail>> childMap = null;
	boolean loaded = false;
	/**
	 * One flag per group, set true when that group is drawn with an install count above 1; groups
	 * not yet drawn stay false.
	 */
	boolean[] expandedFlags;

	public BillExpandableAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int arg0, int arg1) {
		return getChildItem(arg0, arg1);
	}

	/**
	 * Returns null when no map is set or the group has no entry; a child index past the group's
	 * list throws IndexOutOfBoundsException.
	 */
	public CreditDetail getChildItem(int groupPos, int childPos) {
		if (childMap != null && childMap.containsKey(groupPos)) {
			return childMap.get(groupPos).get(childPos);
		}
		return null;

	}

	/**
	 * Every group and child reports id 0; hasStableIds returns false, so the list does not rely on
	 * these ids.
	 */
	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		BillSubItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.wopay_credit_bill_list_item_subitem, null);
			holder = new BillSubItemHolder();
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.credit_install_sublist_item_rl);
			holder.installMoneyTv = (TextView) convertView
					.findViewById(R.id.credit_unpay_bill_install_money_tv);
			holder.installDateTv = (TextView) convertView
					.findViewById(R.id.credit_unpay_bill_install_date_tv);
			holder.leftTv = (TextView) convertView
					.findViewById(R.id.credit_expand_sublit_left_tv);
			convertView.setTag(holder);
		} else {
			holder = (BillSubItemHolder) convertView.getTag();
		}
		// The first child always gets the first-row drawable, even when it is also the last, so a
		// group with one child shows the first-row look; later children get the last-row or middle
		// drawable.
		if (childPosition == 0) {
			holder.itemLayout
					.setBackgroundResource(R.drawable.wopay_credit_install_sublist_first_bg);
		} else {
			if (isLastChild)
				holder.itemLayout
						.setBackgroundResource(R.drawable.wopay_credit_install_sublist_last_bg);
			else
				holder.itemLayout
						.setBackgroundResource(R.drawable.wopay_credit_install_sublist_bg);
		}
		// Relies on getChildrenCount having reported this child, which happens only when childMap
		// holds this group.
		String money = childMap.get(groupPosition).get(childPosition).getInstallMoney();
		Date installDate = DateUtils.parseDate("yyyyMMdd", childMap
				.get(groupPosition).get(childPosition).getInstallDate());
		// The install count must parse as an integer, or Integer.valueOf throws
		// NumberFormatException. Counts under 10 get spaces around the number: "3" renders 分 3 期,
		// while "12" renders 分12期.
		int c = Integer.valueOf(groups.get(groupPosition).getInstallCount());
		Logger.error("unpay", "c is " + c);
		if (c < 10) {
			holder.leftTv.setText("分 " + groups.get(groupPosition).getInstallCount() + " 期");
		} else {
			holder.leftTv.setText("分" + groups.get(groupPosition).getInstallCount() + "期");
		}
		holder.installMoneyTv.setText("￥" + money);
		holder.installDateTv.setText(DateUtils.formatDate("yyyy-MM-dd",
				installDate));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int subCount = 0;
		if (childMap != null && childMap.containsKey(groupPosition)) {
			subCount = childMap.get(groupPosition).size();
		}
		return subCount;
	}

	@Override
	public Object getGroup(int arg0) {
		return groups.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		int c;
		// The bill date is parsed from yyyyMMdd and reused below, either for the monthly day label
		// or for the pay date.
		Date billDate = DateUtils.parseDate("yyyyMMdd", groups
				.get(groupPosition).getBillDate());

		c = Integer.valueOf(groups.get(groupPosition).getInstallCount());
		BillInstallHolder holder = null;
		BillNoInstallHolder holder2 = null;

		// A count above 1 selects the installment layout; 1 or less selects the single-bill
		// layout. Both branches inflate a new view and ignore convertView, so each call starts
		// from the layout's default texts.
		if (c > 1) {
			expandedFlags[groupPosition] = true;
			convertView = inflater.inflate(
					R.layout.wopay_credit_bill_list_item_green, null);
			holder = new BillInstallHolder();
			holder.numTv = (TextView) convertView
					.findViewById(R.id.credit_bill_install_num_tv);
			holder.dateTv = (TextView) convertView
					.findViewById(R.id.credit_nopay_install_date_tv);
			holder.moneyTv = (TextView) convertView
					.findViewById(R.id.credite_unpay_bill_no_install_money_tv);
			holder.arrowIv = (ImageView) convertView
					.findViewById(R.id.credit_unpay_bill_no_install_arrow_iv);
			holder.stateTv = (TextView) convertView
					.findViewById(R.id.credit_unpay_bill_no_install_state_tv);
			if (Integer.valueOf(groups.get(groupPosition).getInstallCount()) < 10) {
				holder.numTv.setText("分 " + groups.get(groupPosition).getInstallCount() + " 期");
			} else {
				holder.numTv.setText("分" + groups.get(groupPosition).getInstallCount() + "期");
			}
			// Characters from index 8 of the yyyy-MM-dd form are the two-digit day, so the label
			// names the repeating day of the month.
			holder.dateTv.setText("每月"
					+ DateUtils.formatDate("yyyy-MM-dd", billDate).substring(8)
					+ "日");
			// getUnpaidMoney must be a numeric string for new BigDecimal. Rounding half up to 2
			// places turns "12.345" into 12.35, and the "0.00" pattern pads whole amounts, so "8"
			// shows as ￥8.00.
			BigDecimal no_money = new BigDecimal(groups.get(groupPosition)
					.getUnpaidMoney());
			no_money = no_money.setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat myformat = new DecimalFormat("0.00");
			holder.moneyTv.setText("￥" + myformat.format(no_money));
			// Each of four state codes sets its own label; any other code leaves the freshly
			// inflated layout's default text.
			if ("00".equals(groups.get(groupPosition).getState())) {
				holder.stateTv.setText("分期还款中");
			}
			if ("01".equals(groups.get(groupPosition).getState())) {
				holder.stateTv.setText("已经结清");
			}
			if ("10".equals(groups.get(groupPosition).getState())) {
				holder.stateTv.setText("已退货");
			}
			if ("11".equals(groups.get(groupPosition).getState())) {
				holder.stateTv.setText("已冲正");
			}

			// The arrow follows the list's expanded state: down when open, right when closed.
			if (isExpanded) {
				Logger.error("expandable", "11111111111111111111");
				holder.arrowIv.setBackgroundResource(R.drawable.arrow_down);
			} else {
				Logger.error("expandable", "000000000000000000000");
				holder.arrowIv.setBackgroundResource(R.drawable.arrow_right);
			}
			convertView.setTag(holder);
		}

		else {
			expandedFlags[groupPosition] = false;
			convertView = inflater.inflate(R.layout.wopay_credit_bill_list_item,
					null);
			holder2 = new BillNoInstallHolder();
			holder2.daysTv = (TextView) convertView
					.findViewById(R.id.credit_unpay_bill_no_install_days_tv);
			holder2.moneyTv = (TextView) convertView
					.findViewById(R.id.credite_unpay_bill_no_install_money_tv);
			holder2.arrowIv = (ImageView) convertView
					.findViewById(R.id.credit_unpay_bill_no_install_arrow_iv);

			holder2.paydateTv = (TextView) convertView
					.findViewById(R.id.credit_unpay_bill_no_install_paydate_tv);
			BigDecimal amount = new BigDecimal(groups.get(groupPosition)
					.getAmount());

			BigDecimal paid = new BigDecimal(groups.get(groupPosition)
					.getPaidAmount());
			
			// The unpaid balance is amount minus paid, and both must be numeric strings; amount
			// "100" with paid "40.5" gives 59.5, shown as ￥59.50.
			BigDecimal nopaid = amount.subtract(paid);

			nopaid.setScale(2, BigDecimal.ROUND_HALF_UP);
			BigDecimal no_money2 = nopaid;
			no_money2.setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat myformat2 = new DecimalFormat("0.00");
			// compareTo returning 1 means strictly positive, so only an outstanding balance shows
			// days left, amount and pay date; zero or less, such as 100 minus 100, swaps in the
			// no-install layout, which is returned without a tag.
			if (no_money2.compareTo(new BigDecimal(0)) == 1) {
				holder2.daysTv.setText(String.valueOf(daysUntil(groups
						.get(groupPosition).getBillDate())));
				holder2.moneyTv.setText("￥" + myformat2.format(no_money2));
				holder2.paydateTv.setText(DateUtils.formatDate("yyyy-MM-dd",
						billDate));
				convertView.setTag(holder2);
				convertView.setVisibility(View.VISIBLE);
			} else {
				convertView = inflater.inflate(R.layout.wopay_credit_no_install_list,
						null);
			}
			
		}

		return convertView;
	}

	/**
	 * Whole days from now until the given yyyyMMdd date.
	 */
	public static long daysUntil(String strDate) {
		Date sDate = new Date();
		long days = 0;
		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyyMMdd");
		try {
			// 结束日期
			java.util.Date end;
			end = formatter.parse(strDate);
			// The parsed date is the start of that day in the default time zone, and integer
			// division truncates toward zero: 36 hours ahead gives 1, 14 hours ahead gives 0, and
			// 30 hours past gives -1.
			days = (end.getTime() - sDate.getTime()) / (1000 * 60 * 60 * 24);
		} catch (ParseException e) {
			// A string SimpleDateFormat cannot parse is printed and the method returns 0, the same
			// result as a date less than a day away.
			e.printStackTrace();
		}

		return days;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

	/**
	 * Replaces the groups and reallocates expandedFlags to match, so flags from the previous list
	 * are dropped; the input must be non-null.
	 */
	public void setGroups(ArrayList<CreditInfo> input) {
		groups = input;
		Logger.error("group_list", "bind list size is : " + groups.size());
		expandedFlags = new boolean[groups.size()];
	}

	/**
	 * Children are looked up by group position, so the map has to match the order and size of the
	 * current groups.
	 */
	public void setChildMap(HashMap<Integer, ArrayList<CreditDetail>> child) {
		childMap = child;
	}

	/**
	 * Returns the live array rather than a copy; entries reflect only groups drawn so far.
	 */
	public boolean[] getExpandedFlags() {
		return expandedFlags;
	}
}
