/*
 * A dialog that asks the user of the stored mobile number for a password, logs them in, and then
 * routes to the screen that was waiting. Confirm sends a session query whose reply
 * LoginResponseListener handles; it calls doLogin, which posts the password with that session id,
 * and the response listeners call back into package-level methods such as onLoginSuccess,
 * showError and hideProgress. The static pendingIntent is shared by every instance and is used up
 * after login. show registers a broadcast receiver that dismiss unregisters, so the two calls must
 * stay paired.
 */
package com.unicom.wopay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.ui.GesturePassCreateActivity;
import com.unicom.wopay.account.ui.RegisterAllActivity;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.pay.dialog.BindCardDialog;
import com.unicom.wopay.sys.service.DaemonServices;
import com.unicom.wopay.sys.service.PollingService;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.android.volley.Request;

public class LoginVerifyDialog extends BaseDialog {

    static final String TAG = LoginVerifyDialog.class.getSimpleName();

    Button confirmButton;
    Button cancelButton;
    TextView mobileText;
    MyStrengEditText passwordEdit;
    TextView errorTips;
    String sessionId = "";
    String smsCode = "";
    /**
     * Set by requestForgetPassword from the stored session just before the security-question
     * request.
     */
    String mobile = "";
    UserSession userSession;
    /**
     * Static, so a new dialog overwrites the target left by an earlier one; onLoginSuccess
     * launches and clears it unless a scan or coupon flag sends the flow elsewhere.
     */
    public static Intent pendingIntent = null;

    BindCardDialog payDialog = null;

    /**
     * Created once per dialog so that the same instance can be unregistered in dismiss after it
     * was registered in show.
     */
    BroadcastReceiver receiver = new TextChangeReceiver(this);

    LoadingDialog progressDialog = null;

    public LoginVerifyDialog(Context context, int _defaultTheme, int _defaultAnim,
                             int _defaultGravity, boolean _touchOutClose, Intent intent) {
        super(context, _defaultTheme, _defaultAnim, _defaultGravity, _touchOutClose);
        userSession = new UserSession(context);
        // The clear followed by setPendingIntent means the static always ends up holding this
        // dialog's intent, including null.
        if (pendingIntent != null)
            pendingIntent = null;
        setPendingIntent(intent);
    }

    public static void setPendingIntent(Intent intent) {
        LoginVerifyDialog.pendingIntent = intent;
    }

