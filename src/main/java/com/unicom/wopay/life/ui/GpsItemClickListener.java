/*
 * Applies a tapped city from LifeGpsActivity's gpsItems. The item's title is stored as the
 * district and its link as the province in loginManager, and the sub-region code and name are
 * cleared. A GPS-choice broadcast then carries the same two values, and the screen closes.
 */
package com.unicom.wopay.life.ui;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.life.model.ItemInfo;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

class GpsItemClickListener implements AdapterView.OnItemClickListener {
	final LifeGpsActivity activity;

	GpsItemClickListener(LifeGpsActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemInfo item = this.activity.gpsItems.get(position);
		this.activity.loginManager.setDistrict(item.getTitle());
		this.activity.loginManager.setProvince(item.getLink());
		this.activity.loginManager.setSubRegionCode("");
		this.activity.loginManager.setSubRegionName("");
		BroadcastSender.sendGpsChoiceBroadcast(this.activity, item.getTitle(), item.getLink());

		this.activity.finish();
	}
}
