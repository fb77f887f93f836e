/*
 * Security-question check screen: the user answers a stored question and enters an SMS code before
 * moving on to set a new question. onCreate wires the views and takes the question from the
 * id/content intent extras, or fetches it from the server when they are absent. The code button
 * requests an SMS code, and the submit button posts the encrypted answer, the code and
 * verifyToken. Each request shows the shared non-cancelable loading dialog, and openPass2 forwards
 * the answer and question to SafeUpdateSecretPass2Activity. A textChange broadcast receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

/**
 * 安全中心验证密保
 *
 */
public class SafeUpdateSecretPass1Activity extends BaseActivity {
    static final String TAG = SafeUpdateSecretPass1Activity.class
            .getSimpleName();
    TextView questionTv;
    MyEditText answerEdit;
    TextView errorTip;
    TextView phoneTip;
    Button submitButton, backButton;
    LinearLayout verifyCodeLayout;
    MyEditText verifyCodeEdit;
    Button verifyCodeButton;
    // 记录当前的问题
    String questionText = "", questionNo = "";
    String mobile = "";
    TextView errorTip2;
    UserSession userSession;
    Handler handler;
    LoadingDialog loadingDialog = null;
    /**
     * Receives the textChange broadcast while registered, between onCreate and onDestroy.
     */
    BroadcastReceiver receiver = new SafeUpdatePass1Receiver(this);
    CountDownTimer countDownTimer = null;
    Runnable runnable = new ResendCountdownRunnable(this);
    /**
     * Sent with the submit request alongside the SMS code.
     */
    String verifyToken;

    /**
     * questionText always follows the shown text, but questionNo is replaced and the answer field
     * enabled only when id is non-empty; showQuestion("", "x") shows x yet keeps the previous
     * questionNo and the field's enabled state.
     */
    void showQuestion(String id, String content) {
        questionTv.setText(content);
        questionText = content;
        if (!TextUtils.isEmpty(id)) {
            Logger.error(TAG, "enable...................");
            questionNo = id;
            answerEdit.setEnabled(true);
        }
    }

    /**
     * An empty message hides the second error line instead of leaving a blank row.
     */
    final void showSecondError(String error) {
        errorTip2.setText(error);
        if (TextUtils.isEmpty(error)) {
            errorTip2.setVisibility(View.GONE);
        } else {
            errorTip2.setVisibility(View.VISIBLE);
        }
    }