    /**
     * An empty string clears the text and also hides the tip view; onClick relies on this to reset
     * the error before each action.
     */
    void showError(String error) {
        errorTips.setText(error);
        if (TextUtils.isEmpty(error)) {
            errorTips.setVisibility(View.GONE);
        } else {
            errorTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Second login step, called by LoginResponseListener with the session id from the first
     * request. The mobile comes from the stored session and the password from the secure field's
     * getOutput2. AccountInfoResponseListener receives all three values, and ErrorReportListener
     * handles request failure.
     */
    final void doLogin(String sessionId) {
        String mobile = userSession.getMobile();
        String password = passwordEdit.getOutput2();
        Logger.error(LoginVerifyDialog.TAG, "mobile=====" + mobile);
        String url = UrlBuilder.getAccountDl04Url(context);
        String xml = XmlRequestBuilder.buildDlRequest04(context,
                "1", "1", mobile, password, "", "1", sessionId);
        XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                new AccountInfoResponseListener(this, mobile, password, sessionId),
                new ErrorReportListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    private void verifyNetworkAndRequestCode() {
        if (!SystemUtils.isNetworkAvailable(context)) {
            showToast(getContext().getString(R.string.wopay_comm_network_not_connected));
        } else {
            requestDynamicPassword();
        }
    }

    /**
     * First login step; the progress dialog shown here stays visible across both requests until a
     * failure path or onLoginSuccess calls hideProgress.
     */
    private void requestDynamicPassword() {
        showProgress();
        String url = UrlBuilder.getAccountCx07Url(context);
        String xml = XmlRequestBuilder.buildQueryRequest07(context, "");
        XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                new LoginResponseListener(this), new ErrorLogListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    /**
     * Confirming hands the mobile to ActivateAccountClickListener; cancelling goes to
     * DismissClickListener.
     */
    final void showFirstLoginTip(String mobile) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("第一次登录吧，请获取动态密码");
        builder.setPositiveButton("确定", new ActivateAccountClickListener(this, mobile));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.buildDialog().show();
    }

    /**
     * Same prompt shape as showFirstLoginTip, but it is wired to the
     * ActivateAccountOnClickListener and DismissOnClickListener classes.
     */
    final void showNotLoggedInTip(String mobile) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle("温馨提示");
        builder.setMessage("还没有登录过哦，请获取动态密码");
        builder.setPositiveButton("确定", new ActivateAccountOnClickListener(this, mobile));
        builder.setNegativeButton("取消", new DismissOnClickListener(this));
        builder.buildDialog().show();
    }

    final void onLoginSuccess() {
        showToast("登录成功.");
        // Session flags are written before the services start and before the follow-up requests,
        // which read the stored mobile and user id.
        userSession.setLoginState(1);
        userSession.setNeedLogin(false);
        userSession.setFirstLogin();
        userSession.updateLastLogin();
        Logger.error(LoginVerifyDialog.TAG, ">>>>>>>prefs.setFirstLogin()=" + userSession.getFirstLogin());
        hideProgress();
        // Pause and resume times are reset to 0 so that timing starts fresh after login.
        userSession.setPauseTime(0L);
        userSession.setResumeTime(0L);
        context.startService(new Intent(context, DaemonServices.class));
        Intent pollingIntent = new Intent(context, PollingService.class);
        pollingIntent.putExtra("isSys", false);
        context.startService(pollingIntent);

        // Both requests run without progress UI and proceed alongside the navigation below.
        requestUserInfo();
        requestConfig();

        MyApplication.startTime = System.currentTimeMillis();
        // If gestures are enabled and no pattern is saved yet, the flow opens pattern creation and
        // stops there: the dialog stays open and neither pending intent is consumed.
        if (userSession.isGestureEnabled()
                && !MyApplication.getInstance().getLockPatternManager().hasPattern()) {
            Intent intent = new Intent(context, GesturePassCreateActivity.class);
            context.startActivity(intent);
        } else {
            // The application-level pending intent is launched and cleared first, and then this
            // dialog's own pendingIntent is handled.
            if (MyApplication.getInstance().getPendingIntent() != null) {
                context.startActivity(MyApplication.getInstance().getPendingIntent());
                MyApplication.getInstance().setPendingIntent(null);
            }
            if (pendingIntent != null) {
                // A true "closegesture" extra also sets the pending title and sends the main and
                // program-exit broadcasts before the login-success broadcast.
                if (pendingIntent.hasExtra("closegesture")
                        && pendingIntent.getBooleanExtra("closegesture", false)) {
                    MyApplication.getInstance().setPendingTitle("gestrueunlock");
                    BroadcastSender.sendMainBroadcast(context, 0);
                    BroadcastSender.sendProgramExitBroadcast(context);
                }
                BroadcastSender.sendLoginSuccessBroadcast(context);
                // The scan and coupon branches return before dismiss, so the dialog stays open and
                // pendingIntent stays set while their listeners take over.
                if (pendingIntent.hasExtra("gotoscan")
                        && pendingIntent.getBooleanExtra("gotoscan", false)) {
                    goToScan();
                    return;
                } else if (pendingIntent.hasExtra("gotocoupon")
                        && pendingIntent.getBooleanExtra("gotocoupon", false)) {
                    goToCoupon();
                    return;
                } else {
                    context.startActivity(pendingIntent);
                    pendingIntent = null;
                }
            } else {
                BroadcastSender.sendLoginSuccessBroadcast(context);
            }
            dismiss();
        }
    }

    final void showToast(String msg) {
        WindowToast.makeText(context, msg, 4000)
                .setAnimation(R.style.toast_anim).show();
    }

    /**
     * Unlike goToScan, this shows no progress dialog. When offline it only shows a toast, and the
     * dialog stays open with pendingIntent unchanged.
     */
    private void goToCoupon() {
        if (!SystemUtils.isNetworkAvailable(context)) {
            showToast(context.getString(R.string.wopay_comm_network_not_connected));
        } else {
            // The card number and account number come from the account info stored in the session.
            String cardNo = userSession.getAccountInfo().getPayCardNo();
            String accountId = userSession.getAccountInfo().getAccountNo();
            String url = UrlBuilder.getAccountDzj01Url(context);
            String xml = XmlRequestBuilder.buildDzj01Request(context, cardNo, accountId);
            XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                    new CouponBalanceResponseListener(this), new ErrorDisplayListener(this));
            MyApplication.getInstance().addToRequestQueue(req, TAG);
        }
    }

    /**
     * Progress is shown before the request; ScanResponseListener and ErrorMessageListener receive
     * the result.
     */
    private void goToScan() {
        String userId = userSession.getUserId();
        String mobile = userSession.getMobile();
        showProgress();
        String url = UrlBuilder.getAccountKjcz02Url(context);
        String xml = XmlRequestBuilder.buildKjcz02Request(context,
                userId, mobile, "2", "0");
        XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                new ScanResponseListener(this), new ErrorMessageListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    /**
     * The dialog is built lazily and reused. It is dismissed before each show, so a repeated call
     * re-shows the same window and does not stack a second one.
     */
    final void showPayDialog() {
        if (payDialog == null) {
            payDialog = new BindCardDialog(context,
                    R.style.myCommonDimDialog, R.style.dialog_top_anim,
                    Gravity.CENTER, true);
        }
        dismissPayDialog();
        payDialog.show();
    }

    private void dismissPayDialog() {
        if (payDialog != null)
            payDialog.dismiss();
    }

    /**
     * Returns true only when account info exists and its user id is the empty string. For example,
     * when the account info is null the result is false.
     */
    final boolean isAccountEmpty() {
        boolean flag = false;
        AccountInfo accountInfo = userSession.getAccountInfo();
        if (accountInfo != null) {
            String id = accountInfo.getUserId();
            if (id.equals("")) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Sends query type "2" for the stored mobile and caches that mobile in the field;
     * SecurityQuestionResponseListener handles the reply.
     */
    private void requestForgetPassword() {
        showProgress();
        mobile = userSession.getMobile();
        String type = "2";
        String url = UrlBuilder.getAccountCx03Url(context);
        String xml = XmlRequestBuilder.buildQueryRequest03(context, type, mobile);
        XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                new SecurityQuestionResponseListener(this), new ErrorToastListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    private void requestUserInfo() {
        String url = UrlBuilder.getPushSz02Url(context);
        String xml = XmlRequestBuilder.buildSzRequest02(context,
                userSession.getMobile(), userSession.getUserId(), "ALL", "1");
        XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                new XmlResponseListener(this), new IgnoreErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    private void requestConfig() {
        String url = UrlBuilder.getVerSysControlUrl(context);
        String xml = XmlRequestBuilder.buildVersionRequest(context);
        XmlRequest req = new XmlRequest(context, Request.Method.POST, url, xml,
                new SaveDataResponseListener(this), new SilentErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(req, TAG);
    }

    @Override
    protected View createContentView() {
        // The keyboard license is set before inflation so that the secure edit field in the layout
        // is created with it in place.
        MyStrengEditText.setLicense(context.getString(R.string.wopay_keybox_license));
        View view = LayoutInflater.from(context).inflate(R.layout.wopay_dialog_login_verify, null);
        mobileText = (TextView) view.findViewById(R.id.mobileTV);
        String mobile = userSession.getMobile();
        String temp = InputValidator2.formatMobile(mobile);
        // The formatted number must split into at least three space-separated groups. For example,
        // "138 1234 5678" displays as "138 **** 5678", and fewer groups throw
        // ArrayIndexOutOfBoundsException.
        String[] str = temp.split(" ");
        // show the mobile number with its middle part masked
        mobileText.setText(str[0] + " **** " + str[2]);

        passwordEdit = (MyStrengEditText) view.findViewById(R.id.passEdt);
        passwordEdit.setEncrypt(true);
        passwordEdit.setButtonPress(true);
        // The password is limited to 24 characters, and the field encrypts its input and uses its
        // own keyboard.
        passwordEdit.setMaxLength(24);
        passwordEdit.initPassGuardKeyBoard();
        errorTips = (TextView) view.findViewById(R.id.errorTipsTV);
        confirmButton = (Button) view.findViewById(R.id.confirmBtn);
        confirmButton.setEnabled(false);
        cancelButton = (Button) view.findViewById(R.id.cancelBtn);

        // The dialog is its own click handler, and both buttons are routed through onClick.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        Logger.error(TAG, "dismissSelf");
        // The keyboard is hidden while the focused view still exists, because its window token is
        // needed to hide it.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    0);
        }
        // Unregistering here balances the registration in show.
        unregisterTextChangeReceiver();

        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Every click, including a debounced repeat, hides both keyboards and clears the error
        // before the debounce check.
        SystemUtils.hideSoftInput(context, v);
        passwordEdit.StopPassGuardKeyBoard();
        showError("");
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }
        // Cancel closes the dialog without a network; the network check covers the other buttons.
        if (v.getId() == R.id.cancelBtn) {
            dismiss();
        } else if (!SystemUtils.isNetworkAvailable(context)) {
            showToast(getContext().getString(R.string.wopay_comm_network_not_connected));
        } else {
            showError("");
            // Confirm goes through verifyNetworkAndRequestCode, which starts the session query and
            // then the login chain.
            if (v.getId() == R.id.confirmBtn) {
                verifyNetworkAndRequestCode();
            } else if (v.getId() == R.id.cancelBtn) {
                dismiss();
            } else if (v.getId() == R.id.registerBtn) {
                // Register and forgot-password are handled here even though createContentView
                // wires only the confirm and cancel buttons.
                Intent intent = new Intent(context, RegisterAllActivity.class);
                intent.putExtra("mobile", "");
                intent.putExtra("title", "用户注册");
                context.startActivity(intent);
            } else if (v.getId() == R.id.forgetPassBtn) {
                requestForgetPassword();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        Logger.error(TAG, "show");
        super.show();
        // The password is cleared on every show, so reopening the dialog never reuses an earlier
        // entry.
        passwordEdit.clear();
        // The receiver is registered after super.show; each show needs a matching dismiss to
        // unregister it.
        registerTextChangeReceiver();
    }

    private void registerTextChangeReceiver() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach TextChangeReceiver, which is given this dialog.
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        getContext().registerReceiver(receiver, filter);
    }

    private void unregisterTextChangeReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // Swallowing the exception keeps dismiss safe to call twice or before show has registered
        // the receiver.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            // receiver was not registered
        }
    }

    /**
     * The loading dialog is created on first use and reused afterwards; hideProgress does nothing
     * until it exists.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        progressDialog.show();
    }

    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
