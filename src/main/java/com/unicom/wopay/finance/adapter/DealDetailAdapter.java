/*
 * Binds FundHolding entries to deal-detail rows, each of which holds a collapsible section
 * containing its own nested ListView. getView picks the section visibility and arrow icon from the
 * holding's selected flag. It then gives the nested list a fresh ExpandItemAdapter over the
 * holding's records and fills the header texts. The expandAdapter field is shared across all rows:
 * it holds whichever adapter getView created last, and setListViewHeight measures through that
 * field.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundHolding;

import java.text.MessageFormat;
import java.util.ArrayList;

public class DealDetailAdapter extends BaseAdapter{
	private ArrayList<FundHolding> items = new ArrayList<FundHolding>();
	private LayoutInflater inflater = null;
	private Context context = null;
	private ExpandItemAdapter expandAdapter = null;
	
	public DealDetailAdapter(Context context,ArrayList<FundHolding> items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	//根据子项高度计算ListView的高度
	public void setListViewHeight(ListView list){
		
		if (expandAdapter != null) {
			int totalHeight = 0;
			View view = null;
			for(int i = 0 ;i < expandAdapter.getCount() + 1;i++){
				view = expandAdapter.getView(i, null, list);
				// A zero MeasureSpec is UNSPECIFIED with size 0, so each row reports its natural
				// height.
				view.measure(0, 0);
				totalHeight = totalHeight + view.getMeasuredHeight();
			}
			
			ViewGroup.LayoutParams params = list.getLayoutParams();
			
			params.height = list.getDividerHeight()*(list.getCount() - 1)*7 + totalHeight;

			list.setLayoutParams(params);
		}
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FundHolding bean = items.get(position);
		ItemViewHolder holder = ItemViewHolder.obtain(context,convertView,
				parent,R.layout.wopay_foundation_dealdetail_item,position);
		TextView tv_proType = (TextView) holder.findView(R.id.wopay_foundation_dealDetail_item_proType);
		TextView tv_state = (TextView) holder.findView(R.id.wopay_foundation_dealDetail_item_state);
		TextView tv_time = (TextView) holder.findView(R.id.wopay_foundation_dealDetail_item_time);
		TextView tv_money = (TextView) holder.findView(R.id.wopay_foundation_dealDetail_item_money);
		View expandView = holder.findView(R.id.wopay_foundation_dealDetail_expandItem);
		ImageView ivIcon = (ImageView) holder.findView(R.id.wopay_foundation_dealDetail_item_icon);
		View expandLineIconView = holder.findView(R.id.wopay_foundation_dealDetail_expandItem_lineIcon);
		ListView listView = (ListView) holder.findView(R.id.wopay_foundation_dealDetail_expandItemList);
		// Selected holdings show the expanded section and a downward arrow. Other holdings hide
		// both views with GONE, so they take no space, and show a right arrow.
		if (bean.isSelected()) {
			expandView.setVisibility(View.VISIBLE);
			expandLineIconView.setVisibility(View.VISIBLE);
			ivIcon.setBackgroundResource(R.drawable.wopay_arrow_black_bottom);
		}
		else {
			expandView.setVisibility(View.GONE);
			expandLineIconView.setVisibility(View.GONE);
			ivIcon.setBackgroundResource(R.drawable.wopay_arrow_black_right);
		}
		this.setListViewHeight(listView);
		// The nested list gets a new adapter on every getView call for this row.
		expandAdapter = new ExpandItemAdapter(context,bean.getRecords());
		listView.setAdapter(expandAdapter);
		tv_proType.setText(bean.getProductId());
		
		if (bean.getCount() == 0){
			String result0 = MessageFormat.format(
					context.getResources().getString(
							R.string.wopay_foundation_detaildeal_proSuccessState), null);
			tv_state.setText(result0);
		}
		else{
			String result1 = MessageFormat.format(
					context.getResources().getString(
							R.string.wopay_foundation_detaildeal_proSuccessState), null);
			tv_state.setText(result1);
		}
		// getOrderId() must be non-null, since toString is called on it directly.
		tv_time.setText(bean.getOrderId().toString());
		String moneyText = "position"+bean.getRecords().size();
		tv_money.setText(moneyText);
		
		return holder.getRootView();
	}

}
