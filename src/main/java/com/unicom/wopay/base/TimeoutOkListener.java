/*
 * OK handler for BaseActivity's session-timeout dialog. It clears the stored login state and
 * starts MainActivity.
 */
package com.unicom.wopay.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.main.view.MainActivity;

class TimeoutOkListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    TimeoutOkListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.prefs.clearLoginState();
		
		Intent intent = new Intent(activity, MainActivity.class);
	  	// NEW_TASK with CLEAR_TASK finishes every activity in the task, so MainActivity becomes
	  	// the only one.
	  	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	  	activity.startActivity(intent );
	}
    
}
