/*
 * Lists fund products for a topic page, one row per FundRate, showing the fund name and code, a
 * starting amount and the daily, weekly and monthly growth. Rows come from ItemViewHolder, which
 * reuses a recycled row and caches each view lookup by id. Each row's make-money button carries
 * its position as a tag. Its clicks pass through this adapter to the ProductClickListener given at
 * construction.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundRate;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 基金专题产品列表项页适配器
 * 
 *
 */
public class ProductTopicAdapter extends BaseAdapter implements View.OnClickListener {

	private ArrayList<FundRate> products = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	private ProductClickListener listener = null;
	
	public ProductTopicAdapter(Context context, ArrayList<FundRate> products, ProductClickListener listener){
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	public int getCount() {
		// products must not be null, since its size is read without a check.
		return products.size();
	}

	public Object getItem(int position) {
		return products.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FundRate product = products.get(position);
		// A non-null convertView must be a row built by ItemViewHolder, because its tag is cast
		// back to one.
		ItemViewHolder itemViewHolder = ItemViewHolder.obtain(context, convertView, parent, R.layout.wopay_foundation_topic_listitem, position);
		
		View makeMoneyBtn = itemViewHolder.findView(R.id.wopay_foundation_topic_makeMoneyBtn);
		TextView makeMoneyBtnText = itemViewHolder.findView(R.id.wopay_foundation_topic_makeMoneyBtnText);
		
		TextView proTypeView = itemViewHolder.findView(R.id.wopay_foundation_topic_proType);
		TextView proNameView = itemViewHolder.findView(R.id.wopay_foundation_topic_proName);
		// Below, netValue and the three growth values are turned into text with toString, so
		// FundRate must return a non-null value for each.
		TextView proPriceView = itemViewHolder.findView(R.id.wopay_foundation_topic_proPrice);
		
		TextView yieldRateNumView = itemViewHolder.findView(R.id.wopay_foundation_topic_yieldRateNum);//收益率Num
		TextView netMarginNumView = itemViewHolder.findView(R.id.wopay_foundation_topic_netMarginNum);//净值Num
		TextView riskNumView = itemViewHolder.findView(R.id.wopay_foundation_topic_riskNum);//风险Num
		
		TextView yieldRateView = itemViewHolder.findView(R.id.wopay_foundation_topic_yieldRate);//收益率
		TextView netMarginView = itemViewHolder.findView(R.id.wopay_foundation_topic_netMargin);//净值
		// These labels and the button text are built with MessageFormat.format and a null argument
		// array. Any {n} placeholder in those strings therefore stays as written, while single
		// quotes still follow MessageFormat quoting.
		TextView riskView = itemViewHolder.findView(R.id.wopay_foundation_topic_risk);//风险
		
		//赚钱
		makeMoneyBtnText.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_topic_makeMoney), null));
		
		//名字
		proNameView.setText(product.getFundName());
		
		//基金编码
		proTypeView.setText(product.getFundCode());
		
		//查看起投金额
		proPriceView.setText(product.getNetValue().toString()+"元起投");
		
		//昨日净值
		yieldRateNumView.setText(product.getDailyGrowth().toString());
		
		//近一周收益率
		netMarginNumView.setText(product.getWeeklyGrowth().toString());
		
		//近一月收益率
		riskNumView.setText(product.getMonthlyGrowth().toString());
		
		//昨日净值
		yieldRateView.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_topic_yieldRate), null));
		
		//近一周收益率
		netMarginView.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_topic_netMargin), null));
		
		//近一月收益率
		riskView.setText(MessageFormat.format(context.getResources().getString(R.string.wopay_foundation_topic_risk), null));
		
		//点击事件
		makeMoneyBtn.setTag(position);
		// The tag is reset on every bind, so a recycled button reports its current position.
		makeMoneyBtn.setOnClickListener(this);
		return itemViewHolder.getRootView();
	}
	
	@Override
	public void onClick(View v) {
		// listener must not be null; the clicked button, with its position tag, is passed on
		// unchanged.
		listener.click(v);
	}



}
