/*
 * Lists region ItemInfo entries grouped under section headers taken from each item's sort order.
 * setItems must be called before the list asks for a count, because items starts null. Sort orders
 * 1, 2 and 3 map to header texts. getView shows the header only when it differs from the previous
 * row's header. Rows are recycled through a RegionItemHolder stored as the view tag.
 */
package com.unicom.wopay.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.life.model.ItemInfo;

import java.util.ArrayList;

public class RegionListAdapter extends BaseAdapter {
	private ArrayList<ItemInfo> items;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;
	private static final String TAG = RegionListAdapter.class.getSimpleName();

	public RegionListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ItemInfo getItemAt(int position) {
		return items.get(position);
	}
	
	/**
	 * Keeps the given list by reference without copying it, so later changes to it show up on the
	 * next getView.
	 */
	public void setItems(ArrayList<ItemInfo> items) {
	    this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the row id, so ids follow list order rather than the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_life_gps_listview_item, null);
			holder = new RegionItemHolder();
			holder.typeView = (TextView) convertView.findViewById(R.id.mTypeTV);
			holder.nameView = (TextView) convertView.findViewById(R.id.mNameTV);
			convertView.setTag(holder);
		} else {
			holder = (RegionItemHolder) convertView.getTag();
		}
		ItemInfo item = getItemAt(position);

		String sortType = "";
		// Any sort order other than 1 to 3 gives an empty header text.
		if (item.getSortOrder() == 1) {
			sortType = "当前省份";
		} else if (item.getSortOrder() == 2) {
			sortType = "热门省份";
		} else if (item.getSortOrder() == 3) {
			sortType = "全国";
		}

		String preType = "";
		// Row 0 compares against an empty string, so it shows a header unless its own order is
		// outside 1 to 3.
		if (position > 0) {
			ItemInfo preItem = getItemAt(position - 1);
			if (preItem.getSortOrder() == 1) {
				preType = "当前省份";
			} else if (preItem.getSortOrder() == 2) {
				preType = "热门省份";
			} else if (preItem.getSortOrder() == 3) {
				preType = "全国";
			}
		}

		holder.nameView.setText(item.getLink());
		holder.typeView.setText(sortType);
		
		// Headers appear only where the group changes. For example, orders 1, 2, 2, 3 show headers
		// on rows 0, 1 and 3.
		if (sortType.equals(preType)) {
			holder.typeView.setVisibility(View.GONE);
		} else {
			holder.typeView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
