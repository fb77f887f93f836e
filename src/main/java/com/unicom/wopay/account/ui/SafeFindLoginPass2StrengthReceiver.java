/*
 * Refreshes the password-strength display and the submit button on each text-change broadcast from
 * the second recovery screen. The strength is taken from the first element of the array returned
 * by the new password field's getPassLevel. Three bar views and one label show the result.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class SafeFindLoginPass2StrengthReceiver extends BroadcastReceiver {
	final SafeFindLoginPass2Activity activity;

	SafeFindLoginPass2StrengthReceiver(SafeFindLoginPass2Activity safeFindLoginPass2Activity) {
		activity = safeFindLoginPass2Activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.unicom.wopay.utils.broadcast.textChange")) {
			// 密码强度校验,仅显示用
			int[] level = activity.newPassEdit.getPassLevel();
			// Level 3 fills all three bars and labels the password high, level 2 fills two, and
			// level 1 fills one. Any other value, including 0, blanks every bar and clears the
			// label. Example: level 2 paints bars 1 and 2 with #6eaf10 and bar 3 with #f2f2f2,
			// then labels it medium.
			if (level[0] == 3) {
				activity.passLevel1Tv.setBackgroundColor(Color
						.parseColor("#6eaf10"));
				activity.passLevel2Tv.setBackgroundColor(Color
						.parseColor("#6eaf10"));
				activity.passLevel3Tv.setBackgroundColor(Color
						.parseColor("#6eaf10"));
				activity.passLevelTv.setText("高");
			} else if (level[0] == 2) {
				activity.passLevel1Tv.setBackgroundColor(Color
						.parseColor("#6eaf10"));
				activity.passLevel2Tv.setBackgroundColor(Color
						.parseColor("#6eaf10"));
				activity.passLevel3Tv.setBackgroundColor(Color
						.parseColor("#f2f2f2"));
				activity.passLevelTv.setText("中");
			} else if (level[0] == 1) {
				activity.passLevel1Tv.setBackgroundColor(Color
						.parseColor("#6eaf10"));
				activity.passLevel2Tv.setBackgroundColor(Color
						.parseColor("#f2f2f2"));
				activity.passLevel3Tv.setBackgroundColor(Color
						.parseColor("#f2f2f2"));
				activity.passLevelTv.setText("低");
			} else {
				activity.passLevel1Tv.setBackgroundColor(Color
						.parseColor("#f2f2f2"));
				activity.passLevel2Tv.setBackgroundColor(Color
						.parseColor("#f2f2f2"));
				activity.passLevel3Tv.setBackgroundColor(Color
						.parseColor("#f2f2f2"));
				activity.passLevelTv.setText("");
			}

			// 两次密码均不为空 下一步按钮可点击
			if (activity.newPassEdit
					.getOutput3() > 0 &&activity.confirmPassEdit
							.getOutput3() > 0) {
				activity.submitBtn.setEnabled(true);
			} else {
				activity.submitBtn.setEnabled(false);
			}
			
			
		}
	}
}
