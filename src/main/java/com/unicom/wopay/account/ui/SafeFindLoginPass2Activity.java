/*
 * Second recovery step: takes a new login password twice through secured keyboard fields and
 * submits it for the account named by the mobile, question number and answer passed from the first
 * step. Submitting validates locally and then posts a request to the Mm10 endpoint. The
 * package-visible submitNewPassword sends the new password to the Mm09 endpoint. Replies to both
 * requests go to listener objects built with this activity. A strength receiver is registered for
 * the page's lifetime, and the back key or button simply finishes the page.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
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

public class SafeFindLoginPass2Activity extends BaseActivity {
    static final String TAG = SafeFindLoginPass2Activity.class.getSimpleName();
    UserSession userSession;
    Button backBtn;
    String mobile = "";
    String questionNum;
    String question;

    MyStrengEditText newPassEdit;
    MyStrengEditText confirmPassEdit;

    TextView errorTipsTv; // 错误的显示
    Button submitBtn;

    String answer;
    String passKey = "";

    TextView passLevelTv;
    TextView passLevel1Tv;
    TextView passLevel2Tv;
    TextView passLevel3Tv;

    LoadingDialog loadingDialog = null;
    /** 文本改变广播 */
    BroadcastReceiver textChangeReceiver = new SafeFindLoginPass2StrengthReceiver(this);

    @Override
    public void onClick(View view) {
        SystemUtils.hideSoftInput(SafeFindLoginPass2Activity.this, view);
        if (!ClickDebounce.isRepeatedClick()) {
            if (view.getId() == R.id.backBtn) {
                onClose();
            } else {
                // The network check comes before the id check, so while offline every non-back
                // click shows the toast and nothing is validated.
                if (!SystemUtils.isNetworkAvailable(this))
                    showToast(getString(R.string.wopay_comm_network_not_connected));
                else if (view.getId() == R.id.submitBtn) {
                    showError("");
                    validateAndSubmit();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_find_login_pass_2);
        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);
        // The license is set on the widget class before the two fields below call
        // initPassGuardKeyBoard.
        MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));

        Intent i = getIntent();
        // getExtras() is dereferenced directly, so this page expects to be started with extras, as
        // navigateToPass2 in the first step does with mobile, answer, questionNum and question.
        Bundle bundle = i.getExtras();
        mobile = bundle.getString("mobile");
        answer = bundle.getString("answer");
        questionNum = bundle.getString("questionNum");
        question = bundle.getString("question");
        backBtn = (Button) findViewById(R.id.backBtn);
        newPassEdit = (MyStrengEditText) findViewById(R.id.newPassEdt);
        // Both fields accept only ASCII letters, digits and the symbols `~!@#$%^, up to 24
        // characters. They are configured identically so their outputs can be compared in
        // validateAndSubmit.
        newPassEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
        newPassEdit.setEncrypt(true);
        newPassEdit.setButtonPress(true);
        newPassEdit.setMaxLength(24);
        newPassEdit.initPassGuardKeyBoard();

        confirmPassEdit = (MyStrengEditText) findViewById(R.id.confirmPassEdt);
        confirmPassEdit.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
        confirmPassEdit.setEncrypt(true);
        confirmPassEdit.setButtonPress(true);
        confirmPassEdit.setMaxLength(24);
        confirmPassEdit.initPassGuardKeyBoard();
        errorTipsTv = (TextView) findViewById(R.id.errorTipsTV);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        passLevelTv = (TextView) findViewById(R.id.loginPassLevel);
        passLevel1Tv = (TextView) findViewById(R.id.loginPassLevel1);
        passLevel2Tv = (TextView) findViewById(R.id.loginPassLevel2);
        passLevel3Tv = (TextView) findViewById(R.id.loginPassLevel3);

        backBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);

        registerTextChangeReceiver();
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        unregisterTextChangeReceiver();
        hideLoading();
        super.onDestroy();
    }

    /**
     * 回退键操作事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onClose();
        }
        // Only back is reported as handled, and it closes the page; other keys go to the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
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

    /**
     * Empty text hides the view; any other text shows it, so showError("") clears the tip before
     * each submit.
     */
    final void showError(String msg) {
        errorTipsTv.setText(msg);
        if (TextUtils.isEmpty(msg)) {
            errorTipsTv.setVisibility(View.GONE);
        } else {
            errorTipsTv.setVisibility(View.VISIBLE);
        }
    }

    final void showToast(String msg) {
        WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim)
                .show();
    }

    private void onClose() {
        finish();
    }

    private void validateAndSubmit() {
        // Checks stop at the first failure: getOutput3 at or below 0 gives the empty message, and
        // below 8 gives the length message. getPassLevel()[0] below 2 asks for digits mixed with
        // letters, and differing getOutput2 values of the two fields mean the entries don't match.
        // For example, a getOutput3 of 6 fails only the second check.
        if (newPassEdit.getOutput3() <= 0) {
            showError("请输入登录密码");
        } else if (newPassEdit.getOutput3() < 8) {
            showError("8-24位，太长太短都不好哦");
        } else if (newPassEdit.getPassLevel()[0] < 2) {
            showError("数字和字母组合才更安全哦");
        } else if (!newPassEdit.getOutput2()
                .equals(confirmPassEdit.getOutput2())) {
            showError("两遍输入不一样哦");
        } else {
            // No request is sent until all four checks pass.
            requestPassChange();
        }
    }

    private void requestPassChange() {
        showLoading();
        String url = UrlBuilder.getAccountMm10Url(this);
        // The Mm10 request carries only the argument "7" and the mobile number; its reply goes to
        // the key response listener, failures to error listener A.
        String word = XmlRequestBuilder.buildMm10Request(this, "7", mobile);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, word,
                new SafeFindLoginPass2KeyResponseListener(this),
                new SafeFindLoginPass2ErrorListenerA(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * Not called within this class. It reads getOutput4 of the confirm field, whose equality with
     * the first field validateAndSubmit checked via getOutput2. It sends that value to the Mm09
     * endpoint together with mobile, questionNum and the answer from the first step.
     */
    final void submitNewPassword() {
        String newPass = confirmPassEdit.getOutput4();
        showLoading();
        String url = UrlBuilder.getNestedAccountMm09Url(this);
        String word = XmlRequestBuilder.buildPasswordRequest09(this, "0", mobile, questionNum, answer, newPass);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, word,
                new SafeFindLoginPass2ResponseListener(this),
                new SafeFindLoginPass2ErrorListenerB(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    final void showSuccessDialog() {
        AlertDialogBuilder adb = new AlertDialogBuilder(this);
        adb.setTitle("温馨提示");
        adb.setMessage("找回登录密码成功");
        // The positive button's handling is done by the dialog listener, which receives this
        // activity.
        adb.setPositiveButton("确定", new SafeFindLoginPass2DialogListener(this));
        adb.buildDialog().show();
    }

    private void registerTextChangeReceiver() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        registerReceiver(textChangeReceiver, intentFilter);
    }

    private void unregisterTextChangeReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        try {
            // unregisterReceiver throws for a receiver that isn't registered; swallowing it keeps
            // onDestroy going on to hideLoading and super.onDestroy.
            unregisterReceiver(textChangeReceiver);
        } catch (Exception e) {
        }
    }

    private void showLoading() {
        // Created lazily once and reused by both requests; back and outside touches cannot cancel
        // it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog
                    .setOnCancelListener(new SafeFindLoginPass2CancelListener(this));
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
