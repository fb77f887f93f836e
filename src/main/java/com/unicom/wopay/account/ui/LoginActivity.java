/*
 * Runs the sign-in screen. A login click checks the mobile number, clears the saved login state,
 * starts the logout service, stops the daemon service and queues the pre-login request.
 * onLoginSuccess, called from outside this file, broadcasts the result, restarts the daemon and
 * polling services, queues the account and profile requests, then opens either the main page or
 * the gesture-password setup before finishing. The forgot-password link checks the number the same
 * way and then queues a reset-code request. Every request is tagged with TAG. The shared loading
 * dialog is created lazily, and the broadcast receiver lives from onCreate to onDestroy.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.sys.service.LoginOutServices;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.android.volley.Request;

/**
 * 登录activity
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

    /**
     * Used both as the log tag and as the request-queue tag for every request this screen sends.
     */
    static final String TAG = LoginActivity.class.getSimpleName();
    MyEditText mobileEdit;
    UserSession deviceInfo;
    MyStrengEditText passwordEdit;
    TextView errorTipsTV, mobileTV, forgetPassTv;
    Button loginBtn;
    /**
     * Set in onCreate when the intent carries the "fogetGesturePass" key. When set, onLoginSuccess
     * always routes to gesture-password creation.
     */
    boolean fromGesturePass = false;
    /**
     * Built with this activity. It is registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver screenReceiver2 = new LoginScreenReceiver(this);

    /**
     * Shows the blocking loading dialog before queuing the pre-login request. The request is
     * tagged with TAG, like every request from this screen, so they can be handled as one group
     * in the queue.
     */
    private void requestLogin() {
        showLoadingDialog();
        String xmlUrl = UrlBuilder.getPreLoginUrl(this);
        String param = XmlRequestBuilder.buildPreLoginParams(this, "");
        XmlRequest request = new XmlRequest(this, Request.Method.POST, xmlUrl,
                param, new LoginResponseHandler(this),
                new LoginRequestErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 跳转到主页
     */
    final void onLoginSuccess() {
        // 登陆成功
        showToast("登录成功.");
        // Closes the dialog that requestLogin opened before the rest of the success work runs.
        dismissLoadingDialog();

        BroadcastSender.sendLoginSuccessBroadcast(LoginActivity.this);

        // 启动守护服务
        startService(new Intent(this, DaemonServices.class));
        // 启动轮询服务
        Intent intent = new Intent(this, PollingService.class);
        // Only the "isSys" flag with value false is passed to the polling service here.
        intent.putExtra("isSys", false);
        startService(intent);

        // 请求用用户账户信息
        loadAccountInfo();
        // 加载用户信息
        loadUserProfile();

        // 未启用手势密码或已保存手势密码时进入主页，否则创建手势密码
        if (!fromGesturePass && (!deviceInfo.isGestureEnabled() || MyApplication.getInstance().getLockPatternManager().savedPatternExists())) {
            // Route example: with fromGesturePass false and gestures disabled, the main page
            // opens. With fromGesturePass true, setup opens whatever the gesture settings are.
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and drops the
            // activities above it.
            Intent intentMain = new Intent(this, MainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentMain);
        } else {
            startActivity(new Intent(this, GesturePassCreateActivity.class));
        }

        // Removes the login screen after either route, so back does not return to it. The two
        // follow-up requests were already queued with handlers that hold this activity.
        finish();
    }

    /**
     * 请求账户信息
     */
    private void loadAccountInfo() {
        String xmlUrl = UrlBuilder.getAccountInfoUrl(this);
        String param = XmlRequestBuilder.buildAccountInfoParams(this, deviceInfo.getUserId(), deviceInfo.getAccountNo(),
                "ALL", "1");
        // The result of this request does not affect the navigation in onLoginSuccess, which has
        // already been decided by the time it replies.
        XmlRequest request = new XmlRequest(this, Request.Method.POST, xmlUrl,
                param, new LoginNoopResponseHandler(this),
                new LoginNoopErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 加载用户信息
     */
    private void loadUserProfile() {
        String xmlUrl = UrlBuilder.getUserProfileUrl(this);
        String param = XmlRequestBuilder.buildUserProfileParams(this);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, xmlUrl,
                param, new DatabaseSaveResponseHandler(this),
                new LoginIgnoreErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Validation strips spaces from the number, but the raw field text, spaces included, is what
     * is sent and handed to the response handler.
     */
    private void requestResetCode() {
        showLoadingDialog();
        String mobile = mobileEdit.getText().toString();
        String url = UrlBuilder.getResetCodeUrl(this);
        String param = XmlRequestBuilder.buildResetCodeParams(this, "2", mobile);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                param, new SecurityQuestionResponseHandler(this, mobile),
                new LoginVolleyErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 使用动态密码登录
     */
    final void loginWithCode(String dynamicPass) {
        // Unlike requestLogin, this does not open the loading dialog itself. The password comes
        // from the secure field's getOutput2, not from getText.
        String mobile = mobileEdit.getText().toString();
        String password = passwordEdit.getOutput2();

        String url = UrlBuilder.getLoginUrl(this);
        String param = XmlRequestBuilder.buildLoginParams(this, "1", "1", mobile, password, "",
                "1", dynamicPass);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                param, new AccountLoginResponseHandler(this, mobile, password,
                        dynamicPass), new LoginNetworkErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 出错提示
     */
    final void showErrorTip(String string) {
        errorTipsTV.setText(string);
    }

    /**
     * The positive button's listener receives the mobile number. The negative button's listener
     * receives only this activity.
     */
    final void showFirstLoginDialog(final String mobile) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle("温馨提示");
        alertDialogBuilder.setMessage("第一次登录吧，请获取动态密码");
        alertDialogBuilder.setPositiveButton("确定",
                new RegisterActivateDialogListener(this, mobile));
        alertDialogBuilder.setNegativeButton("取消",
                new LoginDialogDismissListener(this));
        alertDialogBuilder.buildDialog().show();
    }

    /**
     * Same layout as showFirstLoginDialog, but with a different message and different listener
     * classes.
     */
    final void showNotLoggedInDialog(String mobile) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle("温馨提示");
        alertDialogBuilder.setMessage("还没有登录过哦，请获取动态密码");
        alertDialogBuilder.setPositiveButton("确定",
                new RegisterActivateClickListener(this, mobile));
        alertDialogBuilder.setNegativeButton("取消",
                new LoginDialogCloseListener(this));
        alertDialogBuilder.buildDialog().show();
    }

    /**
     * 显示toast
     */
    final void showToast(String msg) {
        (WindowToast.makeText(this, msg, 4000)).setAnimation(R.style.toast_anim).show();
    }

    /**
     * 校验手机号后请求登录
     */
    private void onClose() {
        // Checks run in order: empty field, then number format on the text with spaces removed,
        // then network. The first failure sets the tip and stops. An empty field therefore shows
        // "请输入手机号码" and sends nothing.
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            showErrorTip("请输入手机号码");
            return;
        }

        if (!InputValidator2.isMobileNumber(mobile.replace(" ", ""))) {
            showErrorTip("请输入正确的手机号");
            return;
        }

        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            // 启动注销服务并停止守护服务
            deviceInfo.clearLoginState();
            startService(new Intent(getApplicationContext(),
                    LoginOutServices.class));
            stopService(new Intent(this, DaemonServices.class));

            requestLogin();
        }
    }

    private void registerActionReceivers() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        // The custom text-change action and the system screen, unlock and close-dialog actions all
        // go to the one receiver.
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(this.screenReceiver2, filter);
    }

    private void unregisterActionReceivers() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // unregisterReceiver throws if the receiver is not registered. The exception is dropped so
        // onDestroy can still reach super.onDestroy.
        try {
            unregisterReceiver(this.screenReceiver2);
        } catch (Exception e) {
        }
    }

    // 显示加载对话框
    private void showLoadingDialog() {
        // Created once and reused. Being non-cancelable, the back key and outside touches do not
        // close it, so the cancel listener fires only on an explicit cancel().
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog
                    .setOnCancelListener(new LoginDialogCancelListener(this));
        }
        loadingDialog.show();
    }

    // 关闭加载对话框
    final void dismissLoadingDialog() {
        // Null check needed because onDestroy calls this even when no request ever created the
        // dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 退出程序
    private void exitApp() {
        // Finishes every tracked activity and records the exit flag before finishing this one.
        MyApplication.instance.finishAllActivities();
        deviceInfo.setExitFlag(true);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first key-down of back is handled, and held-key repeats are ignored. Example: a
        // press at time t shows the toast. A second press within 2000 ms exits. A press at t+2500
        // shows the toast again and restarts the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }

            // The handled back press is consumed, so the default back handling never finishes the
            // screen.
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View arg0) {
        // Both keyboards are closed before the debounce check, so they close even on a click that
        // is then ignored.
        SystemUtils.hideSoftInput(this, arg0);
        passwordEdit.StopPassGuardKeyBoard(); 
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }
        // The error tip is cleared only when a network is available and a click is dispatched.
        if (!SystemUtils.isNetworkAvailable(this)) {

            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {

            showErrorTip("");
            if (arg0.getId() == R.id.loginBtn) {
                onClose();
            } else if (arg0.getId() == R.id.forgetPassTv) {
                // Repeats the empty and format checks from onClose before the reset-code request
                // is sent.
                String mobile = mobileEdit.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    showErrorTip("请输入手机号.");

                } else if (!InputValidator2.isMobileNumber(mobile.replace(" ",""))) {
                    showErrorTip("请输入正确的手机号");
                } else {
                    requestResetCode();
                }
            }
        }
    }

    /**
     * Starting at 0 makes the first back press always fall outside the 2000 ms window and show the
     * toast.
     */
    private long lastBackPressTime = 0;
    LoadingDialog loadingDialog = null; // 加载等待对话框

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.wopay_account_login);
        super.onCreate(savedInstanceState);
        deviceInfo = new UserSession(this);
        // The license is set before the password field is configured and its secure keyboard
        // initialised.
        MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));

        mobileTV = (TextView) findViewById(R.id.mobileTV);
        mobileEdit = (MyEditText) findViewById(R.id.mobileEdt);
        mobileEdit.setRule(MyEditText.RULE_MOBILE);
        mobileEdit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        passwordEdit = (MyStrengEditText) findViewById(R.id.passEdt);
        // Input is encrypted and capped at 24 characters.
        passwordEdit.setEncrypt(true);
        passwordEdit.setButtonPress(true);
        passwordEdit.setMaxLength(24);
        passwordEdit.initPassGuardKeyBoard();
        errorTipsTV = (TextView) findViewById(R.id.errorTipsTV);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        forgetPassTv = (TextView) findViewById(R.id.forgetPassTv);

        forgetPassTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        forgetPassTv.getPaint().setAntiAlias(true);// 抗锯齿

        loginBtn.setOnClickListener(this);
        forgetPassTv.setOnClickListener(this);

        loginBtn.setEnabled(false);

        // 获取key(上层传来的手机号和拥有的手势密码标识符)
        Intent intent = getIntent();
 
        // A non-empty "mobile" extra fills the field, makes it read-only and removes its
        // drawables. Otherwise the field is cleared only when no user is logged in.
        if (intent.hasExtra("mobile") && !intent.getStringExtra("mobile").equals("")) {

            mobileEdit.setReadOnly(true);
            mobileEdit.setCompoundDrawables(null, null, null, null);
            String str = intent.getStringExtra("mobile");
            mobileEdit.setText(str);

        } else if (!deviceInfo.isLoggedIn()) {
            mobileEdit.setText("");
        }

        // Only the presence of the key matters; its value is never read.
        if (intent.hasExtra("fogetGesturePass")) {
            fromGesturePass = true;
        }

        this.registerActionReceivers();
    }

    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // The dialog is dismissed and the receiver removed before the base class tears down.
        dismissLoadingDialog();
        unregisterActionReceivers();
        super.onDestroy();
    }

    protected void onPause() {
        Logger.error(TAG, "onPause");
        super.onPause();
    }

    protected void onResume() {
        Logger.error(TAG, "onResume");
        super.onResume();
    }

    public void onStart() {
        Logger.error(TAG, "onStart");
        super.onStart();

    }

    public void onStop() {
        Logger.error(TAG, "onStop");
        super.onStop();

    }
}
