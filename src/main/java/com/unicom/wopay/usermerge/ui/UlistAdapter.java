/*
 * Adapter that presents UlistActivity.userList as rows of masked phone numbers, each with a check
 * icon. The activity owns both the list and selectedIndex, and this adapter reads them on each row
 * draw. UlistItemClickListener changes selectedIndex when the user taps a row.
 */
package com.unicom.wopay.usermerge.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;

class UlistAdapter extends BaseAdapter {

	final UlistActivity activity;

	UlistAdapter(UlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.userList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh holder is created on each call, but for a recycled view it is replaced by the
		// holder stored in the view's tag.
		ViewHolder viewHolder = new ViewHolder();
		// Rows are filled on every call, whether the view is newly inflated or recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.wopay_user_list_item, null);
			viewHolder.phoneText = (TextView) convertView.findViewById(R.id.wopay_userphone_tv);
			viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.wopay_userphone_rb);
			// The layout's original icon is kept in the ImageView's tag so it can be restored as
			// the unchecked image.
			viewHolder.checkIcon.setTag(viewHolder.checkIcon.getDrawable());
			convertView.setTag(viewHolder);

			// Whenever row 0 gets a newly inflated view rather than a recycled one, the selection
			// is set back to row 0.
			if (position == 0) {
				activity.selectedIndex = position;
			}
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String type = activity.userList.get(position).getPhone();
		// Only the masked form of the phone number from maskPhone is displayed.
		String userPhone = activity.maskPhone(type);
		viewHolder.phoneText.setText(userPhone);
		// The check state is set on every call so that a recycled view never keeps the icon of the
		// row it showed before.
		if (position == activity.selectedIndex) {
			viewHolder.checkIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.wopay_audio_checked));
		} else {
			viewHolder.checkIcon.setImageDrawable((Drawable) viewHolder.checkIcon.getTag());
		}

		return convertView;
	}

}
