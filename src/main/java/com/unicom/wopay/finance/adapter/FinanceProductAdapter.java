/*
 * Builds the finance home list from FinanceProduct entries, inflating every row from one layout
 * that holds two ad banners, an assets panel and a product card. getView shows exactly one of
 * these sections per row, chosen by the product's pinned flag, the session's login state and the
 * product type, and then fills it. The bonus passed to setBonus is shared with the
 * BonusClickListener attached to each newly inflated bonus image. Rows are recycled through the
 * view tag, so every branch sets the visibility of all four sections.
 */
package com.unicom.wopay.finance.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.finance.model.FundNews;
import com.unicom.wopay.finance.ui.MoneyFormat;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;

import java.text.MessageFormat;
import java.util.ArrayList;

public class FinanceProductAdapter extends BaseAdapter {

	/**
	 * Must be an Activity, since getView casts it to inflate rows; BonusClickListener also reads
	 * it to start the bonus screen.
	 */
	Context context;
	/**
	 * Null hides the bonus image on the assets panel and turns its click into a no-op.
	 */
	FundNews bonus = null;
	private ArrayList<FinanceProduct> products;
	/**
	 * Queried on each getView call for the login state, which decides what a pinned row shows.
	 */
	protected UserSession helper;
	public FinanceProductAdapter(Context context,
			ArrayList<FinanceProduct> pros) {
		this.context = context;
		this.products = pros;
		helper = new UserSession(context);
	}
	
	/**
	 * Does not refresh the list; rows bound earlier keep their bonus image visibility until
	 * getView binds them again.
	 */
	public void setBonus(FundNews bonus){
		this.bonus = bonus;
	}
	
	

