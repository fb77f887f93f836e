/*
 * Feeds a fixed grid of twelve icon-and-label cells from two arrays indexed by position. The count
 * comes from icons, so labels must keep the same length and order. getItem and getItemId both
 * return the drawable resource id, not the position. getView inflates a cell only when there is no
 * recycled view, and it caches the two child views in a GridItemHolder tag.
 */
package com.unicom.wopay.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;

public class GridAdapter extends BaseAdapter {
	int[] icons = { R.drawable.wopay_life_grid_riches_normal, R.drawable.wopay_life_grid_recharge_normal,
					R.drawable.wopay_life_grid_withdraw_normal, R.drawable.wopay_life_grid_transfer_normal,
					R.drawable.wopay_life_grid_purchase_normal, R.drawable.wopay_life_grid_fees_normal,
					R.drawable.wopay_life_grid_qbi_normal, R.drawable.wopay_life_grid_game_normal,
					R.drawable.wopay_life_grid_market_normal, R.drawable.wopay_life_grid_wangshop_normal,
					R.drawable.wopay_life_grid_lottery_normal, R.drawable.wopay_life_grid_agency_normal };
	/**
	 * The label at index i goes with the icon at index i; a shorter array would throw in getView.
	 */
	String[] labels = { "理财超市", "话费卡转让", "提现", "账户转账", "限时抢购", "水电煤", "Q币", "点卡", "商城", "旺铺", "彩票", "代理商充值" };
	
	private LayoutInflater inflater;
	private Context context;

	public GridAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return icons[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder = null;
		if (convertView == null) {
			// A new cell is inflated with no parent; recycled cells skip this and reuse the holder
			// kept in their tag.
			convertView = inflater.inflate(R.layout.wopay_life_main_grid_item, null);
			holder = new GridItemHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.lifeGridItemImg);
			holder.label = (TextView) convertView.findViewById(R.id.lifeGridItemTv);
			convertView.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		// Both views are set on every call because a recycled cell still shows the values of its
		// old position.
		holder.icon.setBackgroundResource(icons[position]);
		holder.label.setText(labels[position]);
		return convertView;
	}

}
