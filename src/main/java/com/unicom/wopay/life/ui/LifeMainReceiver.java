/*
 * Reacts to two broadcasts on behalf of the life screen. A GPS choice stops the location client
 * and, unless the session's district already equals the activity's district, takes provinceCode
 * and provinceName from the intent, shows the name in brackets and reloads data. A login success
 * resumes the action recorded in pendingAction: 1 recharges, 2 withdraws, any other value does
 * nothing.
 */
package com.unicom.wopay.life.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LifeMainReceiver extends BroadcastReceiver {

	LifeMainReceiver(LifeMainActivity lifeMainActivity) {
		this.activity = lifeMainActivity;
	}

	final LifeMainActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.unicom.wopay.utils.broadcast.gpsChoice")) {
			activity.locationClient.stop();
			if (activity.userInfo.getDistrict().equals(activity.district)) {
				return;
			}
			activity.district = intent.getStringExtra("provinceCode");
			activity.province = intent.getStringExtra("provinceName");
			activity.gpsButton.setText("【"+activity.province+"】");
			activity.loadLifeData();
		} else if (action.equals("com.unicom.wopay.utils.broadcast.loginSuccess")) {
			if (activity.pendingAction == 1) {
				activity.handleRecharge();
			} else if (activity.pendingAction == 2) {
				activity.handleWithdraw();
			}
		}
	}
}
