/*
 * Receives screen and system-dialog broadcasts for one BaseActivity and maintains the session's
 * press-home flag that onResume consumes. Screen off, or a close-system-dialogs broadcast with
 * reason homekey, sets the flag. Screen on clears it, and for a logged-in user with gesture lock
 * and a saved pattern it either forces logout or opens gesture unlock right away. User-present
 * only logs.
 */
package com.unicom.wopay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.unicom.wopay.account.ui.GesturePassUnlockActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.sys.service.LoginOutServices;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

class ScreenReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ScreenReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			Logger.error(BaseActivity.TAG, "ACTION_SCREEN_ON");
			
			// Cleared so the onResume that follows screen-on does not run the checks a second
			// time.
			activity.prefs.setIsPressHome(false);
			if(activity.prefs.isLoggedIn()){
				if(activity.prefs.isGestureEnabled() &&  MyApplication.getInstance().getLockPatternManager().savedPatternExists()){
					
					    // Same logout sequence as BaseActivity.onResume: broadcasts, clear state,
					    // logout service, MainActivity to front, then finish.
					    if(activity.prefs.needLoginOut()){
					    	BroadcastSender.sendLoginOutBroadcast(activity);
					    	
					    	activity.prefs.clearLoginState();
				    		
				    		Intent test_intent = new Intent(activity.getApplicationContext(), LoginOutServices.class);
				    		activity.startService(test_intent);
					    	
				    		Intent mainIntent = new Intent(activity, MainActivity.class);
					      	mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |   
				                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
					      	mainIntent.putExtra("closegesture", true);
					      	activity.startActivity(mainIntent );
					      	
					    	BroadcastSender.sendReLoginBroadcast(activity);
					      	
					      	activity.finish();
					    }else{
					    	activity.startActivity(new Intent(activity, GesturePassUnlockActivity.class));
					    }
					 }
			}
			
	    }else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
	    	Logger.error(BaseActivity.TAG, "ACTION_SCREEN_OFF");
	    	// Depends on MyApplication.currentActivity having been set by an earlier onResume.
	    	Logger.error("topActivity", "home top = " + MyApplication.currentActivity.getClass().getName());

	    	 activity.prefs.setIsPressHome(true);
	    }else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
			Logger.error(BaseActivity.TAG, "ACTION_USER_PRESENT");
	    }else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())){
			Logger.error(BaseActivity.TAG, "ACTION_CLOSE_SYSTEM_DIALOGS");
			String reason = intent.getStringExtra("reason");
			Logger.error(BaseActivity.TAG, "reason="+reason);
			
			// Only the "homekey" reason counts as leaving the app; other reasons just log.
			if(reason != null && reason.equals("homekey")){
				activity.prefs.setIsPressHome(true);
			}
	    }
		else if(Intent.ACTION_PROVIDER_CHANGED.equals(intent.getAction())){
			activity.showAlert("main", "main", false, true);
		}
    }
}