    final void showToast(String msg) {
        WindowToast.makeText(SafeUpdateSecretPass1Activity.this, msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Masks the middle four digits: 13812345678 becomes 138****5678. The account mobile must have
     * at least seven characters, otherwise substring throws.
     */
    final void showPhoneHint() {
        mobile = userSession.getAccountInfo().getMobile();
        String temp = mobile.substring(0, 3) + "****" + mobile.substring(7);
        String tipString = "请输入" + temp + "的短信验证码";
        phoneTip.setText(tipString);
        phoneTip.setTextColor(Color.BLACK);
    }

    private void loadSecretQuestion() {
        showLoadingDialog();
        // Query type "2" with the user id, tagged with TAG in the app's request queue like every
        // request here.
        String url = UrlBuilder.getAccountCx03Url(this);
        String body = XmlRequestBuilder.buildQueryRequest03(this, "2",
                userSession.getUserId());
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                body, new SecretQuestionResponseListener(this),
                new SafeUpdatePass1ErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void verifyAndSubmit() {
        // Checks run in the order answer, code, network; the first failure stops with a toast
        // before any dialog or request.
        if (TextUtils.isEmpty(answerEdit.getText().toString())) {
            showToast("请输入密保答案.");
            return;
        }

        if (TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
            showToast("请输入验证码.");
            return;
        }

        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            return;
        }

        showLoadingDialog();
        String answer = answerEdit.getText().toString();
        String url = UrlBuilder.getNestedAccountMm05Url(this);
        // The answer is sent encrypted, and spaces are stripped from the SMS code, so "123 456" is
        // sent as "123456".
        String body = XmlRequestBuilder.buildPasswordRequest05(this, "0",
                userSession.getUserId(), questionNo,
                CryptoUtils2.encrypt(answer, false),
                verifyCodeEdit.getText().toString().replace(" ", ""), verifyToken);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                body, new SafeUpdatePass1ResponseListener(this),
                new SafeUpdatePass1ErrorHandler(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    final void openPass2() {
        Intent openPass2Intent = new Intent(SafeUpdateSecretPass1Activity.this,
                SafeUpdateSecretPass2Activity.class);
        // The answer is passed as entered, not encrypted; Pass2 encrypts it when it submits the
        // new question.
        openPass2Intent.putExtra("answer", answerEdit.getText().toString());
        Logger.error(TAG, "old question no == " + questionNo);
        openPass2Intent.putExtra("questionNum", questionNo);
        openPass2Intent.putExtra("question", questionText);
        startActivity(openPass2Intent);
        // Finishing removes this screen from the back stack, so back from Pass2 does not return
        // here.
        finish();
    }

    private void showLoadingDialog() {
        // The dialog is built once and reused, and neither back nor an outside touch can dismiss
        // it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog
                    .setOnCancelListener(new SafeUpdatePass1CancelListener(
                            this));
        }
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void registerTextChangeReceiver() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        this.registerReceiver(receiver, filter);
    }

    private void unregisterTextChangeReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // unregisterReceiver throws if the receiver is not registered; the exception is swallowed
        // so onDestroy carries on.
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    private void requestVerifyCode() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            return;
        }
        showLoadingDialog();
        final String url = UrlBuilder.getAccountYz04Url(this);
        // The SMS code goes to UserSession.getMobile(), while the hint text uses the account info
        // mobile.
        String body = XmlRequestBuilder.buildVerifyPinRequest(this,
                userSession.getUserId(), userSession.getMobile(), "ZHDLMM", "");
        XmlRequest request = new XmlRequest(this, Request.Method.POST,
                url, body,
                new SafeUpdatePass1QuestionListener(this),
                new SecretQuestionErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideSoftInput(this, v);
        // The keyboard is hidden before the debounce check, so even a repeated tap closes it.
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }

        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.getVifiryCodeBtn) {
            requestVerifyCode();
        } else if (v.getId() == R.id.submitBtn) {
            // Clears the previous error line before a new submit attempt.
            showSecondError("");
            verifyAndSubmit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_update_secret_pass_1);

        super.onCreate(savedInstanceState);
        userSession = new UserSession(this);
        handler = new Handler();
        backButton = (Button) findViewById(R.id.backBtn);
        questionTv = (TextView) findViewById(R.id.questionTv);
        answerEdit = (MyEditText) findViewById(R.id.answerEdt);
        phoneTip = (TextView) findViewById(R.id.phonetip_tv);
        // phoneTip must be looked up before this call, which writes to it.
        showPhoneHint();
        errorTip = (TextView) findViewById(R.id.errorTipsTV);
        errorTip2 = (TextView) findViewById(R.id.errorTipsTV2);
        submitButton = (Button) findViewById(R.id.submitBtn);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.vifiryCodeLay);
        verifyCodeEdit = (MyEditText) findViewById(R.id.vifiryCodeEdt);
        // 设置验证码只能为数字，不能输入字母
        verifyCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
        // The numeric keyboard plus the SMS-code rule keeps the code to digits.
        verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeButton = (Button) findViewById(R.id.getVifiryCodeBtn);
        verifyCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        registerTextChangeReceiver();
        // 检查网络
        if (!SystemUtils.isNetworkAvailable(this)) {
            // When offline, no question is shown or loaded, and nothing in this class retries
            // later.
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            if (getIntent().hasExtra("id")) {
                Logger.error(
                        TAG,
                        "id==" + getIntent().getStringExtra("id")
                                + "||content=="
                                + getIntent().getStringExtra("content"));
                // The question comes from the caller; showQuestion also enables the answer field
                // when the id is non-empty.
                questionNo = getIntent().getStringExtra("id");
                questionText = getIntent().getStringExtra("content");
                showQuestion(getIntent().getStringExtra("id"), getIntent()
                        .getStringExtra("content"));
            } else {
                // No question in the intent, so it is fetched from the server.
                loadSecretQuestion();
            }
        }
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // The receiver is removed and the dialog dismissed before super.onDestroy, so neither
        // stays tied to the destroyed activity.
        unregisterTextChangeReceiver();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // This and the lifecycle overrides below only log and delegate.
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
