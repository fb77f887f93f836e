/*
 * Renders ServerConfig entries as menu rows. Each row's icon and label are picked from the entry's
 * query key, and rows are shaded in alternating greys. Rows are recycled through a
 * MenuItemViewHolder stored in the view tag.
 */
package com.unicom.wopay.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.database.model.ServerConfig;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private static final String TAG = MenuItemAdapter.class.getSimpleName();

	private LayoutInflater inflater;
	/**
	 * Unset until setItems is called, so setItems must run before the adapter is asked for its
	 * count.
	 */
	private List<ServerConfig> items;
	private @SuppressWarnings("unused") Context context;

	public ServerConfig getEntry(int position) {
		return items.get(position);
	}

	public MenuItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the given list itself without notifying observers.
	 */
	public void setItems(List<ServerConfig> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wopay_dialog_menu_item, null);

			holder = new MenuItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.menuItemImg);
			holder.label = (TextView) convertView.findViewById(R.id.menuItemTv);
			convertView.setTag(holder);
		} else {
			holder = (MenuItemViewHolder) convertView.getTag();
		}

		ServerConfig config = getEntry(position);
		String query = config.getQuery();
		// Only these four query keys set a label; any other key leaves whatever text and icon
		// state the inflated or recycled row already had.
		if (query.equals("Bill_Recharge")) {
			holder.icon.setBackgroundResource( R.drawable.wopay_menu_icon_recharge_phone);
			// Set VISIBLE explicitly because a recycled row may come from a lottery entry that hid
			// the icon.
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setText("话费卡充值");
		} else if (query.equals("Quick_Recharge")) {
			holder.icon.setBackgroundResource( R.drawable.wopay_menu_icon_recharge_card);
			holder.icon.setVisibility(View.VISIBLE);
			holder.label.setText("银行卡充值");
		} else if(query.equals("lottery")){
			holder.icon.setVisibility(View.GONE);
			holder.label.setText("我中啦彩票");
		} else if(query.equals("TXWlottery")){
			holder.icon.setVisibility(View.GONE);
			holder.label.setText("中彩手彩票");
		}

		// Alternate row background colours
		if (position % 2 == 0) {
			// Set on every bind, not only on inflation, because a recycled row may still carry the
			// other colour; position 3 gives 3 % 2 = 1 and the lighter grey.
			convertView.setBackgroundColor(Color.parseColor("#eaeaea"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}

		return convertView;
	}
}
