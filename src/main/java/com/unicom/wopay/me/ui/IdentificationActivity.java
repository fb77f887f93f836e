/*
 * Collects a bank card, phone number, real name and ID number, checks them locally, then runs a
 * chain of server calls for real-name verification. The select-bank button requests a bank list
 * for the current cardType, and loadBankList turns the reply into Bank objects shown in a
 * drop-down. On commit, onOpen validates the inputs and stores the cleaned values in fields;
 * checkBankCard and submitInBackground read those same fields. submitInBackground runs off the UI
 * thread and passes the raw reply back through handler. A broadcast receiver for the bank-list
 * choice action stays registered from onCreate to onDestroy.
 */
package com.unicom.wopay.me.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.finance.diy.YearMonthPickerDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.me.model.Bank;
import com.unicom.wopay.me.bankselect.CardBankSelectPopup;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.HttpXmlClient;
import com.unicom.wopay.utils.response.QueryHelper;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import com.android.volley.Request;

/**
 * 实名认证
 */
@SuppressLint("NewApi")
public class IdentificationActivity extends BaseActivity {

    //日志标示
    private static final String TAG = IdentificationActivity.class
            .getSimpleName();

    //控件id
    private Button backBtn;
    /**
     * line1 and line2 are the underlines of the two card-type tabs; a height of 3 marks the active
     * tab and 1 the other.
     */
    private TextView a01Edt, a02Edt, line1, line2;
    Button selectBankBtn;
    MyEditText cardNoEdt;
    MyEditText validDateEdt;
    MyEditText cvv2Edt;
    MyEditText mobileNumEdt;
    MyEditText realNameEdt;
    MyEditText idNumberEdt;
    private TextView errorTipsTV;
    Button commitBtn;
    //成员变量
    private CardBankSelectPopup bankListPopup;
    //校验通过后最后请求提交的参数
    private String bankCardNo, mobileNum, realName, validDate = "", cvv2 = "";
    String idNumber;
    /**
     * Receives message 1 from submitInBackground once the bind reply has been stored in
     * responseXml.
     */
    private Handler handler = new IdentificationHandler(IdentificationActivity.this);
    private TextWatcher realNameWatcher = new IdentificationRealNameWatcher(
            IdentificationActivity.this);
    private TextWatcher inputWatcher = new IdentificationTextWatcher(IdentificationActivity.this);

    /*
     * 所选银行卡的参数
     */
    String bankCode, bankType, bankName, bankSelectId, cardType, bankSubCode;
    /**
     * onClose blanks all of these, and onOpen will not continue while bankCode is empty, so a bank
     * has to be picked again after every card-type switch.
     */
    com.unicom.wopay.utils.UserSession sessionManager;
    /**
     * Raw bind reply, written on the worker thread by submitInBackground and parsed by
     * handleCommitResponse.
     */
    String responseXml;
    /*
     * 服务端返回的银行列表
     */
    ArrayList<Bank> bankList;
    // 获取日期获取器
    Calendar calendar;

