/*
 * Sets up a first gesture password: the user draws a pattern on a lock view, and the pattern is
 * sent to the account service together with the mobile and password passed in the starting intent.
 * The listener, receiver, runnable and response objects are all built with this activity as their
 * argument, and they work through its package-level helpers and shared fields (selectedCells,
 * progressDialog, session). After a login query succeeds, onLoginSuccess marks the session logged
 * in, starts the daemon service and queues config and user-info requests. It then saves the drawn
 * cells as the local pattern and routes either through the intent held by LoginDialog or back to
 * MainActivity.
 */
package com.unicom.wopay.account.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.pay.dialog.BindCardDialog;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.lockpattern.Cell;
import com.unicom.wopay.utils.diy.lockpattern.LockPatternView;
import com.unicom.wopay.utils.diy.lockpattern.PatternListener;

import java.util.List;
import com.android.volley.Request;

public class GesturePassCreateActivity extends Activity {
    /**
     * Every request from this screen is queued under this tag.
     */
    static final String TAG = GesturePassCreateActivity.class.getSimpleName();
    /**
     * mobile, password and parent come from the starting intent's extras in onCreate and are null
     * when an extra is absent; uploadGesture sends mobile and password as they are.
     */
    String mobile;
    String password;
    String parent;
    protected TextView titleText;
    LockPatternView lockView;
    /**
     * Preview grid indexed [row][column], matching Cell.getRow()/getColumn(); initGridViews fills
     * it after the layout is set.
     */
    private View[][] gridViews = new View[3][3];
    /**
     * Stays null until a pattern is stored here; highlightSelected skips a null list and
     * onLoginSuccess saves whatever this holds.
     */
    protected List<Cell> selectedCells = null;
    UserSession session;

    BroadcastReceiver closeDialogReceiver = new GesturePassHomeKeyReceiver(this);
    Runnable clearRunnable = new ClearLockRunnable(this);
    protected PatternListener patternListener = new GesturePassPatternListener(this);
    BindCardDialog payInfo = null;
    /**
     * Created lazily by showProgress and then reused, so each call shows the same dialog instance.
     */
    LoadingDialog progressDialog = null;

    /**
     * Builds a DL04 login-style request from the intent's mobile and password plus the drawn
     * gesture, passing the other builder arguments as the fixed literals shown. The response
     * listener also receives the gesture, so the success path has the pattern that was actually
     * sent.
     */
    final void uploadGesture(String gesture) {
        String url = UrlBuilder.getAccountDl04Url(this);
        String xml = XmlRequestBuilder.buildDlRequest04(this, "1", "1", mobile,
                password, "", "1", gesture);

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new CreatePassResponseListener(this, gesture), new CreatePassErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Listens for the system's close-system-dialogs broadcast, which is sent for example when the
     * Home key is pressed; this runs from onResume and onDestroy unregisters it.
     */
    private void registerCloseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(closeDialogReceiver, filter);
    }

    final void showToast(String message) {
        WindowToast.makeText(this, message, 2000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Replaces the field's initial array and maps the nine preview ids row by row, so preview
     * index = row * 3 + column; for example preview_5 is row 1, column 2.
     */
    private void initGridViews() {
        gridViews = new View[3][3];

        gridViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
        gridViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
        gridViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);

        gridViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
        gridViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
        gridViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);

        gridViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
        gridViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
        gridViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
    }

    /**
     * Only adds the selected background and never resets cells; any cell whose row or column falls
     * outside 0..2 would throw ArrayIndexOutOfBoundsException.
     */
    final void highlightSelected() {
        if (selectedCells != null) {
            for (Cell c : selectedCells) {
                gridViews[c.getRow()][c.getColumn()].setBackgroundResource(R.drawable.wopay_gesture_create_grid_selected);
            }
        }
    }

    /**
     * Removing first keeps at most one clear pending, so repeated calls restart the 1500 ms delay:
     * a call at 0 ms and another at 1000 ms run the clear once, at 2500 ms.
     */
    final void scheduleClear() {
        lockView.removeCallbacks(clearRunnable);
        lockView.postDelayed(clearRunnable, 1500);
    }

