/*
 * Runs the first step of recovering the payment password. On creation it shows a prompt naming the
 * account's mobile number in masked form. If the network is up, it then posts a security-question
 * query with helper callbacks. The user types an answer; for question "13" an SMS-code row is also
 * revealed. submitAnswer validates the inputs, encrypts the answer and posts it with the code and
 * verifyToken. navigateToPass2 passes the question number and answer to step two and closes this
 * screen. The answer text is stashed in MyApplication.cityName around the SMS-code request and
 * written back into the field on each resume.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.crypto.CryptoUtils2;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class SafeFindPayPass1Activity extends BaseActivity {
    static final String TAG = SafeFindPayPass1Activity.class.getSimpleName();
    UserSession userManager;
    Handler handler;
    String phoneNumber = "";
    /**
     * Set only by showQuestion when a non-empty number arrives. It stays empty until then, and
     * whatever it holds is sent with the answer and forwarded to step two.
     */
    String questionNum = "";
    /**
     * Sent unchanged by submitAnswer. No line of this class assigns it, so it holds whatever was
     * set from elsewhere in the package, or null.
     */
    String verifyToken;
    Button backButton;
    TextView phoneTipView;
    TextView questionView;
    MyEditText answerEdit;
    LinearLayout verifyCodeLayout;
    MyEditText verifyCodeEdit;
    Button getVerifyCodeButton;
    TextView errorTipsView;
    Button submitButton;

    /**
     * Cancelled in onDestroy only when non-null, so no tick runs after the screen is gone.
     */
    CountDownTimer countDownTimer = null;
    Runnable countdownRunnable = new SafeFindPayPass1EnableCodeRunnable(this);

    /**
     * Created lazily by showLoading and reused for every request this screen makes.
     */
    LoadingDialog loadingDialog =null;

    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    BroadcastReceiver textChangeReceiver = new SafeFindPayPass1TextWatcherReceiver(this);

    /**
     * 显示问题
     */
    void showQuestion(String questionNum, String question) {
        // The question text is shown even when questionNum is empty. Only a non-empty number
        // stores it and enables the answer field.
        questionView.setText(question);

        if (!TextUtils.isEmpty(questionNum)) {
            this.questionNum = questionNum;
            answerEdit.setEnabled(true);
            // Question "13" reveals the SMS-code row but leaves its input disabled here.
            if (this.questionNum.equals("13")) {
                verifyCodeLayout.setVisibility(View.VISIBLE);
                verifyCodeEdit.setEnabled(false);
            }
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
     * 显示带掩码手机号的短信验证码提示
     */
    final void onClose() {
        // Masks digits 4 to 7 of the session's mobile number: "13812345678" becomes "138****5678".
        // substring(7) expects at least seven characters.
        String mobileNumber = userManager.getAccountInfo().getMobile();
        mobileNumber = mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(7);
        String desc = "请输入" + mobileNumber + "的短信验证码";
        phoneTipView.setText(desc);
        phoneTipView.setTextColor(Color.BLACK);
    }

    /**
     * 获取安全问题
     */
    private void requestSecurityQuestion() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            return;
        }
        showLoading();
        String url = UrlBuilder.getAccountCx03Url(this);
        String data = XmlRequestBuilder.buildQueryRequest03(this, "2",userManager.getMobile());
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, data, new SafeFindPayPass1VerifyCallback(this), new SafeFindPayPass1SendCodeErrorCallback(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            return;
        }
        showLoading();
        String url = UrlBuilder.getAccountYz04Url(this);
        String data = XmlRequestBuilder.buildVerifyPinRequest(this, userManager.getMobile(), userManager.getSessionId(),"ZHZFMM","");
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, data, new SafeFindPayPass1SendCodeCallback(this), new SafeFindPayPass1NextErrorCallback(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // Clears the answer stash up front, so a later onResume does not overwrite the field with
        // an older answer.
        MyApplication.cityName = "";
        String verifyCode = verifyCodeEdit.getText().toString();
        String answer = answerEdit.getText().toString();
        // Checks run in this order and stop at the first failure: empty code, empty answer, a
        // space in the answer, then no network. Each failure shows its message and sends nothing.
        if (TextUtils.isEmpty(verifyCode)) {
            showErrorTip("请输入验证码.");
            return;
        }
        if (TextUtils.isEmpty(answer)) {
            showErrorTip("请输入密保答案.");
            return;
        }

        // Only the plain space character is rejected; other whitespace passes this check.
        if (answer.indexOf(" ") != -1) {
            showErrorTip("不能用空格呦");
            return;
        }
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            return;
        }
        showLoading();
        String answer2 = answer;
        String verifyCode2 = verifyCode;

        String url = UrlBuilder.getNestedAccountMm05Url(this);
        // Only the answer goes through CryptoUtils2; the SMS code and verifyToken are sent as
        // entered.
        String data = XmlRequestBuilder.buildPasswordRequest05(this, "0",userManager.getMobile(), questionNum, CryptoUtils2.encrypt(answer2, false), verifyCode2, verifyToken);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, data, new SafeFindPayPass1ProceedCallback(this), new SafeFindPayPass1ConfirmErrorCallback(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 进入修改支付密码
     */
    final void navigateToPass2() {
        Intent intent = new Intent();
        intent.setClass(this, SafeFindPayPass2Activity.class);
        intent.putExtra("questionNum", questionNum);
        // Forwards the answer as typed, not the encrypted form from submitAnswer; step two sends
        // it again with the new password.
        intent.putExtra("answer", answerEdit.getText().toString());
        // The fast-pay flag is copied from this screen's own intent. Both step two and a later
        // return to this step therefore keep it; it defaults to false when absent.
        boolean isFastPayForgetPw = getIntent().getBooleanExtra("isFastPayForgetPw", false);
        intent.putExtra("isFastPayForgetPw", isFastPayForgetPw);
        startActivity(intent);
        // Removes this step from the back stack; step two reopens it explicitly when the user goes
        // back.
        finish();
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
            loadingDialog.setOnCancelListener(new SafeFindPayPass1CancelListener(this));
        }
        loadingDialog.show();
    }

    /**
     * 隐藏loading加载框
     */
    final void dismissLoading() {
        // Does nothing when no request has shown the dialog yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 监听edittext的改变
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
     * 不监听edittext的改变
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

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the debounce check, so even an ignored repeated tap closes
        // it.
        SystemUtils.hideSoftInput(SafeFindPayPass1Activity.this, view);
        if (ClickDebounce.isRepeatedClick()) return;
        // Back finishes without a network check. The other buttons need a connection; without one
        // only a toast appears.
        if (view.getId() == R.id.backBtn) {
            finish();
        } else {
            if (!SystemUtils.isNetworkAvailable(SafeFindPayPass1Activity.this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            } else if (view.getId() == R.id.getVifiryCodeBtn) {
                // Stashes the current answer before the SMS-code request. onResume writes it back
                // into the field if this screen is paused and resumed during the code flow.
                MyApplication.cityName = answerEdit.getText().toString();
                requestVerifyCode();
            } else if (view.getId() == R.id.submitBtn) {
                submitAnswer();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_find_pay_pass_1);
        super.onCreate(savedInstanceState);

        userManager = new UserSession(this);
        handler = new Handler();

        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new SafeFindPayPass1BackListener(this));
        phoneTipView = (TextView) findViewById(R.id.phonetip_tv);
        // Must follow the phoneTipView lookup, because onClose writes into that view.
        onClose();
        questionView = (TextView) findViewById(R.id.questionTv);
        answerEdit = (MyEditText) findViewById(R.id.answerEdt);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.vifiryCodeLay);
        verifyCodeEdit = (MyEditText) findViewById(R.id.vifiryCodeEdt);
        verifyCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
        verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        getVerifyCodeButton = (Button) findViewById(R.id.getVifiryCodeBtn);
        errorTipsView = (TextView) findViewById(R.id.errorTipsTV);
        submitButton = (Button) findViewById(R.id.submitBtn);

        backButton.setOnClickListener(this);
        getVerifyCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The receiver is registered even when offline. The question is requested only with a
        // network, so an offline start leaves the question text empty and the answer field in its
        // layout state.
        registerTextChangeReceiver();
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            requestSecurityQuestion();
        }
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        unregisterTextChangeReceiver();
        dismissLoading();
        // Clears the answer stash so a later instance does not start with this one's answer.
        MyApplication.cityName = "";
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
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
        // Refills the answer when the stash is non-empty, then clears the SMS code on every
        // resume. A code must therefore be entered again after leaving the screen.
        if (!MyApplication.cityName.equals("")) {
            answerEdit.setText(MyApplication.cityName);
        }
        verifyCodeEdit.setText("");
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
