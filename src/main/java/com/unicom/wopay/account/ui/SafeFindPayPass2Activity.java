/*
 * Runs the second step of recovering the payment password. It reads the question number, answer
 * and fast-pay flag handed over by step one. It then sets up two secure password fields whose
 * length and character rules depend on the account's cash flag. On submit, validateNewPassword
 * checks length, pattern and that both entries match, and requestSetPassword then posts a request
 * with its own callbacks. submitNewPassword sends the confirmed password together with the
 * question number and the answer from step one. Both the back key and the back button reopen step
 * one with this screen's intent and close this one.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class SafeFindPayPass2Activity extends BaseActivity {
    static final String TAG = SafeFindPayPass2Activity.class.getSimpleName();
    UserSession userManager;
    /**
     * The answer text as typed in step one; submitNewPassword resends it unchanged.
     */
    String savedAnswer;
    String questionNum;
	/**
	 * The same flag also stays inside the intent that onClose hands back to step one.
	 */
	boolean fastPayForgetPw;
    Button backButton;
    MyStrengEditText newPassEdit;
    MyStrengEditText confirmPassEdit;
    TextView errorTipsView;
    Button submitButton;
    TextView payPassLevelView,payPassLevel1View,payPassLevel2View,payPassLevel3View;
    TextView cashOpenTipView;
    /**
     * True only when the account's cash flag is exactly "1". It selects the 6-digit rule in
     * onCreate and in validateNewPassword.
     */
    boolean isCashOpen = false;
    String pendingPassword = "";

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    BroadcastReceiver textChangeReceiver = new SafeFindPayPass2PassLevelReceiver(this);

    LoadingDialog loadingDialog = null;
    /**
     * Does nothing if no request has shown the dialog yet; onDestroy also calls it.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 返回键回到找回支付密码第一步
     **/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of the back key is consumed. Repeats and every other key go
        // to super, so one press opens step one once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK //拦截返回按钮的返回事件
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            onClose();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 显示错误提示
     */
    final void showErrorTip(String message) {
        errorTipsView.setText(message);
        if (TextUtils.isEmpty(message)) {
            errorTipsView.setVisibility(View.GONE);
        } else {
            errorTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示弹窗
     */
    final void showToast(String message) {
        WindowToast.makeText(this, message, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * 回到找回支付密码第一步
     */
    private void onClose() {
        // Reuses this activity's own intent, retargeted to step one, so the questionNum, answer
        // and isFastPayForgetPw extras travel back with it. Step one reads only isFastPayForgetPw
        // from them.
        Intent intent = getIntent();
        intent.setClass(SafeFindPayPass2Activity.this, SafeFindPayPass1Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 校验新支付密码
     */
    private void validateNewPassword() {
        // getOutput3() is treated as the entered length: 0 means empty and below 6 is too short.
        // Example: with cash open, 5 digits gives the 6-digit message; without it, "abcdef" passes
        // length but fails checkMatch.
        if (newPassEdit.getOutput3() <= 0) {
            showErrorTip("请输入支付密码");
        } else {
            if (isCashOpen) {
                // With cash open the field accepts only digits, at most 6, so only a length of
                // exactly 6 gets past here and no pattern check is needed.
                if (newPassEdit.getOutput3() < 6) {
                    showErrorTip("您已开通电子现金业务，请设置6位数字的支付密码");
                    return;
                }
            } else {

                if (newPassEdit.getOutput3()<6) {
                    showErrorTip("新支付密码6-24位，太长太短都不好哦");
                    return;
                } else if(!newPassEdit.checkMatch()){
                    showErrorTip("新支付密码不能全为字母或符号哦");
                    return;
                }
            }
            // The getOutput2() values of both fields must be equal; any difference stops here
            // before a request is sent.
            String newPass3 = newPassEdit.getOutput2();
            String confirmPass3 = confirmPassEdit.getOutput2();
            if (!newPass3.equals(confirmPass3)) {
                showErrorTip("新支付密码两遍输入不一样哦");
            } else {
                requestSetPassword();
            }
        }
    }

    private void requestSetPassword() {
        // Only "2" and the mobile are sent here; the password itself goes out in
        // submitNewPassword.
        showLoading();
        String url = UrlBuilder.getAccountMm10Url(this);
        String data = XmlRequestBuilder.buildMm10Request(this, "2", userManager.getMobile());
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, data, new SafeFindPayPass2CipherCallback(this), new SafeFindPayPass2CipherErrorCallback(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 提交新密码
     */
    final void submitNewPassword() {
        showLoading();
        // Takes the password from the confirm field, whose getOutput2() validateNewPassword has
        // already required to equal the new-password field's.
        String password = confirmPassEdit.getOutput4();
        String url = UrlBuilder.getNestedAccountMm04Url(this);
        String data = XmlRequestBuilder.buildPasswordRequest04(this, "0",userManager.getMobile(), questionNum, savedAnswer, password);

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, data, new SafeFindPayPass2ResetCallback(this), new SafeFindPayPass2ResetErrorCallback(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 监听新密码和确认密码的输入变化
     */
    private void registerTextChangeReceiver() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        // API 33 added the exported flag for runtime receivers; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts of this action out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(textChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(textChangeReceiver, filter);
        }
    }

    /**
     * 取消监听新密码和确认密码的输入变化
     */
    private void unregisterTextChangeReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // Unregistering a receiver that is not registered throws IllegalArgumentException. The
        // exception is swallowed so onDestroy carries on.
        try {
            unregisterReceiver(textChangeReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * 显示loading加载框
     */
    private void showLoading() {
        // Back and outside touches cannot close the dialog, so it stays until dismissLoading. The
        // cancel listener fires only on a programmatic cancel().
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new SafeFindPayPass2CancelDialogListener(this));
        }
        loadingDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the debounce check, so even an ignored repeated tap closes
        // it.
        SystemUtils.hideSoftInput(SafeFindPayPass2Activity.this, view);
        if (ClickDebounce.isRepeatedClick()) return;
        // The back button returns to step one, the same as the back key, without a network check;
        // only submit needs a connection.
        if (view.getId() == R.id.backBtn) {
            onClose();
        } else {
            if (!SystemUtils.isNetworkAvailable(SafeFindPayPass2Activity.this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            }
            else if (view.getId() == R.id.submitBtn) {
                // Clears the previous tip before validating, so only the current failure is shown.
                showErrorTip("");
                validateNewPassword();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_find_pay_pass_2);
        super.onCreate(savedInstanceState);

        userManager = new UserSession(this);
		// The keyboard license is set once, before either password field is configured.
		MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
        Bundle extras = getIntent().getExtras();
        // getExtras() must be non-null, so this screen expects step one's extras. A missing key
        // leaves savedAnswer or questionNum null.
        savedAnswer = extras.getString("answer");
        questionNum = extras.getString("questionNum");
		fastPayForgetPw = extras.getBoolean("isFastPayForgetPw",false );

        cashOpenTipView = (TextView) findViewById(R.id.wopay_find_paypassword_isOpenCashTv);

        AccountInfo userInfo = userManager.getAccountInfo();
        // A null or empty cash flag shows the no-cash-flag tip and keeps the general rules. "1"
        // turns on the 6-digit rule. Any other value keeps the general rules and leaves the tip as
        // the layout sets it.
        if (userInfo.getCashFlag() == null || "".equals(userInfo.getCashFlag())) {
            cashOpenTipView.setVisibility(View.VISIBLE);
            cashOpenTipView.setText(R.string.wopay_me_safeUpdatePayPass_not_cashFlag);
        } else {
            if ("1".equals(userInfo.getCashFlag())) {
                isCashOpen = true;
            }
        }

        if (isCashOpen) {
            cashOpenTipView.setVisibility(View.VISIBLE);
        }

        backButton = (Button) findViewById(R.id.backBtn);
        newPassEdit = (MyStrengEditText) findViewById(R.id.newPassEdt);
		newPassEdit.setEncrypt(true);
		newPassEdit.setButtonPress(true);
        // 24 is the general limit; the cash branch below lowers it to 6.
        newPassEdit.setMaxLength(24);
        // 已开通现金业务时只允许6位数字密码
        if (isCashOpen) {
            newPassEdit.setMaxLength(6);
            newPassEdit.setInputRegex("^[0-9]+$");
            newPassEdit.setMatchRegex("^[0-9]+$");
        } else {
            // Allows letters, digits and `~!@#$%^, but the lookaheads reject strings made only of
            // letters or only of those symbols.
            newPassEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
        }
		newPassEdit.initPassGuardKeyBoard();

        // The confirm field gets the same limits and patterns as the new-password field.
        confirmPassEdit = (MyStrengEditText) findViewById(R.id.confirmPassEdt);
		confirmPassEdit.setEncrypt(true);
		confirmPassEdit.setButtonPress(true);
        confirmPassEdit.setMaxLength(24);
        if (isCashOpen) {
            confirmPassEdit.setMaxLength(6);
            confirmPassEdit.setInputRegex("^[0-9]+$");
            confirmPassEdit.setMatchRegex("^[0-9]+$");
        } else {
            confirmPassEdit.setMatchRegex("^(?![a-zA-Z]+$)(?![`~!@#$%^]+$)[A-Za-z0-9`~!@#$%^]+$");
        }
		confirmPassEdit.initPassGuardKeyBoard();


        errorTipsView = (TextView) findViewById(R.id.errorTipsTV);
        submitButton = (Button) findViewById(R.id.submitBtn);
        payPassLevelView = (TextView) findViewById(R.id.payPassLevel);
        payPassLevel1View = (TextView) findViewById(R.id.payPassLevel1);
        payPassLevel2View = (TextView) findViewById(R.id.payPassLevel2);
        payPassLevel3View = (TextView) findViewById(R.id.payPassLevel3);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        registerTextChangeReceiver();
        // Offline only warns, because nothing is sent until submit.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // Unregisters the receiver and dismisses any loading dialog so no window outlives the
        // activity.
        unregisterTextChangeReceiver();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(TAG, "onResume");
        super.onResume();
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