    /**
     * When offline, the toast is shown, the loading dialog is dismissed and no request is queued.
     */
    final void requestLogin() {
        // The dialog is shown before the network check, so the offline branch has to dismiss it
        // itself; in the online branch it stays up until onLoginSuccess dismisses it.
        showProgress();

        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            dismissProgress();
        } else {
            String url = UrlBuilder.getAccountCx07Url(this);
            String xml = XmlRequestBuilder.buildQueryRequest07(this, "");
            XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new LoginResponseListener(this), new LoginErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(request, TAG);
        }
    }

    /**
     * The order matters: the session is set to logged in before the login broadcast, the daemon
     * start and the two follow-up requests, and the pattern is saved only after all of those.
     */
    final void onLoginSuccess() {
        showToast("登录成功.");
        dismissProgress();

        session.setLoginState(1);
        BroadcastSender.sendLoginSuccessBroadcast(this);
        startService(new Intent(this, DaemonServices.class));
        loadConfig();
        loadUserInfo();

        // Persists exactly the cells held in selectedCells, which may be null if no pattern was
        // stored.
        MyApplication.getInstance().getLockPatternManager().savePattern(selectedCells);

        // Routing: with no shared intent, go to MainActivity. If the shared intent carries
        // "closegesture", nothing happens and this activity stays open. With gotoscan true,
        // broadcast tab 0 and finish; with gotocoupon true, just finish. Otherwise start the
        // shared intent.
        if (LoginDialog.getSharedIntent() != null) {
            if (!LoginDialog.getSharedIntent().hasExtra("closegesture")) {
                if (LoginDialog.getSharedIntent().hasExtra("gotoscan")
                        && LoginDialog.getSharedIntent().getBooleanExtra("gotoscan", false)) {
                    Logger.error("run", "run 541...........................");
                    BroadcastSender.sendMainBroadcast(this, 0);
                    finish();
                } else if (LoginDialog.getSharedIntent().hasExtra("gotocoupon")
                        && LoginDialog.getSharedIntent().getBooleanExtra("gotocoupon", false)) {
                    finish();
                } else {
                    startActivity(LoginDialog.getSharedIntent());
                    // Cleared after use so a later login on any screen does not replay the same
                    // intent.
                    LoginDialog.setSharedIntent(null);
                    finish();
                }
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and pops the
            // activities above it, instead of stacking a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void loadUserInfo() {
        String url = UrlBuilder.getPushSz02Url(this);
        // Unlike uploadGesture, this reads mobile and user id from the session rather than from
        // the intent extras.
        String xml = XmlRequestBuilder.buildSzRequest02(this, session.getMobile(), session.getUserId(), "ALL", "1");
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new GesturePassResponseListener(this), new GesturePassErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void loadConfig() {
        String url = UrlBuilder.getVerSysControlUrl(this);
        String xml = XmlRequestBuilder.buildVersionRequest(this);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new ShopSyncResponseListener(this), new ShopSyncErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * The dialog cannot be closed by the back key or by an outside touch, so only dismissProgress
     * hides it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DismissOnCancelListener(this));
        }

        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created, so error paths may call it unconditionally.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only broadcasts login success; it neither finishes this activity nor saves the pattern.
     */
    final void goHome() {
        BroadcastSender.sendLoginSuccessBroadcast(this);
    }

    // The back key is swallowed so the gesture has to be set.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first back key-down is consumed; repeats and every other key go to the default
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * findViewById needs the layout set first, and the lock view gets its listener only after the
     * extras and session are loaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gesturepassword_create);
        session = new UserSession(this);
        mobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
        parent = getIntent().getStringExtra("parent");
        titleText = (TextView) this.findViewById(R.id.gesturepwd_create_text);
        lockView = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
        lockView.setOnPatternListener(patternListener);
        lockView.setTactileFeedbackEnabled(true);
        titleText.setText("为了保护您的账户安全,请绘制手势密码");
        initGridViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration made in onResume.
        unregisterReceiver(closeDialogReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        registerCloseReceiver();
    }
}
