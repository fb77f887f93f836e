/*
 * Second step of resetting the security question. The screen shows the old question number and
 * text passed by SafeUpdateSecretPass1Activity and takes a new answer. It posts one request
 * carrying the old question number and old answer together with questionNo and the new answer,
 * with both answers encrypted. onCreate reads the extras and sets questionNo through
 * resetQuestion. onClick routes the back, question and submit buttons, and every action except
 * back first checks that the network is available. A receiver for the textChange and
 * questionChoice broadcasts lives from onCreate to onDestroy.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.SecurityQuestion;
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

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 安全中心----重置密保2
 *
 */
public class SafeUpdateSecretPass2Activity extends BaseActivity {
    static final String TAG = SafeUpdateSecretPass2Activity.class
            .getSimpleName();
    TextView errorTip, oldQuestionNoTv, oldQuestionTv;
    // 短信验证提示
    TextView smsTipsTv;
    // 密保问题的按钮文字
    Button questionButton, submitButton, backButton;
    MyEditText answerEdit;
    UserSession userSession;
    Handler handler;
    // question 类
    ArrayList<SecurityQuestion> questionList;
    // 记住验证密保1的参数，用于老的密保一起提交到后台
    String answer, questionNo, oldQuestionNo, oldQuestion;
    LoadingDialog loadingDialog = null;
    BroadcastReceiver receiver = new SafeUpdatePass2Receiver(
            this);

    /**
     * Empty text hides the error view; otherwise the view is shown with the message.
     */
    void showError(String error) {
        errorTip.setText(error);

        if (TextUtils.isEmpty(error)) {
            errorTip.setVisibility(View.GONE);
        } else {
            errorTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both callers get the same result: questionNo becomes oldQuestionNo.
     */
    private void resetQuestion(boolean isNew) {
        questionNo = oldQuestionNo;
    }

    final void showToast(String msg) {
        WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
    }

    private void submitNewAnswer() {
        // Checks run in the order empty, length 2 to 24, spaces: "a" fails on length, "ab" passes,
        // 25 characters fail, and "a b" passes length but fails the space check; each failure
        // shows the error line and sends nothing.
        if (TextUtils.isEmpty(answerEdit.getText().toString())) {
            showError("请输入新密保答案.");
            return;
        } else if (answerEdit.getText().toString().length() < 2
                || answerEdit.getText().toString().length() > 24) {
            showError("2-24位，太长太短不好哦");
            return;
        }

        if (answerEdit.getText().toString().indexOf(" ") != -1) {
            showError("不能用空格呦");
            return;
        }
        showLoadingDialog();
        String url = UrlBuilder.getNestedAccountMm07Url(this);
        // The old answer from Pass1 and the new answer are both encrypted with CryptoUtils2, and
        // the last two arguments are sent empty.
        String body = XmlRequestBuilder.buildPasswordRequest07(this, "0",
                userSession.getUserId(), oldQuestionNo,
                CryptoUtils2.encrypt(answer, false), questionNo,
                CryptoUtils2.encrypt(answerEdit.getText().toString(), false), "",
                "");

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                body, new SafeUpdatePass2ResponseListener(this),
                new SafeUpdatePass2ErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void showLoadingDialog() {
        // Created once and then reused; neither back nor an outside touch can dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog
                    .setOnCancelListener(new SafeUpdatePass2CancelListener(
                            this));
        }
        loadingDialog.show();
    }

    final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void registerReceivers() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        // questionChoice shares the filter with textChange, so one receiver handles both
        // broadcasts.
        filter.addAction("com.unicom.wopay.utils.broadcast.questionChoice");
        this.registerReceiver(receiver, filter);
    }

    private void unregisterReceivers() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // Swallows the exception unregisterReceiver throws when the receiver is not registered.
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideSoftInput(this, v);
        // 防重复点击
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }

        // Back finishes even when offline; the other buttons need the network first.
        if (v.getId() == R.id.backBtn) {
            finish();
        } else {
            // 检查网络
            if (!SystemUtils.isNetworkAvailable(this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            } else {
                // The question button only resets questionNo to the old question number.
                if (v.getId() == R.id.questionBtn) {
                    // 重置问题
                    resetQuestion(true);
                }
                if (v.getId() == R.id.submitBtn) {
                    showError("");
                    submitNewAnswer();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_update_secret_pass_2);
        super.onCreate(savedInstanceState);

        userSession = new UserSession(this);
        handler = new Handler();
        questionList = new ArrayList<SecurityQuestion>();
        // Extras are required; openPass2 in Pass1 supplies answer, questionNum and question.
        Bundle bun = getIntent().getExtras();
        answer = bun.getString("answer");
        oldQuestionNo = bun.getString("questionNum");
        oldQuestion = bun.getString("question");
        Logger.error("security_question", "old id==" + oldQuestionNo);
        backButton = (Button) findViewById(R.id.backBtn);
        questionButton = (Button) findViewById(R.id.questionBtn);
        answerEdit = (MyEditText) findViewById(R.id.answerEdt);
        smsTipsTv = (TextView) findViewById(R.id.smsTipsTV);
        errorTip = (TextView) findViewById(R.id.errorTipsTV);
        submitButton = (Button) findViewById(R.id.submitBtn);
        oldQuestionNoTv = (TextView) findViewById(R.id.old_question_id_tv);
        // The old question number and text are shown as passed in.
        oldQuestionNoTv.setText(oldQuestionNo);

        oldQuestionTv = (TextView) findViewById(R.id.old_question_tv);
        oldQuestionTv.setText(oldQuestion);

        backButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Registers the receivers, then sets questionNo from the old number.
        registerReceivers();
        // 重置问题
        resetQuestion(false);
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // The receiver is removed and the dialog dismissed before super.onDestroy.
        unregisterReceivers();
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The lifecycle overrides from here on only log and delegate.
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
