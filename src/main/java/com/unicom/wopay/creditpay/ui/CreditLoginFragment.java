/*
 * Drives the credit-pay login page. The phone field's watcher checks for a full number and asks
 * the service for sign status, and onResult routes that answer by user type. The SMS button and
 * the done button then request a code and log in with it. The fragment shares its views and flow
 * state (phone number, sequence number, retry count, countdown seconds) with the package's
 * watchers, callbacks, timer and handler, which read and write those fields directly. The phone
 * check reports back to this class as CreditCallback, while SMS sending and login report to
 * SmsSendCallback and SignInCallback, and onCreateView must run before any of them touches the
 * views.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.widget.MyEditText;

import java.util.HashMap;

/**
 * 信用购登录页面：校验手机号、获取短信验证码并登录，根据返回结果跳转到相应的业务页面。
 */
@SuppressLint({"ValidFragment", "HandlerLeak", "DefaultLocale"})
public class CreditLoginFragment extends BaseCreditFragment implements View.OnClickListener,
        CreditCallback {

    MyEditText phoneEdit;
    MyEditText authCodeEdit;
    MyEditText imgCodeEdit;

    TextView errTipView;
    TextView resultTipView;
    TextView titleTipView;
    TextView authTipView;

    Button imageButton;
    Button authCodeButton;
    Button doneButton;

    // Seconds left on the SMS countdown, written by SmsCountdownTimer on each tick; a non-zero
    // value makes onCreateView restore the counting label when the view is rebuilt.
    int countdownSeconds;
    // Set to a non-null marker only by SmsCountdownTimer.onFinish; onCreateView then re-enables
    // the SMS button instead of leaving it disabled.
    String timeoutState = null;

    // Phone number as last stored by checkPhone, checkPhoneField or the phone watcher; the
    // sign-status, captcha URL and login requests all read it from here.
    String phoneNumber;
    String authCode;
    // Result tip text copied out when the countdown finishes.
    String savedTip;
    // Value under key 201104 from the last type-0 sign-status answer, passed on to the next pages
    // as credit_iswoclient.
    String isWoClient;

    // Always this fragment, set in both constructors; the helper classes attach it as the click
    // listener for the SMS and done buttons.
    CreditLoginFragment loginFragment;
    // Keeps the user type of the last XY01 answer and the terminal id sent with the login.
    com.unicom.wopay.utils.UserSession controller;

    // Stores the current sequence number through setCurrentUrl; the done button reads it back, and
    // SmsCountdownTimer resets it to an empty string on timeout.
    MyApplication application = new MyApplication();

    // -1 marks the first SMS request of a round, which is counted and sent after a network check.
    // SmsCountdownTimer.onFinish raises it to 0, so the next tap also passes the number through
    // checkPhone. onClick sets it back to -1 after every valid-phone tap.
    int retryCount = -1;

    // Sequence number from the last answer under key 201105; it is shown in the SMS prompt and
    // sent with the login request.
    String sequenceNo = null;

    // Receives message 100 to open the signed-login page and message 101 to show the system-fault
    // dialog.
    Handler handler = new ResultHandler(this);

    // 发送验证码短信回调
    SmsSendCallback smsCallback = new SmsSendCallback(this);
    // 登录并下一步回调
    SignInCallback doneCallback = new SignInCallback(this);

    /*
     * 构造函数
     */
    public CreditLoginFragment() {
        // The no-argument path leaves controller unset until onAttach copies helper into it.
        loginFragment = this;
    }

    /**
     * 构造函数
     * @param context
     */
    public CreditLoginFragment(Context context) {
        super(context);
        loginFragment = this;
        controller = helper;
    }
    
    // The view is cast to TextView, so callers must pass a text view; a hidden tip is made visible
    // along with its new text.
    void showTip(View view, String tip) {
        ((TextView) view).setText(tip);
        view.setVisibility(View.VISIBLE);
    }
    
    // Stores the trimmed number in phoneNumber before validating, so the field is updated even
    // when the check fails. Spaces are removed only for the validator: a number typed with spaces
    // is stored with them but checked without them. Any tip always lands in resultTipView.
    boolean checkPhone(TextView view, String phone) {
        phoneNumber = phone.trim();
        boolean result = false;
        if (TextUtils.isEmpty(phoneNumber)) {
            showTip(resultTipView, "请输入手机号码");
        } else if (!InputValidator2.isPhoneNumber(phoneNumber.replace(" ", ""))) {
            showTip(resultTipView, "请输入正确的手机号");
        } else {
            result = true;
        }
        return result;
    }

    // Needs an attached activity for the builder. Confirm finishes the whole activity through
    // ExitDialogListener, while cancel only closes the dialog.
    void showErrorDialog(String errMsg) {
        AlertDialogBuilder builder = new AlertDialogBuilder(loginFragment.getActivity());
        builder.setTitle("温馨提示").setMessage(errMsg).setPositiveButton("确定",
                new ExitDialogListener(this))
                .setNegativeButton("取消", new CancelDialogListener(this));
        builder.buildDialog().show();
    }

    // The result comes from authCodeEdit's current raw text, which is also stored in authCode.
    // Anything shorter than six characters, including an empty field, gets the empty-code tip and
    // moves focus back to the field. Six or more characters pass, e.g. 123456.
    boolean checkAuthCode(TextView view, String code) {
        boolean result = false;
        authCode = authCodeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {// 验证码为6位
            showTip(view, getActivity().getString(R.string.credit_smscode_empty_err));
            authCodeEdit.requestFocus();
        } else if (authCode.length() < 6) {
            showTip(view, getActivity().getString(R.string.credit_smscode_err_tip));
            authCodeEdit.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    // Normalizes the phone field into phoneNumber and validates it, showing a tip in resultTipView
    // and focusing the field on failure. With promptFlag true, the empty and format checks run
    // first and return early. With false, only the second block runs and gives the same outcome:
    // empty input gets the empty tip, any invalid number gets the format tip, and only a valid
    // number returns true.
    private boolean checkPhoneField(boolean promptFlag) {
        boolean result = false;
        phoneNumber = AmountFormatter.normalize(phoneEdit.getText().toString().trim());
        if (promptFlag) {
            if (TextUtils.isEmpty(phoneNumber)) {
                resultTipView.setVisibility(View.VISIBLE);
                resultTipView.setText(loginFragment.getString(R.string.credit_phone_empty_err));
                phoneEdit.requestFocus();
                return result;
            } else if (!InputValidator2.isPhoneNumber(phoneNumber.replace(" ", ""))) {
                resultTipView.setVisibility(View.VISIBLE);
                resultTipView.setText(loginFragment.getString(R.string.credit_phone_err_tip2));
                phoneEdit.requestFocus();
                return result;
            }
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            resultTipView.setVisibility(View.VISIBLE);
            resultTipView.setText(loginFragment.getString(R.string.credit_phone_empty_err));
            phoneEdit.requestFocus();
        } else if (phoneNumber.length() == 11 && !InputValidator2.isPhoneNumber(phoneNumber.replace(" ", ""))) {
            resultTipView.setVisibility(View.VISIBLE);
            resultTipView.setText(loginFragment.getString(R.string.credit_phone_err_tip2));
            phoneEdit.requestFocus();
        } else if (!InputValidator2.isPhoneNumber(phoneNumber.replace(" ", ""))) {
            resultTipView.setVisibility(View.VISIBLE);
            resultTipView.setText(loginFragment.getString(R.string.credit_phone_err_tip2));
            phoneEdit.requestFocus();
        } else {
            result = true;
        }
        return result;
    }

    // Assumes the host is a CreditPayActivity and that the fragment is attached.
    final void showLoading() {
        ((CreditPayActivity) getActivity()).showLoading();
    }

    /**
     * 加载图片验证码
     */
    final void loadCaptcha() {
        // A fresh thread on every call; nothing waits for it, and the image arrives later on the
        // UI thread.
        final CaptchaLoader loader = new CaptchaLoader(this);
        loader.start();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        host.setTitle(R.string.credit_title_creditpaylogin);
        /* Fragment的视图加载地方 */
        View view = inflater.inflate(R.layout.wopay_creditpay_login, null);

        /* 初始化控件 */
        // 错误提示TextView
        errTipView = (TextView) view
                .findViewById(R.id.credit_index_err_tip_tv);
        // 结果提示TextView
        resultTipView = (TextView) view
                .findViewById(R.id.credit_index_result_tip_tv);
        // 标题提示TextView
        titleTipView = (TextView) view
                .findViewById(R.id.credit_index_title_tip_tv);
        // 验证码提示TextView
        authTipView = (TextView) view.findViewById(R.id.credit_login_auth_tip_tv);
        // 图片验证码显示按钮
        imageButton = (Button) view.findViewById(R.id.credit_index_get_image_btn);
        // The captcha button starts enabled but with no listener; CaptchaShowRunnable adds one
        // once an image is shown.
        imageButton.setEnabled(true);
        imageButton.setOnClickListener(null);
        // 短信验证码获取按钮
        authCodeButton = (Button) view.findViewById(R.id.credit_index_get_auth_code_btn);
        // Stays disabled until the image code field has text, which ImgCodeWatcher checks.
        authCodeButton.setEnabled(false);
        // 手机号输入控件
        phoneEdit = (MyEditText)view.findViewById(R.id.credit_index_phone_et);
        phoneEdit.setRule(MyEditText.RULE_MOBILE);
        phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The phone watcher sends the sign-status request once 11 or more normalized characters
        // are present.
        phoneEdit.addTextChangedListener(new PhoneWatcher(this, phoneEdit,
                false));
        // 图片验证码输入控件
        imgCodeEdit = (MyEditText) view.findViewById(R.id.credit_index_img_code_et);
        imgCodeEdit.addTextChangedListener(new ImgCodeWatcher(this, imgCodeEdit,
                false));
        imgCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 短信验证码输入控件
        authCodeEdit = (MyEditText) view.findViewById(R.id.credit_index_auth_code_et);
        authCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
        authCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 下一步按钮
        doneButton = (Button) view.findViewById(R.id.credit_index_done_btn);
        // Only AuthCodeWatcher enables this button, and it is attached only after a non-empty
        // sequence number arrives.
        doneButton.setEnabled(false);
        doneButton.setOnClickListener(null);
        
        // 倒计时未结束时恢复验证码按钮状态
        if (countdownSeconds != 0) {
            authCodeButton.setEnabled(false);
            authCodeButton.setText(String
                    .valueOf(countdownSeconds) + "秒后重新获取");
            if (timeoutState != null) {
                authCodeButton.setEnabled(true);
            }
        }
        // 返回视图
        return view;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // controller must be set before onResult or the done button reads it; for the no-argument
        // constructor this is where it gets its value.
        controller = helper;
    }
    
    // 信用购登录页面逻辑处理后异常处理
    /* (non-Javadoc)
     * @see com.unicom.wopay.creditpay.ui.CreditCallback#showError(java.lang.String)
     */
    @Override
    public void showError(String err) {
        // Hides the loading indicator first so a failed request does not leave it showing.
        hideProgress();
        Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
    }

    // 信用购登录页面逻辑处理结果展示
    /* (non-Javadoc)
     * @see com.unicom.wopay.creditpay.ui.CreditCallback#onResult(java.util.HashMap)
     */
    @Override
    public void onResult(HashMap<String, String> values) {
        // Handles the sign-status answer requested by PhoneWatcher. A non-zero return_resultcode
        // shows return_reason. On success the value under key 201106, when present, sets the user
        // type, and the user type then picks the path.
        hideProgress();
        if (!values.get("return_resultcode").equals("0")) {
            Logger.error("no admit", "return is " + values.get("return_resultcode"));
            showTip(resultTipView, values.get("return_reason"));
            // -0001 also empties the image code and locks both code fields until a later
            // successful answer re-enables them.
            if ("-0001".equals(values.get("return_resultcode"))) {
                showTip(resultTipView, values.get("return_reason"));
                imgCodeEdit.setEnabled(false);
                imgCodeEdit.setText("");
                authCodeEdit.setEnabled(false);
            }
        } else {
            imgCodeEdit.setEnabled(true);
            authCodeEdit.setEnabled(true);

            if (values.get("201106") != null) {
                // Integer.valueOf throws on a non-numeric value; when the key is absent, the
                // previous user type is kept.
                controller.setUserType(Integer.valueOf(values.get("201106")));
            }

            // Type 1 stores the sequence number and goes to the signed-login page through message
            // 100. Type 0 branches on key 201102. Any other type posts 101, which shows the
            // system-fault dialog.
            if (controller.getUserType() == 1) {
                sequenceNo = values.get("201105");
                if (sequenceNo != "") {
                    application.setCurrentUrl(values
                            .get("201105"));// 序列号
                }
                authCodeButton.setOnClickListener(loginFragment);
                handler.sendEmptyMessage(100);
            } else if (controller.getUserType() == 0) {
                // When 201102 equals 0, the keyboard is hidden before NoLineFragment is pushed, so
                // it does not cover the new page.
                if (values.get("201102").equals("0")) {
                    // 收起键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            phoneEdit.getWindowToken(), 0);
                    NoLineFragment nextFragment = new NoLineFragment(context);
                    host.setTitle(R.string.credit_title_creditnoline);
                    host.pushFragment(nextFragment);
                }
                // When 201102 equals 1 and a sequence number is present, the SMS field gets
                // AuthCodeWatcher, the prompt shows the number, and a 120-second countdown starts
                // (120000 ms with 1000 ms ticks). Without a number, the SMS button only gets its
                // normal label. The captcha loads in both cases.
                if (values.get("201102").equals("1")) {
                    sequenceNo = values.get("201105");
                    if (!TextUtils.isEmpty(sequenceNo)) {
                        application.setCurrentUrl(values
                                .get("201105"));// 序列号
                    }

                    if (!TextUtils.isEmpty(sequenceNo)) {
                        authCodeEdit.setFocusableInTouchMode(true);
                        authCodeEdit.addTextChangedListener(new AuthCodeWatcher(this, authCodeEdit,
                                false));
                        String tips = "请输入序列号为" + sequenceNo + "对应的短信验证码";
                        authTipView.setText(tips);
                        // 2分钟内重新获取验证码控件可用性处理
                        new SmsCountdownTimer(this, 120000, 1000).start();
                    } else {
                        authCodeButton.setText(R.string.credit_index_sign_recharge_gain_sms_code);
                    }

                    // 加载图形验证码
                    loadCaptcha();
                }
                // 用户是否为本网的标识
                isWoClient = values.get("201104");
            } else {
                // 其他用户类型，提示系统故障
                handler.sendEmptyMessage(101);
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
    
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
    	// Taps that ClickDebounce reports as repeated are ignored entirely.
    	if (!ClickDebounce.isRepeatedClick()) {
    	    // 发送验证码按钮点击事件
            if (view.getId() == R.id.credit_index_get_auth_code_btn) {
                resultTipView.setText("");
                phoneNumber = AmountFormatter.normalize(phoneEdit.getText().toString().trim());
                // At retryCount -1 the count is bumped and the request sent after a network and
                // attachment check. After a countdown timeout, the number is also rechecked with
                // checkPhone, and a failure is reported in errTipView.
                if (checkPhoneField(false)) {
                    // 短信验证码重试次数控制
                    if (retryCount == -1) {
                        if (checkNetwork(authCodeButton) && getActivity() != null) {
                            retryCount++;
                            showLoading();
                            // Sends mode "0" with the typed image code, and SmsSendCallback
                            // handles the answer; PhoneWatcher's own request uses "1" with no
                            // image code.
                            service.requestSignStatus(phoneNumber, "0", imgCodeEdit.getText().toString(), smsCallback);
                        }
                    } else {
                        if (checkPhone(phoneEdit, phoneNumber)) {
                            if (checkNetwork(authCodeButton)) {
                                showLoading();
                                service.requestSignStatus(phoneNumber, "0", imgCodeEdit.getText().toString(), smsCallback);
                            }
                        } else {
                            showTip(errTipView, "请正确填写手机号码");
                        }
                    }
                    retryCount = -1;
                }
            }
            
            // 下一步按钮事件
            if (view.getId() == R.id.credit_index_done_btn) {
                // The terminal id is read before the network check, so controller must already be
                // set.
                final String TERMINALID = String.valueOf(controller.getTerminalId());
                if (checkNetwork(doneButton) && getActivity() != null) {
                    // Login is sent only when the normalized code has exactly 6 characters and the
                    // phone exactly 11; e.g. a 5-digit code skips the request and shows the
                    // wrong-code tip. The sequence number is taken from application, which the
                    // countdown resets on timeout.
                    if (AmountFormatter.normalize(authCodeEdit.getText().toString().trim()).length() == 6
                            && AmountFormatter.normalize(phoneNumber.toString().trim()).length() == 11) {
                        ((CreditPayActivity) getActivity()).showLoading();
                        sequenceNo = application.getCurrentUrl();
                        service.requestCreditLineWithCode(AmountFormatter.normalize(phoneNumber.toString().trim()), AmountFormatter.normalize(
                                authCodeEdit.getText().toString().trim()), sequenceNo, TERMINALID, doneCallback);
                    }
                    // Both checks can fire; the code tip is written last and overwrites the phone
                    // tip in the same view.
                    if (AmountFormatter.normalize(phoneNumber.toString().trim()).length() != 11) {
                        showTip(resultTipView, "请输入正确手机号码");
                    }
                    if (AmountFormatter.normalize(authCodeEdit.getText().toString().trim()).length() != 6) {
                        showTip(resultTipView, "请输入正确验证码");
                    }
                }
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.unicom.wopay.creditpay.ui.CreditCallback#hideProgress()
     */
    @Override
    public void hideProgress() {
        // Skipped when the fragment is detached, since getActivity is null then.
        if (getActivity() != null) {
            ((CreditPayActivity) getActivity()).hideLoading();
        }
    }
}