	@Override
	public int getCount() {
		// A null list and an empty list both yield zero rows.
		if (products != null && products.size() > 0) {
			return products.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		// A new row has its holder filled once and stored in the view tag, and a recycled row
		// reads it back. So the findViewById calls and the click listener setup run only on
		// inflation.
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.wopay_finance_list_item_product_ex, null);
			holder.adLayout1 = (RelativeLayout) convertView.findViewById(R.id.wopay_finance_main_ad1);
			holder.adLayout2 = (RelativeLayout) convertView.findViewById(R.id.wopay_finance_main_ad2);
			holder.assetsLayout = (RelativeLayout) convertView.findViewById(R.id.wopay_finance_assetsRl);
			holder.productItemLayout = (LinearLayout) convertView.findViewById(R.id.wopay_product_item);
			holder.divider = convertView.findViewById(R.id.view1);
			holder.adNameView1 = (TextView) convertView.findViewById(R.id.wopay_finance_product_name1);
			holder.adYieldView1 = (TextView) convertView.findViewById(R.id.wopay_finance_expected_yeildTv1);
			holder.adNameView2 = (TextView) convertView.findViewById(R.id.wopay_finance_product_name2);
			holder.adYieldView2 = (TextView) convertView.findViewById(R.id.wopay_finance_expected_yeildTv2);
			holder.totalAssetsView = (TextView) convertView.findViewById(R.id.wopay_finance_total_assetsTv);
			holder.bonusImage = (ImageView) convertView.findViewById(R.id.wopay_finance_bonusImg);
			// The listener keeps the adapter, not the bonus, so later setBonus calls reach rows
			// already inflated.
			holder.bonusImage.setOnClickListener(new BonusClickListener(this));
			holder.productNameView = (TextView) convertView.findViewById(R.id.wopay_finance_product_nameTv);
			holder.yieldTitleView = (TextView) convertView.findViewById(R.id.wopay_finance_yeild_titleTv);
			holder.yieldView = (TextView) convertView.findViewById(R.id.wopay_finace_product_yeildTv);
			holder.dueTimeView = (TextView) convertView.findViewById(R.id.wopay_finance_product_due_timeTv);
			holder.collectedAmountView = (TextView) convertView.findViewById(R.id.wopay_finace_product_collected_amountTv);
			holder.statusView = (TextView) convertView.findViewById(R.id.wopay_finance_product_statusTv);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		
		FinanceProduct pro = products.get(position);
		
		// Logs each bound row at error level with its position and product name.
		Logger.error("FinanceProductAdapterEx", "positon="+Integer.toString(position)+"name="+pro.productName);
		
		// Pinned rows show either the logged-in user's total assets, taken from collectedAmount,
		// or an ad banner for other users; the divider is hidden in both cases.
		if (pro.pinned) {
			if (helper.isLoggedIn()) {//已登录
				holder.adLayout1.setVisibility(View.GONE);
				holder.adLayout2.setVisibility(View.GONE);
				holder.productItemLayout.setVisibility(View.GONE);
				holder.assetsLayout.setVisibility(View.VISIBLE);
				holder.totalAssetsView.setText(MoneyFormat.formatAmountDecimals(pro.collectedAmount));
				if (bonus != null) {
					holder.bonusImage.setVisibility(View.VISIBLE);
				}else{
					holder.bonusImage.setVisibility(View.GONE);
				}

			} else {//未登录
				holder.assetsLayout.setVisibility(View.GONE);
				holder.productItemLayout.setVisibility(View.GONE);
				// pro.productType must be non-null. Type "002" uses the second ad layout with a percent
				// sign appended; any other type uses the first and shows the rate as given.
				if (pro.productType.equals("002")) {//七日盈-广告
					holder.adLayout1.setVisibility(View.GONE);
					holder.adLayout2.setVisibility(View.VISIBLE);
					holder.adNameView2.setText(pro.productName);
					holder.adYieldView2.setText(pro.rate+"%");
				}else{
					holder.adLayout1.setVisibility(View.VISIBLE);
					holder.adLayout2.setVisibility(View.GONE);
					holder.adNameView1.setText(pro.productName);
					holder.adYieldView1.setText(pro.rate);
				}
			}
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.adLayout1.setVisibility(View.GONE);
			holder.adLayout2.setVisibility(View.GONE);
			holder.assetsLayout.setVisibility(View.GONE);
			holder.productItemLayout.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.VISIBLE);
			holder.productNameView.setText(pro.productName);

			// Type "002" gets the seven-day yield title, the sale start in the due-time slot, the
			// formatted amount and the highlight colour; its status label is hidden.
			if (pro.productType.equals("002")) {//七日盈
				holder.yieldView.setText(pro.rate + "%");
				holder.dueTimeView.setText(pro.saleStart);
				holder.collectedAmountView.setText(MoneyFormat.formatAmountDecimals(pro.collectedAmount));
				holder.statusView.setVisibility(View.GONE);
				holder.yieldTitleView.setText(R.string.wopay_finance_seven_day_yield);
				holder.yieldView.setTextColor(context.getResources().getColor(R.color.wopay_finance_main_ad1));
			}else{//定期产品
				// Fixed-term products show the rate unchanged and fill the due-time and
				// collected-amount resource patterns with period and collectedAmount through
				// MessageFormat.
				holder.yieldView.setText(pro.rate);
				holder.dueTimeView.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_finance_due_time), pro.period));
				holder.collectedAmountView.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_finance_collected_amount), pro.collectedAmount));
				holder.statusView.setVisibility(View.VISIBLE);
				// The special-offer label and highlight colour appear only when saleable is "1"
				// and status is UNOPEN or ONSALE. Every other combination shows sold out in
				// dark gray with the label disabled.
				if (pro.saleable.equals("1")) {
					// status is read only when saleable is "1", and it must then be non-null.
					if (pro.status.equals("UNOPEN") ||
							pro.status.equals("ONSALE")) {
						holder.statusView.setText("特惠标");
						holder.statusView.setEnabled(true);
						holder.yieldView.setTextColor(context.getResources().getColor(R.color.wopay_finance_main_ad1));
					}else{
						holder.statusView.setText("售罄");
						holder.statusView.setEnabled(false);
						holder.yieldView.setTextColor(context.getResources().getColor(R.color.wopay_finance_dark_gray));
					}
				}else{
					holder.statusView.setText("售罄");
					holder.statusView.setEnabled(false);
					holder.yieldView.setTextColor(context.getResources().getColor(R.color.wopay_finance_dark_gray));
				}
				holder.yieldTitleView.setText(R.string.wopay_finance_expected_yield);
			}
		}

		return convertView;
	}
}
