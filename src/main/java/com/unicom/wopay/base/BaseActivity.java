/*
 * Base activity for the app's screens, tying screen broadcasts to session checks. onCreate
 * registers the activity with the application, builds the UserSession, hides the soft keyboard on
 * touches to the main layout and registers a ScreenReceiver, which onDestroy unregisters. The
 * receiver, onPause and onResume share state: the receiver sets the session's press-home flag on
 * screen off or a home-key close of system dialogs, onPause stamps MyApplication.startTime, and
 * the next onResume consumes the flag. A logged-in user with a gesture pattern is then sent to
 * gesture unlock or logged out, and one without it gets a timeout dialog.
 */
package com.unicom.wopay.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.account.ui.GesturePassUnlockActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.sys.service.LoginOutServices;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Package-visible so ScreenReceiver logs under the same tag.
     */
    static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Bound to this activity at construction, but it reads prefs, which is null until onCreate
     * assigns it.
     */
    protected BroadcastReceiver screenReceiver = new ScreenReceiver(this);
    
	/**
	 * Null when the content view has no view with id wopay_main_layout.
	 */
	public LinearLayout mainLayout;

	public UserSession prefs;

	/**
	 * Runs at the end of onCreate, after prefs exists, because every branch of the receiver
	 * dereferences activity.prefs.
	 */
	private void onOpen() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		
		registerReceiver(screenReceiver, filter);
	}
	
	
	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * that failure is swallowed here.
	 */
	private void onClose() {
		Logger.error(TAG, "unRegisterBroadcastReciver");
		try {
			unregisterReceiver(screenReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a non-cancelable dialog with route as title and alertStr as body; the positive button
	 * dismisses it. The cancel button appears only when isback is true, and its listener does
	 * nothing beyond the dialog's own dismissal.
	 */
	public void showAlert(final String alertStr, final String route,
			final boolean isback, final boolean ispost) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setCancelable(false);
		builder.setTitle(route);
		builder.setMessage(alertStr);

		builder.setPositiveButton("我知道了", new DismissClickListener(this));

		if (isback)
			builder.setNegativeButton("取消", new NoopClickListener(this));

		builder.show();
	}

	/**
	 * Empty so subclasses such as BaseTitleActivity can call super.onClick.
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication.instance.trackActivity(this);

		// Must be set before onOpen registers the receiver, which reads it.
		prefs = new UserSession(this);
		
		mainLayout = (LinearLayout) findViewById(R.id.wopay_main_layout);
		// Only layouts with a wopay_main_layout view get tap-to-hide-keyboard.
		if (mainLayout != null)
			mainLayout.setOnTouchListener(new TouchHideKeyboardListener(this));
		
		onOpen(); 
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");

		// Unregisters before super.onDestroy so the receiver holding this activity is not left
		// registered.
		onClose();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		
		// The next onResume measures time in the background from this stamp.
		MyApplication.startTime = System.currentTimeMillis();
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
		
		// Set on every resume; ScreenReceiver logs this activity's class on screen off, so it must
		// be non-null by then.
		MyApplication.currentActivity = this;
		Logger.error("topActivity", "base onresume " + MyApplication.currentActivity.getClass().getName());
        
        Logger.error(TAG, "prefs.getIsPressHome()="+prefs.getIsPressHome());
        // The flag is cleared at once, so only the first resume after the screen turned off or
        // home was pressed runs these checks.
        if (prefs.getIsPressHome()){
            
        	prefs.setIsPressHome(false);
        	
            if(prefs.isLoggedIn()){ 
                if(prefs.isGestureEnabled() && MyApplication.getInstance().getLockPatternManager().savedPatternExists()){
                    //如果启动手势密码 
                	Logger.error(TAG, "启动手势密码");
                    
                	// When the pending title is "gestrueunlock", it is reset and no unlock screen
                	// is opened on this resume.
                	if(MyApplication.getInstance().getPendingTitle().equals("gestrueunlock")){
                		MyApplication.getInstance().setPendingTitle("");
				   	}else{
				    		// Logout sequence: broadcast logout, clear login state, start
				    		// LoginOutServices, bring MainActivity forward, broadcast re-login and
				    		// finish. The return skips the gesture timestamp below.
				    		if(prefs.needLoginOut()){
				    			BroadcastSender.sendLoginOutBroadcast(this);
				    			
				    			prefs.clearLoginState();
					    		
					    		Intent test_intent = new Intent(getApplicationContext(), LoginOutServices.class);
					    		startService(test_intent);
				    			
				    			Intent intent = new Intent(this, MainActivity.class);
				    			// CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and
				    			// finishes the activities above it.
				    			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |   
				                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
				    			intent.putExtra("closegesture", true);
				    			startActivity(intent );
				    			
				    			BroadcastSender.sendReLoginBroadcast(this);
				    			
				    			this.finish();
				    			return;
				    		}
				    		
				         startActivity(new Intent(this, GesturePassUnlockActivity.class));
				    	}
				    	
				    	// Reached by both the "gestrueunlock" branch and the unlock-screen branch.
				    	prefs.setGestureTime(System.currentTimeMillis());
                }else{
                	Logger.error(TAG, "System.currentTimeMillis() is " + System.currentTimeMillis());
                	Logger.error(TAG, "MyApplication.lastTime  is " + MyApplication.startTime);
                	
                	// session times out after 30 minutes in the background
                	if((System.currentTimeMillis() - MyApplication.startTime)>1800000){
                		Logger.error(TAG, "chaoshi......");
                		// Only login state 1 gets the timeout dialog; any other state ignores the
                		// elapsed time.
                		if(1==prefs.getLoginState()){
                			// Not cancelable, so the user must press OK, which TimeoutOkListener
                			// handles.
                			new AlertDialog.Builder(this).setTitle("超时提示").setMessage(R.string.login_out_time).
                			setPositiveButton("确定",new TimeoutOkListener(this)).setCancelable(false).show();
                		}
                	}
                	
                }
            }
            
        }
	}
 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}
	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
