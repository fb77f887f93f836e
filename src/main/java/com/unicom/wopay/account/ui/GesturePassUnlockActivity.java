/*
 * Unlocks with a saved gesture: the drawn pattern is sent with the session's stored mobile and
 * password in a DL04 request, and a separate CX07 query path ends in navigateAfterUnlock. That
 * method notifies or finishes according to the activity on top, starts the daemon and polling
 * services and queues a config sync. Lockout state (failCount, countDownTimer) and the delayed
 * runnables are shared with the helper objects built with this activity. Two back presses within 2
 * s close every activity, and the screen receiver lives from onCreate to onDestroy.
 */
package com.unicom.wopay.account.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.MeMainActivity;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.lockpattern.LockPatternView;
import com.unicom.wopay.utils.diy.lockpattern.PatternListener;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.android.volley.Request;

public class GesturePassUnlockActivity extends Activity {
    static final String TAG = GesturePassUnlockActivity.class.getSimpleName();

    /**
     * Starts at 0; none of this class's own methods change it.
     */
    int failCount = 0;
    /**
     * Null until assigned; onDestroy cancels it only when it is set.
     */
    CountDownTimer countDownTimer = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * posted runnables run on the UI thread.
     */
    Handler handler = new Handler();
    Runnable hideErrorRunnable = new ClearPatternRunnable(this);

    protected PatternListener patternListener = new PatternCallback(this);
    Runnable clearRunnable = new LockoutRunnable(this);
    LoginDialog intentHolder = null;

    private TextView messageText;
    private TextView otherText;
    private TextView errorText;
    TextView forgetText;
    LockPatternView lockView;
    UserSession session;

    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    /**
     * Credentials are read from the session at call time, and the request has the same shape as
     * the one used for creating a gesture; the response listener gets mobile, password and
     * pattern.
     */
    final void verifyPattern(String pattern) {
        String mobile = session.getMobile();
        String password = session.getPassword();

        String url = UrlBuilder.getAccountDl04Url(this);
        String xml = XmlRequestBuilder.buildDlRequest04(this, "1", "1", mobile, password, "",
                "1", pattern);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new LogoutResponseListener(this, mobile, password, pattern), new LogoutErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so showError("", c) hides the text;
     * INVISIBLE keeps its layout space so the screen does not shift.
     */
    final void showError(String message, int color) {
        errorText.setText(message);
        errorText.setTextColor(color);
        if (TextUtils.isEmpty(message)) {
            errorText.setVisibility(View.INVISIBLE);
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the progress dialog before queuing; navigateAfterUnlock dismisses it.
     */
    private void fetchUserInfo() {
        showProgress();
        String url = UrlBuilder.getAccountCx07Url(this);
        String xml = XmlRequestBuilder.buildQueryRequest07(this, "");
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new VerifyResponseListener(this), new VerifyErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    final void showToast(String message) {
        WindowToast.makeText(this, message, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Chooses the main-screen tab broadcast from the type of MyApplication.currentActivity, or
     * sends the login broadcast when no activity is recorded. finish() does not return early, so
     * the services and the config request run on every branch, and finish is called again at the
     * end.
     */
    @SuppressLint("InlinedApi")
    final void navigateAfterUnlock() {
        dismissProgress();

        if (MyApplication.currentActivity != null) {
            Logger.error("topActivity", "top activity is ==== " + MyApplication.currentActivity.getClass().getName());
            if (MyApplication.currentActivity instanceof WalletMainActivity) {
                Logger.error("topActivity", "run....0...");
                BroadcastSender.sendMainBroadcast(this, 0);
            } else  if (MyApplication.currentActivity instanceof WalletMainActivity) {
                Logger.error("topActivity", "run....2...");
                BroadcastSender.sendMainBroadcast(this, 2);
            } else if (MyApplication.currentActivity instanceof MeMainActivity) {
                Logger.error("topActivity", "run....3...");
                BroadcastSender.sendMainBroadcast(this, 3);
            } else {
                finish();
            }
        } else {
            Logger.error("topActivity", "else...");
            BroadcastSender.sendLoginSuccessBroadcast(this);
        }

        startService(new Intent(this, DaemonServices.class));

        Intent intent = new Intent(this, PollingService.class);
        // Starts the polling service with isSys set to false.
        intent.putExtra("isSys", false);
        startService(intent);
        loadConfig();
        finish();
    }

    private void loadConfig() {
        String url = UrlBuilder.getVerSysControlUrl(this);
        String xml = XmlRequestBuilder.buildVersionRequest(this);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new SyncResponseListener(this), new IgnoreErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Offline, it only shows a toast; no progress dialog is shown and no request is queued.
     */
    final void checkNetwork() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            fetchUserInfo();
        }
    }

    /**
     * Closes every activity the application tracks, then this one.
     */
    final void exitApp() {
        MyApplication.instance.finishAllActivities();
        finish();
    }

    /**
     * Besides the screen and user-present actions, it also listens for close-system-dialogs and an
     * app-specific action; it is registered once, in onCreate.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("com.unicom.wopay.utils.broadcast.closegestrue");
        registerReceiver(screenReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which is why the call is wrapped.
     */
    private void unregisterScreenReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            // The receiver may not be registered.
        }
    }

    LoadingDialog progressDialog = null;

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be cancelled by the user, so it closes only through
            // dismissProgress.
            progressDialog.setOnCancelListener(new CancelDismissListener(this));
        }
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts at 0, so the first back press always shows the hint instead of exiting.
     */
    private long lastBackTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            // Example: a press at t shows the hint; a second press at t+1500 exits, while one at
            // t+2500 shows the hint again and restarts the window. A gap of exactly 2000 ms also
            // exits.
            if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                showToast("再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_unlock);

        session = new UserSession(this);

        messageText = (TextView) findViewById(R.id.gesturepwd_unlock_text);
        errorText = (TextView) findViewById(R.id.gesturepwd_unlock_error_text);
        lockView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
        lockView.setOnPatternListener(patternListener);
        lockView.setTactileFeedbackEnabled(true);
        forgetText = (TextView) findViewById(R.id.gesturepwd_unlock_forget);
        forgetText.setOnClickListener(new ForgetPassClickListener(this));
        otherText = (TextView) findViewById(R.id.gesturepwd_unlock_other);
        otherText.setOnClickListener(new LoginRedirectClickListener(this));

        // Show the mobile number with its middle part masked.
        String mobile = InputValidator2.formatMobile(session.getMobile());
        // Assumes formatMobile returns at least three space-separated groups; the first and third
        // are shown, and the second is replaced by asterisks.
        String[] mm = mobile.split(" ");
        messageText.setText(mm[0] + " **** " + mm[2]);

        // Registered here and not in onResume, so the receiver stays active while the activity is
        // in the background.
        registerScreenReceiver();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog and cancelling the timer here stops either from outliving the
        // activity.
        dismissProgress();
        unregisterScreenReceiver();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
