/*
 * Lays out groups of FundSummary entries as list rows, choosing one of three layouts by group
 * size: one entry, three entries, or any other count. The last layout fills one button per entry,
 * at most five. Every product button gets this adapter as its click listener, and onClick forwards
 * the tapped view to the ItemClickCallback given at construction, while list rows themselves are
 * disabled. In the last layout each button is tagged with its entry's index in the group, so the
 * callback can read which entry was tapped.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundSummary;

import java.util.ArrayList;

public class MainListAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * Each inner list becomes one row, and its size picks the layout in getView.
	 */
	private ArrayList<ArrayList<FundSummary>> groups = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	/**
	 * Receives every product button click, so it must be non-null by the time a button is tapped.
	 */
	private ItemClickCallback listener = null;

	public MainListAdapter(Context context,
			ArrayList<ArrayList<FundSummary>> groups, ItemClickCallback listener) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		View v = null;
		// Index of the current entry within its group, which selects the set of views that entry
		// fills.
		int index = 0;
		ArrayList<FundSummary> bean = groups.get(position);
		if (bean.size() == 1) {
			holder = ItemViewHolder.obtain(context, convertView, parent,
					R.layout.wopay_foundation_main_listitem2, position);
			View btn = holder.findView(R.id.wopay_foundation_main_listitem2_btn);
			TextView tvTitle = (TextView) holder
					.findView(R.id.wopay_foundation_main_listitem2_title);
			TextView tvProName = (TextView) holder
					.findView(R.id.wopay_foundation_main_listitem2_proName);
			ImageView iv_icon = (ImageView) holder.findView(R.id.wopay_foundation_main_listitem2_icon);
			TextView tv_ps1 = (TextView) holder
					.findView(R.id.wopay_foundation_main_listitem2_ps1);
			TextView tv_ps2 = (TextView) holder
					.findView(R.id.wopay_foundation_main_listitem2_ps2);
			TextView tv_ps3 = (TextView) holder
					.findView(R.id.wopay_foundation_main_listitem2_description);
			
			// This loop runs exactly once, since the group has one entry.
			for (FundSummary item : bean) {
				tv_ps1.setText(item.getCode());
				tv_ps2.setText(item.getType());
				tvProName.setText(item.getName());
				tv_ps3.setText(item.getDate());
				// getStatus() supplies a drawable resource id for the icon.
				iv_icon.setImageResource(item.getStatus());
				btn.setOnClickListener(this);
			}
			
			
			v = holder.getRootView();
		} else if (bean.size() == 3) {
			holder = ItemViewHolder.obtain(context, convertView, parent,
					R.layout.wopay_foundation_main_listitem1, position);
			for (FundSummary item : bean) {
				TextView tv_proName = null;
				TextView tv_ps1 = null;
				TextView tv_ps2 = null;
				TextView tv_ps3 = null;
				ImageView iv_icon = null;
				View btn = null;
				if (index == 0) {
					tv_proName = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_proName1);
					tv_ps1 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_ps1_1);
					tv_ps2 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_ps1_2);
					btn = holder.findView(R.id.wopay_foundation_main_listitem1_btn1);
					iv_icon = (ImageView) holder.findView(R.id.wopay_foundation_main_listitem1_icon1);
				} else if (index == 1) {
					tv_proName = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_proName2);
					tv_ps1 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_ps2_1);
					tv_ps2 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_ps2_2);
					btn = holder.findView(R.id.wopay_foundation_main_listitem1_btn2);
					iv_icon = (ImageView) holder.findView(R.id.wopay_foundation_main_listitem1_icon2);
				} else if (index == 2) {
					tv_proName = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_proName3);
					tv_ps1 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_ps3_1);
					tv_ps2 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_ps3_2);
					tv_ps3 = (TextView) holder
							.findView(R.id.wopay_foundation_main_listitem1_description3);
					btn = holder.findView(R.id.wopay_foundation_main_listitem1_btn3);
					iv_icon = (ImageView) holder.findView(R.id.wopay_foundation_main_listitem1_icon3);
					tv_ps3.setText(item.getDate());
				}
				tv_proName.setText(item.getName());
				tv_ps1.setText(item.getCode());
				tv_ps2.setText(item.getType());
				iv_icon.setImageResource(item.getStatus());
				btn.setOnClickListener(this);
				index++;
			}
			v = holder.getRootView();
		}
		else {
			holder = ItemViewHolder.obtain(context, convertView, parent,
					R.layout.wopay_foundation_main_listitem3, position);
			for (FundSummary item : bean) {
				View btn = null;
				if (index == 0) {
					btn = holder
							.findView(R.id.wopay_foundation_main_listitem3_btn1);
				} else if (index == 1) {
					btn = holder
							.findView(R.id.wopay_foundation_main_listitem3_btn2);
				} else if (index == 2) {
					btn = holder
							.findView(R.id.wopay_foundation_main_listitem3_btn3);
				} else if (index == 3) {
					btn = holder
							.findView(R.id.wopay_foundation_main_listitem3_btn4);
				}else if (index == 4) {
					btn = holder
							.findView(R.id.wopay_foundation_main_listitem3_btn5);
				}
				// the name and text views are looked up inside the current button
				TextView tv_proName = (TextView) holder
						.findChildView(R.id.wopay_foundation_main_listitem3_item_proName,btn);
				TextView tv_ps1 = (TextView) holder
						.findChildView(R.id.wopay_foundation_main_listitem3_item_ps,btn);
				tv_proName.setText(item.getName());
				tv_ps1.setText(item.getCode());
				btn.setOnClickListener(this);
				// The tag is the entry's index in the group; for example, the third entry's button
				// carries 2.
				btn.setTag(Integer.valueOf(index));
				index++;
			}
			v = holder.getRootView();
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		listener.click(v);
	}
}
