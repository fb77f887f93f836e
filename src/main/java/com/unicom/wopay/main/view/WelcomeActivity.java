/*
 * Launch screen that decides how the app starts. On first launch it resets login input, prepares
 * settings, posts the jh02 XML request and, after two seconds, shows a two-image guide whose taps
 * lead to the main screen. On later launches it shows the background, and onResume posts a
 * two-second jump to the main screen that onPause and onDestroy cancel. onResume also caches an
 * intent for a message screen when the launch intent asks for one, and sends logged-in users who
 * have no gesture pattern to pattern creation first.
 */
package com.unicom.wopay.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.MessageActivity;
import com.unicom.wopay.me.ui.MessageContentActivity;
import com.unicom.wopay.me.ui.MessageWebActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.model.bean.TS02Bean;
import com.android.volley.Request;

public class WelcomeActivity extends Activity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();


    Handler handler;
    UserSession settings;

    LinearLayout bgLayout;
    LinearLayout guideLayout;

    /**
     * Guide image index: 0 while the first image shows, 1 after the first tap; GuideClickListener
     * reads and advances it.
     */
    int guideStep = 0;

    // set on first launch: the guide pages lead on to the main screen instead of the timed jump
    boolean skipDelayedJump = false;


    /**
     * One shared instance, so cancelJump removes exactly the callback that onResume posts.
     */
    Runnable jumpRunnable = new DelayedJumpRunnable(this);
    private void cancelJump() {
	handler.removeCallbacks(jumpRunnable);
    }

    Intent pendingMessageIntent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Set true on each creation; ExitDialogListener clears it.
	MyApplication.appReady = true;

	setContentView(R.layout.wopay_welcome);


	bgLayout = (LinearLayout)findViewById(R.id.wopay_bg_ll);
	guideLayout = (LinearLayout) findViewById(R.id.wopay_guide_ll);
	settings = new UserSession(this);
	handler = new Handler();
	if(true == settings.isFirstEnter()) {
	    settings.setFirstEnter(false);
	    settings.clearLoginInput();

	    settings.createImageFolder();
	    settings.initFirstEnterSettings();

	    skipDelayedJump = true;

	    // Posted on a new Handler rather than handler, so cancelJump does not remove it and the
	    // guide still appears after a pause.
	    new Handler().postDelayed(new GuideRunnable(this),2000);
	    Logger.error("firstenter", "run jh02....................");
	    //new jh02
	    String url = UrlBuilder.getActiveUserJh02Url(this);
	    String word = XmlRequestBuilder.buildJh02Request(this);
	    Logger.error("firstenter", "word is " + word);
	    // The response and error listeners do nothing with the reply, so the request does not
	    // affect this screen's flow.
	    XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, word, new XmlResponseListener(this),new ErrorResponseListener(this));
	    MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
	} else {
	    guideLayout.setVisibility(View.GONE);
	    bgLayout.setVisibility(View.VISIBLE);
	}
    }

    final void startMainActivity() {
    	Intent intent = new Intent(this, MainActivity.class);
    	// SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity and removes the activities
    	// above it instead of stacking a new one.
    	intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
	Logger.error(TAG, "onDestroy");
	cancelJump();
	super.onDestroy();
    }

    @Override
    protected void onPause() {
	Logger.error(TAG, "onPause");
	// Cancelling on pause means the jump fires only if the screen stays in front for the full two
	// seconds; onResume posts it again.
	cancelJump();
	super.onPause();
    }

    @Override
    protected void onResume() {
	Logger.error(TAG, "onResume");
	super.onResume();

    Intent intent = getIntent();
	if (intent != null) {
	    // Only launch intents flagged as needing login are copied; the copy carries the web flag
	    // and bean, and its target is chosen from them.
	    if (intent.getBooleanExtra("message_need_login", false)) {
	    boolean isWeb = intent.getBooleanExtra("message_is_web",false);
	    pendingMessageIntent = new Intent();
	    pendingMessageIntent.putExtra("message_need_login", true);
	    pendingMessageIntent.putExtra("message_is_web",isWeb);
	    TS02Bean bean = (TS02Bean)intent.getSerializableExtra("bean");
	    // With a bean the target is MessageWebActivity when isWeb, otherwise
	    // MessageContentActivity; without a bean it is MessageActivity.
	    if (bean != null) {
	        pendingMessageIntent.putExtra("bean", intent.getSerializableExtra("bean"));

	        if (!isWeb) {
	            pendingMessageIntent.setClass(this, MessageContentActivity.class);
	        } else {
	            pendingMessageIntent.setClass(this, MessageWebActivity.class);
	        }
	    } else {
	        pendingMessageIntent.setClass(this, MessageActivity.class);
	    }



	    // The intent is only cached here, never started from this screen.
	    MyApplication.setCachedIntent(pendingMessageIntent);
	    }
	}


    if (settings.isLoggedIn()) {
            // A logged-in user with gestures on but no saved pattern goes to pattern creation, and
            // this screen finishes before any jump is posted.
            if (settings.isGestureEnabled() && !MyApplication.getInstance().getLockPatternManager().hasPattern()) {
        Logger.error(TAG, "=============================");
            Intent i = new Intent(this, GesturePassCreateActivity.class);
            startActivity(i);
                finish();
            return;
            }
            // Any other logged-in user is marked as needing to unlock.
            settings.setNeedUnlock(true);
        }


	// On first launch the flag is true, so only the guide taps lead on.
	if (!skipDelayedJump) {
	    handler.postDelayed(jumpRunnable, 2000);
	}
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