    /**
     * 校验失败展示提示信息
     *
     * @param msg 提示信息
     */
    final void showError(String msg) {
        // An empty message clears the text and also hides the view; onClick relies on this to wipe
        // the previous tip on every tap.
        errorTipsTV.setText(msg);
        if (TextUtils.isEmpty(msg)) {
            errorTipsTV.setVisibility(View.GONE);
        } else {
            errorTipsTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * toast提示
     *
     * @param msg
     */
    final void showToast(String msg) {
        WindowToast.makeText(this, msg, 4000).setAnimation(
                R.style.toast_anim).show();
    }

    /**
     * 输入框输入完成及切换银行类型，对输入的数据进行校验
     */
    private boolean onOpen() {
        // Checks fields in screen order and stops at the first failure, showing its message and
        // returning false; only when every check passes do bankCardNo, mobileNum, realName,
        // idNumber (and validDate and cvv2 for A02) hold the values that get sent.
        boolean pass = false;
        // 银行编码
        if (bankCode == null || "".equals(bankCode)) {
            showError(getString(R.string.wopay_me_identification_server_notBankCard));
            return pass;
        }

        // 银行卡号
        bankCardNo = cardNoEdt.getText().toString().trim();
        if (bankCardNo.length() == 0) {
            showError(getString(R.string.wopay_me_identification_check_inputBankCardNo));
            return pass;
        } else {
            // Spaces are stripped before checking, so "6222 0200 1234 5678" becomes 16 digits and
            // passes the 16 to 19 length check below, while 15 or 20 digits fail.
            bankCardNo = bankCardNo.replace(" ", "");
            if (!InputValidator2.isBankCardNo(bankCardNo)) {
                showError(getString(R.string.wopay_me_identification_check_inputSureBankNum));
                return pass;
            }
            if (bankCardNo.length() < 16 || bankCardNo.length() > 19) {
                showError(getString(R.string.wopay_me_identification_check_inputSureBankNum));
                return pass;
            }
        }

        // 如果选择的是贷记卡信息，初始化不给赋值
        if ("A02".equals(cardType)) {
            // Expiry is held as MMYY, the form fillValidDate writes; the first two characters must
            // not exceed 12, so "0329" passes and "1329" is rejected.
            validDate = validDateEdt.getText().toString().trim();
            if (validDate.length() == 0) {
                showError(getString(R.string.wopay_me_identification_inputValidDate));
                return pass;
            } else {
                if (validDate.length() < 4) {
                    showError(getString(R.string.wopay_me_identification_inputValidDateError));
                    return pass;
                } else {
                    if (Integer.valueOf(validDate.substring(0, 2)) > 12) {
                        showError(getString(R.string.wopay_me_identification_inputValidDateError));
                        return pass;
                    }
                }

            }
            cvv2 = cvv2Edt.getText().toString().trim();
            if (cvv2.length() == 0) {
                showError(getString(R.string.wopay_me_identification_inputCvv2));
                return pass;
            } else {
                // CVV2 must have at least 3 characters; longer values are not rejected here.
                if (cvv2.length() < 3) {
                    showError(getString(R.string.wopay_me_identification_inputCvv2Error));
                    return pass;
                }
            }

        }
        // 手机号
        mobileNum = mobileNumEdt.getText().toString().trim();
        if (mobileNum.length() == 0) {
            showError(getString(R.string.wopay_me_identification_inputMobileNum));
            return pass;
        } else {
            mobileNum = mobileNum.replace(" ", "");
            if (!InputValidator2.isMobileNum(mobileNum)) {
                showError(getString(R.string.wopay_me_identification_inputSureMobileNum));
                return pass;
            }
        }

        // 真实姓名
        realName = realNameEdt.getText().toString().trim();
        if (realName.length() == 0) {
            showError(getString(R.string.wopay_me_identification_inputRealName));
            return pass;
        } else {
            // checkRealName signals an acceptable name by returning an empty string; any other
            // result counts as a failure.
            if (!"".equals(InputValidator2.checkRealName(realName))) {
                showError(getString(R.string.wopay_me_identification_inputSureRealName));
                return pass;
            }
        }
        // 身份证号
        idNumber = idNumberEdt.getText().toString().trim();
        idNumber = idNumber.replace(" ", "");
        if (idNumber.length() == 0) {
            showError(getString(R.string.wopay_me_identification_inputIdNumber));
            return pass;
        } else {
            // A 15-character ID gets its own prompt asking for the 18-character form, before the
            // general format check runs.
            if (idNumber.length() == 15) {// 新添加
                showError(getString(R.string.wopay_me_identification_inputSure18IdNumber));
                return pass;
            }
            if (!InputValidator2.isIdNumber(idNumber)) {
                showError(getString(R.string.wopay_me_identification_inputSureIdNumber));
                return pass;
            }
            // Lowercasing turns a trailing X into x before IdCardUtils.isValid, and the lowercase
            // form is the value that gets submitted.
            idNumber = idNumber.toLowerCase();
            if (!IdCardUtils.isValid(idNumber)) {
                showError(getString(R.string.wopay_me_identification_inputSureIdNumber));
                return pass;
            }
        }
        pass = true;
        return pass;
    }

    private void onClose() {
        // Clears the chosen bank and disables commit; both card-type tabs call this so that a bank
        // chosen for one card type is never carried over to the other.
        selectBankBtn.setText("");
        bankName = "";
        bankCode = "";
        bankType = "";
        bankSelectId = "";
        cardType = "";
        bankSubCode = "";
        commitBtn.setEnabled(false);
    }

    /**
     * 请求银行列表
     */
    private void requestBankList() {
        // The request carries the current cardType, so the banks offered depend on the active tab;
        // the reply goes to the card-list listeners.
        String token = sessionManager.getSessionId();
        showLoading();

        String url = UrlBuilder.getNestedAccountXy10Url(this);
        String content = XmlRequestBuilder.buildXyRequest10(this, token,
                "0", "2|3", cardType, "");
        // 1: POST
        XmlRequest request = new XmlRequest(this,

                Request.Method.POST, url, content,
                new IdentificationCardListListener(
                        IdentificationActivity.this),
                new IdentificationCardListErrorListener(
                        IdentificationActivity.this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 校验银行卡信息(输入校验通过之后)
     */
    private void checkBankCard() {
        // Only reached after onOpen returns true, so bankCardNo is already cleaned and bankCode is
        // non-empty.
        showLoading();
        String url = UrlBuilder.getCardCheckUrl(this);
        String content = XmlRequestBuilder.buildCardCheckRequest(this,
                bankCardNo, bankCode, "-1");
        // 1: POST
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, content,
                new IdentificationStatusListener(
                        IdentificationActivity.this),
                new IdentificationStatusErrorListener(
                        IdentificationActivity.this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 提交数据
     */
    final void submitIdentification() {
        // Shows the loading dialog, then runs IdentificationRunnable on QueryHelper's executor so
        // the work happens off the UI thread.
        showLoading();
        // 开设子线程
        QueryHelper.getExecutor().execute(new IdentificationRunnable(this));
    }

    /**
     * 提交绑定信息
     */
    final void submitInBackground() {
        // Blocking network call for a worker thread: it sends the fields onOpen filled, with the
        // real name passed through CryptoUtils.encrypt, and stores the reply. It then signals
        // handler with message 1 instead of touching views from this thread.
        String token = sessionManager.getSessionId();
        responseXml = HttpXmlClient.sendXmlRequest(this,
                UrlBuilder.getNestedAccountXy09Url(this),
                XmlRequestBuilder.buildXyRequest09(
                        this,
                        CryptoUtils.encrypt(realName), token, bankCardNo, mobileNum,
                        idNumber, bankSelectId, cardType, validDate, cvv2,
                        bankType, ""));
        handler.sendEmptyMessage(1);
    }

    final void handleCommitResponse() {// 绑卡请求应答
        // The outcome is decided in layers. No parse result gives a not-responding toast. A result
        // code other than "0" shows the server reason, or a default error if the reason is empty.
        // A "0" code with rows reads the first row: a 201101 value of "1" means success and
        // triggers requestUserInfo, and anything else shows that row's 201102 text. A "0" code
        // with no rows gives a no-data toast.
        ResponseResult responseResult = XmlResponseParser
                .parseFullResults(createXmlParser(responseXml));

        if (responseResult == null) {
            showToast(getString(R.string.wopay_comm_server_not_responding));
        } else {
            if (!responseResult.getResultCode().equals("0")) {
                // 主机错误提示
                String errDefault = getString(R.string.wopay_comm_server_request_error);
                showError(TextUtils.isEmpty(responseResult.getReason()) ? errDefault
                        : responseResult.getReason());
            } else {
                if (responseResult.getRows() != null
                        && responseResult.getRows().size() != 0) {
                    HashMap<String, String> data = responseResult.getRows()
                            .get(0);
                    String resultCode = data.get("201101");// 处理结果
                    String msg = data.get("201102");// 处理结果说明
                    if ("1".equals(resultCode)) {
                        showToast(getString(R.string.wopay_me_identification_ok));
                        requestUserInfo();
                    } else {
                        showError(msg);
                    }
                } else {
                    showToast(getString(R.string.wopay_comm_server_not_data));
                }
            }
        }
    }

    final void navigateAfterSuccess() {
        // MyApplication.orderId marks the entry point. If it contains MeMainActivity's simple
        // name, the marker is cleared, a main broadcast with 3 is sent, and MainActivity is
        // brought back with SINGLE_TOP and CLEAR_TOP so activities above it are dropped. Otherwise
        // the incoming intent is retargeted to WithdrawBindActivity, so its extras are passed on.
        if (MyApplication.orderId.contains(MeMainActivity.class
                .getSimpleName())) {
            /*
             * 此页面是 我的 页面打开的,返回主页面我的菜单模块
			 */
            MyApplication.orderId = "";
            Intent intent = new Intent(IdentificationActivity.this,
                    MainActivity.class);
            BroadcastSender.sendMainBroadcast(IdentificationActivity.this,
                    3);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {
			/*
			 * 此页面是 绑定提现卡 页面打开的,回到 绑定提现卡 页面
			 */
            Intent intent = getIntent();
            intent.setClass(this,
                    WithdrawBindActivity.class);
            this.startActivity(intent);
            finish();
        }
    }

    /**
     * 绑定成功刷新用户信息
     */
    private void requestUserInfo() {
        // The session's mobile number, not its session id, is what goes into the query 05 request;
        // the reply is handled by the bank-info listeners.
        String token = sessionManager.getMobile();
        showLoading();
        String url = UrlBuilder.getAccountCx05Url(this);
        String body = XmlRequestBuilder.buildQueryRequest05(this,
                "2", token);
        // 1: POST
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, body,
                new IdentificationBankInfoListener(
                        IdentificationActivity.this),
                new IdentificationBankErrorListener(
                        IdentificationActivity.this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    /**
     * 广播，银行卡列表信息
     */
    BroadcastReceiver bankListReceiver = new IdentificationBankChoiceReceiver(
            IdentificationActivity.this);

    private void registerBankListReceiver() {
        IntentFilter filter = new IntentFilter();
        // The action string must match what the sender broadcasts, or bankListReceiver never
        // fires.
        filter.addAction("com.unicom.wopay.utils.broadcast.identificationBankListChoice");
        registerReceiver(bankListReceiver, filter);
    }

    private void unregisterBankListReceiver() {
        // Swallows the exception raised when the receiver is not registered, so onDestroy cannot
        // fail at this point.
        try {
            unregisterReceiver(bankListReceiver);
        } catch (Exception e) {
            // 未注册时忽略
        }
    }

    /**
     * loading
     */
    com.unicom.wopay.dialog.LoadingDialog loadingDialog = null;

    private void showLoading() {
        // The dialog is created once and reused; back and outside touches cannot cancel it, so it
        // stays up until hideLoading dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new com.unicom.wopay.dialog.LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DismissOnCancelListener(this));
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        // Any earlier error is cleared, and the keyboard is hidden, even when the tap is then
        // dropped as a repeated click.
        showError("");
        // 软键盘消失
        SystemUtils.hideSoftInput(IdentificationActivity.this, v);
        // 点击时限
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }
        // Both card-type cases rewrite these params, so they are read once before the switch.
        ViewGroup.LayoutParams layout1 = line1.getLayoutParams();
        ViewGroup.LayoutParams layout2 = line2.getLayoutParams();
        switch (v.getId()) {
            case R.id.wopay_me_identification_backBtn:

                finish();

                break;
            case R.id.wopay_me_identification_selectBankBtn:
                if (SystemUtils.isNetworkAvailable(IdentificationActivity.this)) {
                    requestBankList();
                } else {
                    // 提示网络未连接
                    showToast(getString(R.string.wopay_comm_network_not_connected));
                }
                break;
            case R.id.wopay_me_identification_validDateEdt:
                // Below API 11 the stock DatePickerDialog is used with its day spinner hidden;
                // newer devices get YearMonthPickerDialog. Both start from calendar, which
                // onCreate moved five years ahead, and both report to dateSetListener.
                if (Build.VERSION.SDK_INT < 11) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(
                            IdentificationActivity.this, dateSetListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));

                    hideDaySpinner(datePickerDialog.getDatePicker());

                    datePickerDialog.show();

                } else {
                    YearMonthPickerDialog ymDialog = new YearMonthPickerDialog(
                            IdentificationActivity.this, dateSetListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DATE));
                    ymDialog.show();
                }
                break;
            case R.id.wopay_me_identification_a01Edt:
                // 绘制下面的线
                layout1.height = 3;
                line1.setLayoutParams(layout1);

                layout2.height = 1;
                line2.setLayoutParams(layout2);

                // 清空bankBtn显示
                onClose();
                cardType = "A01";

                // 隐藏信用卡信息
                validDateEdt.setVisibility(View.GONE);
                cvv2Edt.setVisibility(View.GONE);
                break;
            case R.id.wopay_me_identification_a02Edt:
                // 绘制下面的线
                layout1.height = 1;
                line1.setLayoutParams(layout1);

                layout2.height = 3;
                line2.setLayoutParams(layout2);

                // 清空bankBtn显示
                onClose();
                cardType = "A02";
                // 显示信用卡信息
                validDateEdt.setVisibility(View.VISIBLE);
                cvv2Edt.setVisibility(View.VISIBLE);

                break;

            case R.id.wopay_me_identification_commitBtn:
                if (ClickDebounce.isRepeatedClick()) {
                    return;
                }
                // The card check only starts when every field validates; otherwise onOpen has
                // already shown the reason.
                if (onOpen())
                    checkBankCard();
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_me_identification);
        super.onCreate(savedInstanceState);

        sessionManager = new com.unicom.wopay.utils.UserSession(
                IdentificationActivity.this);

        backBtn = (Button) findViewById(R.id.wopay_me_identification_backBtn);

        a01Edt = (TextView) findViewById(R.id.wopay_me_identification_a01Edt);

        a02Edt = (TextView) findViewById(R.id.wopay_me_identification_a02Edt);

        line1 = (TextView) findViewById(R.id.wopay_me_identification_line1);

        line2 = (TextView) findViewById(R.id.wopay_me_identification_line2);

        selectBankBtn = (Button) findViewById(R.id.wopay_me_identification_selectBankBtn);

        cardNoEdt = (MyEditText) findViewById(R.id.wopay_me_identification_cardNoEdt);
        // IME actions chain the fields with Next, and the ID number field ends the chain with
        // Done.
        cardNoEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardNoEdt.setRule(MyEditText.RULE_BANK_CARD);
        validDateEdt = (MyEditText) findViewById(R.id.wopay_me_identification_validDateEdt);
        validDateEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        /**
         * 此处加上为了使用户不能使用软键盘输入,只能使用键盘弹出来的对话框输入有效期.
         */
        if (validDateEdt instanceof EditText) {
            // An unfocusable expiry field never opens the keyboard, so a tap reaches onClick,
            // which opens the month-year picker.
            validDateEdt.setCursorVisible(false);
            validDateEdt.setFocusable(false);
            validDateEdt.setFocusableInTouchMode(false);
        }
        cvv2Edt = (MyEditText) findViewById(R.id.wopay_me_identification_cvv2Edt);
        cvv2Edt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mobileNumEdt = (MyEditText) findViewById(R.id.wopay_me_identification_mobileNumEdt);
        mobileNumEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mobileNumEdt.setRule(MyEditText.RULE_MOBILE);
        realNameEdt = (MyEditText) findViewById(R.id.wopay_me_identification_realNameEdt);
        realNameEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        idNumberEdt = (MyEditText) findViewById(R.id.wopay_me_identification_idNumberEdt);
        idNumberEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idNumberEdt.setRule(MyEditText.RULE_ID_NUMBER);
        commitBtn = (Button) findViewById(R.id.wopay_me_identification_commitBtn);

        errorTipsTV = (TextView) findViewById(R.id.wopay_me_identification_errorTipsTV);

        // Every input shares inputWatcher; the real-name field also gets realNameWatcher.
        cardNoEdt.addTextChangedListener(inputWatcher);
        validDateEdt.addTextChangedListener(inputWatcher);
        cvv2Edt.addTextChangedListener(inputWatcher);
        mobileNumEdt.addTextChangedListener(inputWatcher);

        realNameEdt.addTextChangedListener(inputWatcher);
        realNameEdt.addTextChangedListener(realNameWatcher);
        idNumberEdt.addTextChangedListener(inputWatcher);

        backBtn.setOnClickListener(this);
        a01Edt.setOnClickListener(this);
        a02Edt.setOnClickListener(this);
        selectBankBtn.setOnClickListener(this);
        validDateEdt.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        // 广播，银行卡列表信息
        registerBankListReceiver();
        // 获取日期获取器
        calendar = Calendar.getInstance(Locale.CHINA);// 设置日历
        // Moving the calendar five years ahead makes the expiry picker open at that year rather
        // than the current one.
        calendar.add(Calendar.YEAR, 5);

        // Starts on the debit tab, matching the expiry and CVV2 fields being left out of onOpen's
        // checks.
        cardType = "A01";// 借记卡
        // commitBtn不可点击性
        commitBtn.setEnabled(false);

        mobileNumEdt.setText(sessionManager.getMobile());
        AccountInfo accountInfo = sessionManager.getAccountInfo();

        if (accountInfo.getRealName() != null && !"".equals(accountInfo.getRealName())) {
            realNameEdt.setText(accountInfo.getRealName());
        }
        if (accountInfo.getIdNumber() != null && !"".equals(accountInfo.getIdNumber())) {
            idNumberEdt.setText(accountInfo.getIdNumber());
        }
        // When the account's realNameState is "2", the prefilled name and ID cannot be edited.
        if ("2".equals(accountInfo.getRealNameState())) {// 如果是认证的,实名/身份证号将会灰色显示并不可编辑
            realNameEdt.setReadOnly(true);
            idNumberEdt.setReadOnly(true);
        }

        mobileNumEdt.requestFocus();
        // Focus is requested on the mobile field and then on the card number field, so the card
        // number field ends up focused.
        cardNoEdt.requestFocus();

        // When present, the realname and realid extras overwrite the values prefilled from the
        // account info because they are set last; realid is only read when realname exists.
        if (this.getIntent().hasExtra("realname")) {
        realNameEdt.setText(this.getIntent().getStringExtra("realname"));
        idNumberEdt.setText(this.getIntent().getStringExtra("realid"));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterBankListReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 有效期选择回调
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new IdentificationDateListener(IdentificationActivity.this);

    /**
     * 隐藏系统日历控件中 天 的选择器
     *
     * @param datePicker 系统日历控件
     */
    public void hideDaySpinner(DatePicker datePicker) {
        // Reaches the picker's private spinner fields by name, choosing the names by SDK level,
        // then hides the day view and keeps month and year visible. If a field is missing or
        // inaccessible, the stack trace is printed and the picker is left unchanged.
        Class<?> datePickerClass = datePicker.getClass();
        Field mDaySpinnerField = null;
        Field mMonthSpinnerField = null;
        Field mYearSpinnerField = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                mDaySpinnerField = datePickerClass.getDeclaredField("mDaySpinner");
                mMonthSpinnerField = datePickerClass.getDeclaredField("mMonthSpinner");
                mYearSpinnerField = datePickerClass.getDeclaredField("mYearSpinner");
            } else {
                mDaySpinnerField = datePickerClass.getDeclaredField("mDayPicker");
                mMonthSpinnerField = datePickerClass.getDeclaredField("mMonthPicker");
                mYearSpinnerField = datePickerClass.getDeclaredField("mYearPicker");
            }

            mDaySpinnerField.setAccessible(true);
            mMonthSpinnerField.setAccessible(true);
            mYearSpinnerField.setAccessible(true);
            View mDaySpinner = ((View) mDaySpinnerField.get(datePicker));
            View mMonthSpinner = ((View) mMonthSpinnerField.get(datePicker));
            View mYearSpinner = ((View) mYearSpinnerField.get(datePicker));

            mDaySpinner.setVisibility(View.GONE);
            mMonthSpinner.setVisibility(View.VISIBLE);
            mYearSpinner.setVisibility(View.VISIBLE);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    void fillValidDate(int year2, int month2) {
        // Builds MMYY from the year's third and fourth digits and the zero-based month plus one,
        // padded to two digits; month index 2 becomes "03", which onOpen's month check accepts.
        String year = String.valueOf(year2).substring(2, 4);
        String month = String.valueOf(month2 + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        validDateEdt.setText(month + year);
    }

    /**
     * 加载银行列表数据
     *
     * @param dataList
     */
    void loadBankList(List<HashMap<String, String>> dataList) {

        // Rebuilds bankList from scratch on each reply, mapping each row's keyed values onto a
        // Bank and choosing the icon from the 201101 code. It then opens the drop-down, which
        // happens even if the list is empty.
        bankList = new ArrayList<Bank>();
        // 从消息中放入银行列表中
        for (int i = 0; i < dataList.size(); i++) {
            HashMap<String, String> bankListItem = dataList.get(i);
            Bank bank = new Bank();
            bank.setBankCode(bankListItem.get("201101"));
            bank.setBankName(bankListItem.get("201102"));
            bank.setBankType(bankListItem.get("201104"));
            bank.setCardType(bankListItem.get("201105"));
            bank.setSelectId(bankListItem.get("201106"));
            bank.setSubCode(bankListItem.get("201108"));
            bank.setIcon(BankIcons.getBankIcon(getResources(),
                    bankListItem.get("201101")));
            bankList.add(bank);

        }

        showBankListPopup();

    }

    /**
     * 加载银行卡选择列表控件
     */
    private void showBankListPopup() {
        CardBankSelectPopup cardBankSelectPopup = new CardBankSelectPopup(this,
                bankList);
        // The popup is as wide as the select button and drops down 5 pixels up from its bottom
        // edge; the latest popup is kept in bankListPopup.
        cardBankSelectPopup.setWidth(selectBankBtn.getWidth());
        cardBankSelectPopup.showAsDropDown(selectBankBtn, 0, -5);
        this.bankListPopup = cardBankSelectPopup;
    }

    /**
     * 创建xml解析器
     *
     * @param xml 内容
     */
    private XmlPullParser createXmlParser(String xml) {
        XmlPullParser xpp = null;
        try {

            // The string is encoded and decoded with the platform charset; unless the text
            // declares encoding="GBK", the same bytes are decoded again as UTF-8.
            byte[] bytes = xml.getBytes();
            String asString = new String(bytes);
            // 如果返回回来的字节不是gbk编码格式重新编码
            if (asString.indexOf("encoding=\"GBK\"") == -1) {
                try {
                    asString = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            xpp = XmlPullParserFactory.newInstance().newPullParser();
            // Every "null" and "NULL" substring is removed before parsing, including those inside
            // longer values.
            xpp.setInput(new StringReader(asString.replaceAll("null", "")
                    .replaceAll("NULL", "")));
        } catch (XmlPullParserException e) {
            Logger.error(TAG, "getXmlPullParser error");
        }

        // Stays null if the parser could not be created or given its input.
        return xpp;
    }
}
