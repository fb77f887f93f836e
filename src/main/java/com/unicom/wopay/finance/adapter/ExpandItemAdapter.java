/*
 * Supplies the rows of the nested list inside a deal-detail entry, building each through
 * ItemViewHolder with the expand-item layout and filling a title and an info line. Its count is
 * the size of the string list passed to the constructor, and a null list fails in getCount.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;

import java.util.ArrayList;

public class ExpandItemAdapter extends BaseAdapter{
	private ArrayList<String> items = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	
	public ExpandItemAdapter(Context context,ArrayList<String> items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		
		ItemViewHolder holder = ItemViewHolder.obtain(context,
				convertView,parent, R.layout.wopay_foundation_dealdetail_item_item, position);
		TextView upText = (TextView) holder.findView(R.id.wopay_foundation_dealDetail_expandItemList_title);
		TextView downText = (TextView) holder.findView(R.id.wopay_foundation_dealDetail_expandItemList_info);
		upText.setText("position"+this.getCount());
		String dataCount = "dataCount";
		downText.setText(dataCount);
		return holder.getRootView();
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
}
