/*
 * Runs a two-step bank card binding form: the first step takes the card, real name, ID number,
 * mobile number and agreement, and the second takes an SMS code and payment password. Card details
 * arrive in the intent's "bundle" extra, or from the shared MyApplication.savedExtras when that
 * extra is absent. Text watchers call updateButtonStates to enable the send-SMS and submit
 * buttons, and onClick dispatches each click by view id. Every request method shows the shared
 * progress dialog and queues an XmlRequest under CLASS_TAG, with a response listener and an error
 * listener built around this activity. onNewIntent with an "sms" extra re-enters the binding path.
 */
package com.unicom.wopay.me.ui;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.finance.diy.YearMonthPickerDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.bankselect.BankSelectPopup;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.me.model.Bank;
import com.unicom.wopay.recharge.ui.RechargeBankAgreeActivity;
import com.unicom.wopay.usermerge.ui.NameIdDialog;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.IdCardUtils;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import com.android.volley.Request;

/**
 * Fields and methods without private are package-visible, so the listener, watcher and receiver
 * objects built with this activity can reach them; bizNo, sessionNo, extraInfo and countDownTimer
 * are never assigned in this class.
 */
@SuppressLint("NewApi")
public class BankCardJoinActivity extends BaseActivity {

    /**
     * Tags every queued request so they share one queue group, and also serves as a log tag.
     */
    static final String CLASS_TAG = BankCardJoinActivity.class.getSimpleName();

    /**
     * 标题栏回退按钮
     */
    private Button backBtn;
    /**
     * 银行列表弹框的父窗口
     */
    TextView selectBankTv;


    /**
     * Created lazily by the first showBankList and then reused, so its width is taken from
     * selectBankTv only once and later calls do not hand it the rebuilt bankList.
     */
    private BankSelectPopup bankListPopup;
    /**
     * 有效期输入框
     */
    MyEditText validDateEdt;
    /**
     * CVV2输入框
     */
    MyEditText cvv2Edt;
    /**
     * 真实姓名输入框
     */

    MyEditText realNameEdt;
    /**
     * 身份证输入框
     */
    MyEditText idNumberEdt;

    /**
     * 手机号码输入框
     */
    private MyEditText mobileNumEdt;
    /**
     * 发送短信验证码
     */
    Button sendSmsBtn;
    /**
     * 短信验证码输入框
     */
    MyEditText smsNumEdt;
    /**
     * 支付密码输入框
     */
    MyStrengEditText payPasswordEdt;
    /**
     * 忘记密码
     */
    private TextView forgetPasswordEdt;
    /**
     * 协议复选框
     */
    private CheckBox agreeCbx;
    /**
     * 协议名称点击区域
     */
    private TextView agreeTitle;
    /**
     * 错误提示信息布局
     */
    private TextView errorTipsTV;
    /**
     * 提交按钮
     */
    private Button submitBtn;

    /**
     * Filled by checkFirstStep with the trimmed name with all spaces removed; the bind, final-bind
     * and real-name requests send it through CryptoUtils.encrypt.
     */
    String realName;
    /**
     * This and the bank fields below are filled from the card bundle by loadCardData on every
     * resume.
     */
    private String cardNo = "";
    private String mobileNum;
    /**
     * Read from the form only for "A02" cards; for other card types this and cvv2 stay "" and are
     * sent empty.
     */
    private String validDate = "";
    private String cvv2 = "";
    /**
     * Stays null until checkFirstStep runs; for unverified accounts it is lowercased after the
     * format check.
     */
    String idNumber = null;
    /**
     * Set to "1" in every branch of onResume and sent unchanged in the bind requests.
     */
    private String authType;
    /**
     * Sent in requestSmsCode and requestBindCardFinal together with sessionNo and extraInfo.
     */
    String bizNo;
    String sessionNo;
    String extraInfo;
    String resultInfo;
    /**
     * "" means no card is selected: checkFirstStep rejects on an empty value, and
     * updateButtonStates keeps both buttons disabled.
     */
    String bankNumber = "";
    String bankCode = "";
    String bankName = "";
    private String bankLogo = "";
    /**
     * "A02" makes the valid date and CVV2 fields visible and required; "A01" needs neither, and
     * any other value leaves button states unchanged.
     */
    String cardType = "";
    String productCode = "";
    /**
     * Chooses the bind request on the send-SMS click and in onNewIntent: "2" calls
     * requestBindCard, "3" calls requestBindCardWithSms, and any other value sends nothing.
     */
    String contractType = "";
    /**
     * Set only by checkSecondStep; it is also passed to requestSmsCode and requestBindCardFinal.
     */
    private String smsCode;
    String unusedStr2 = "";
    String unusedStr1 = "";
    Handler handler;
    /**
     * Reset in onResume to the current time plus five years and used as the starting date of both
     * date pickers.
     */
    Calendar calendar;
    /**
     * 可用银行列表
     */
    ArrayList<Bank> bankList;

    /**
     * Attached in onResume to the seven form fields.
     */
    private TextWatcher formWatcher = new BankCardJoinTextWatcher(this);


    /**
     * Attached only to the real-name field, once in onCreate.
     */
    private TextWatcher realNameWatcher = new RealNameTextWatcher(this);


    /**
     * Holds at most one tip at a time: showTipDialog closes the previous one through onClose
     * first.
     */
    NameIdDialog tipDialog = null;

    /**
     * 根据参数更新有效期
     */
    void updateValidDate(int year, int month) {
        // Takes the last two digits of a four-digit year. For example, year 2031 with month 0 (the
        // picker's months start at zero) gives "31" and "1", which is padded to "01", so the field
        // shows "0131" in MMYY order.
        String yearStr = String.valueOf(year).substring(2, 4);
        String monthStr = String.valueOf(month + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        validDateEdt.setText(monthStr + yearStr);
    }


    /**
     * 根据响应报文设置可用银行列表
     *
     * @param list 可用银行列表
     */
    void showBankList(List<HashMap<String, String>> list) {
        // Rebuilt from scratch on each call, so the list never mixes entries from two responses.
        bankList = new ArrayList<Bank>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> item = list.get(i);
            Bank bank = new Bank();
            // Each response row is a map keyed by numeric field codes. Every Bank field comes from
            // one fixed key, and a missing key yields null.
            bank.setBankCode(item.get("201101"));
            bank.setBankName(item.get("201102"));
            bank.setCardNumber(item.get("201103"));
            bank.setCardType(item.get("201104"));
            bank.setProductCode(item.get("201106"));
            bank.setContractType(item.get("201107"));
            bank.setLogo(item.get("201108"));
            // Resolves the list icon from the row's logo value.
            bank.setIcon(BankIcons.getBankIcon(getResources(), bank.getLogo()));
            bankList.add(bank);
        }

        if (bankListPopup == null) {
            bankListPopup = new BankSelectPopup(this, bankList);
            bankListPopup.setWidth(selectBankTv.getWidth());
        }
        // Drops the popup just below the bank selector, shifted up 5 pixels.
        bankListPopup.showAsDropDown(selectBankTv, 0, -5);
    }

    /**
     * 控制按钮可用与不可用
     */
    final void updateButtonStates(String type) {

        // type "1" recomputes only the send-SMS button, "2" recomputes only the submit button, and
        // "" recomputes both.
        if ("1".equals(type) || "".equals(type)) {
            if ("A01".equals(cardType)) {

                // The send-SMS button is enabled only when a card is selected, name, ID and mobile
                // are non-empty, and its label still equals the default send string; while the
                // label shows anything else the button stays disabled.
                if ("".equals(bankNumber) ||
                        "".equals(realNameEdt.getText().toString()) ||
                        "".equals(idNumberEdt.getText().toString()) ||
                        "".equals(mobileNumEdt.getText().toString()) ||
                        !sendSmsBtn.getText().toString().equals(getString(R.string.wopay_me_bankcard_join_sendnum))) {
                    sendSmsBtn.setEnabled(false);

                } else {
                    sendSmsBtn.setEnabled(true);
                }
                // Logs the four values the check above depends on.
                Logger.error("bankcard", "==" + bankNumber + ",==" + realNameEdt.getText().toString() + ",==" + idNumberEdt.getText().toString() + ",==" + mobileNumEdt.getText().toString());

            } else if ("A02".equals(cardType)) {

                // Same rule as for "A01", except that valid date and CVV2 must also be filled.
                if ("".equals(bankNumber) ||
                        "".equals(realNameEdt.getText().toString()) ||
                        "".equals(idNumberEdt.getText().toString()) ||
                        "".equals(mobileNumEdt.getText().toString()) ||
                        !sendSmsBtn.getText().toString().equals(getString(R.string.wopay_me_bankcard_join_sendnum)) ||
                        "".equals(validDateEdt.getText().toString()) ||
                        "".equals(cvv2Edt.getText().toString())) {
                    sendSmsBtn.setEnabled(false);

                } else {
                    sendSmsBtn.setEnabled(true);
                }
            }

        }

        if ("2".equals(type) || "".equals(type)) {
            if ("A01".equals(cardType)) {

                // Submit also needs an SMS code and a non-empty password, where getOutput3() gives
                // the entered password length, so 0 means nothing has been typed.
                if ("".equals(bankNumber) ||
                        "".equals(realNameEdt.getText().toString()) ||
                        "".equals(idNumberEdt.getText().toString()) ||
                        "".equals(mobileNumEdt.getText().toString()) ||
                        "".equals(smsNumEdt.getText().toString()) ||
                        payPasswordEdt.getOutput3() == 0) {
                    submitBtn.setEnabled(false);

                } else {
                    submitBtn.setEnabled(true);
                }

            } else if ("A02".equals(cardType)) {


                // The "A02" variant also requires the valid date and CVV2, matching
                // checkFirstStep.
                if ("".equals(bankNumber) ||
                        "".equals(realNameEdt.getText().toString()) ||
                        "".equals(idNumberEdt.getText().toString()) ||
                        "".equals(mobileNumEdt.getText().toString()) ||
                        "".equals(smsNumEdt.getText().toString()) ||
                        payPasswordEdt.getOutput3() == 0 ||
                        "".equals(validDateEdt.getText().toString()) ||
                        "".equals(cvv2Edt.getText().toString())) {
                    submitBtn.setEnabled(false);
                } else {
                    submitBtn.setEnabled(true);
                }

            }
        }
    }

    /**
     * 显示错误信息
     *
     * @param errorTips 错误信息
     */
    final void showErrorTip(final String errorTips) {
        errorTipsTV.setText(errorTips);
        // Passing "" or null hides the tip line; both validators call this with "" first so that
        // stale errors disappear.
        if (TextUtils.isEmpty(errorTips)) {
            errorTipsTV.setVisibility(View.GONE);
        } else {
            errorTipsTV.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 显示错误信息 提示框
     *
     * @param errorTips 错误提示信息
     */
    final void showToast(final String errorTips) {
        // The toast stays visible for 4 * 1000 = 4000 ms.
        WindowToast.makeText(this, errorTips, 4 * 1000).setAnimation(R.style.toast_anim).show();

    }

    private void loadCardData() {

        Intent intent = getIntent();
        // A bundle passed in by the launcher is copied to MyApplication.savedExtras, so a later
        // resume whose intent lacks "bundle" reads the same card from there.
        if (intent.hasExtra("bundle")) {

            Bundle savedExtras = intent.getBundleExtra("bundle");
            MyApplication.savedExtras = savedExtras;
            cardNo = savedExtras.getString("cardNo");
            bankName = savedExtras.getString("bankName");
            bankNumber = savedExtras.getString("bankNumber");
            Logger.error("bankcard", "banknumber1 is " + bankNumber);
            Logger.error("bankcard", "banknumber2 is " + getIntent().getExtras().getString("bankNumber", ""));
            Logger.error("bankcard", "banknumber3 is " + getIntent().getBundleExtra("bundle").getString("bankNumber"));
            bankLogo = savedExtras.getString("bankLogo");
            cardType = savedExtras.getString("cardType");
            productCode = savedExtras.getString("productCode");
            contractType = savedExtras.getString("contractType");
            bankCode = savedExtras.getString("bankCode");

        } else {
            // Depends on a bundle saved by an earlier launch; the submit click sets this static to
            // null.
            Bundle savedExtras = MyApplication.savedExtras;
            cardNo = savedExtras.getString("cardNo");
            bankName = savedExtras.getString("bankName");
            bankNumber = savedExtras.getString("bankNumber");
            bankLogo = savedExtras.getString("bankLogo");
            cardType = savedExtras.getString("cardType");
            productCode = savedExtras.getString("productCode");
            contractType = savedExtras.getString("contractType");
            bankCode = savedExtras.getString("bankCode");
        }
        final String errorInfo = getString(R.string.wopay_me_bankcard_join_server_notBankCard);

        // 显示银行名称和卡类型
        Logger.error("cardtype", "cardtype is " + cardType + "  bankLogo is === " + bankLogo);
        // Without a logo only the right arrow is drawn; with one, the bank icon is shrunk 20 px in
        // each dimension and placed on the left of the arrow.
        if (bankLogo == null || "".equals(bankLogo)) {

            Drawable icon = getResources().getDrawable(
                    R.drawable.wopay_arrow_black_right);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            selectBankTv.setCompoundDrawables(null, null, icon, null);

        } else {
            Drawable bankIcon = BankIcons
                    .getBankIcon(getResources(), bankLogo);

            bankIcon.setBounds(0, 0, bankIcon.getMinimumWidth() - 20,
                    bankIcon.getMinimumHeight() - 20);
            Drawable icon = getResources().getDrawable(
                    R.drawable.wopay_arrow_black_right);
            icon.setBounds(0, 0, icon.getMinimumWidth(),
                    icon.getMinimumHeight());
            selectBankTv.setCompoundDrawables(bankIcon, null, icon, null);
        }
        String typeName = BankIcons.getCardTypeName(cardType);
        // The label is a leading space, the bank name, an ideographic space (U+3000) and the card
        // type name.
        String text = " " + bankName + "\u3000" + typeName;
        selectBankTv.setText(text);
        // Shows the valid date and CVV2 fields for "A02" cards; nothing here hides them again for
        // other card types.
        if ("A02".equals(cardType)) {
            validDateEdt.setVisibility(View.VISIBLE);
            cvv2Edt.setVisibility(View.VISIBLE);
        }
    }

    private void startForgetPassword() {
        showProgress();
        // The account's user id is sent in the session slot of this request, with "2" as its first
        // parameter; the result goes to BankCardRetrieveListener.
        String sessionId = prefs.getAccountInfo().getUserId();
        String url = UrlBuilder.getRetrievePasswordUrl(this);
        String text = XmlRequestBuilder.buildRetrievePasswordParams(this, "2", sessionId);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, text,
                new BankCardRetrieveListener(this),
                new BankCardJoinErrorLogListener(this));
        MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
    }

    /**
     * 验证第一页输入数据的合法性
     */
    final boolean checkFirstStep() {
        // Checks run in a fixed order and the first failure shows its message and returns false.
        // As a side effect, passing checks fill realName, validDate, cvv2, idNumber and mobileNum
        // for the requests that follow.
        showErrorTip("");
        if (bankNumber.length() == 0) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_server_notBankCard));
            return false;
        }
        if ("A02".equals(cardType)) {
            validDate = validDateEdt.getText().toString().trim();
            if (validDate.length() == 0) {
                showErrorTip(getString(R.string.wopay_me_identification_inputValidDate));
                return false;
            } else if (validDate.length() < 4) {
                showErrorTip(getString(R.string.wopay_me_identification_inputValidDateError));
                return false;
            } else if (Integer.valueOf(validDate.substring(0, 2)) > 12) {
                showErrorTip(getString(R.string.wopay_me_identification_inputValidDateError));
                return false;
            }

            cvv2 = cvv2Edt.getText().toString().trim();
            if (cvv2.length() == 0) {
                showErrorTip(getString(R.string.wopay_me_identification_inputCvv2));
                return false;
            } else if (cvv2.length() < 3) {
                showErrorTip(getString(R.string.wopay_me_identification_inputCvv2Error));
                return false;
            }
        }
        realName = realNameEdt.getText().toString().trim();
        if (realName.length() == 0) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputRealName));
            return false;
        }
        // Spaces are removed only after the empty check, so a name of spaces alone is rejected as
        // empty.
        realName = realName.replace(" ", "");

        // getRealNameError returns "" when the name is acceptable; any other text counts as
        // failure.
        if (!"".equals(InputValidator2.getRealNameError(realName))) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputRealSureName));
            return false;
        }
        // Full ID validation runs only when the account's real-name state is not "1"; a verified
        // account sends the field's content as is, which onResume fills from the account.
        if (!"1".equals(prefs.getAccountInfo().getRealNameState())) {

            idNumber = idNumberEdt.getText().toString().trim();
            idNumber = idNumber.replace(" ", "");
            Logger.error("check........", "idNumber===" + idNumber);
            if (idNumber.length() == 0) {
                showErrorTip(getString(R.string.wopay_me_bankcard_join_inputIdNumber));
                return false;
            }

            if (!InputValidator2.isIdNumberFormat(idNumber)) {
                showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
                return false;
            }

            // Lowercasing happens before IdCardUtils, so a trailing check character "X" reaches it
            // as "x".
            idNumber = idNumber.toLowerCase();

            if (!IdCardUtils.isValidIdCard(idNumber)) {
                showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSureIdNumber));
                return false;
            }

            // A 15-character ID that passes both format checks is still rejected with the 18-digit
            // message.
            if (15 == idNumber.length()) {
                showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSure18IdNumber));
                return false;
            }
        } else {
            idNumber = idNumberEdt.getText().toString().trim();
            idNumber = idNumber.replace(" ", "");
        }
        mobileNum = mobileNumEdt.getText().toString().trim();
        mobileNum = mobileNum.replace(" ", "");
        if (mobileNum.length() == 0) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputMobileNum));
            return false;
        }
        if (!InputValidator2.isValidMobileNumber(mobileNum)) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputErrorMobileNum));
            return false;
        }
        // The agreement box is checked last, so its message appears only after every field is
        // valid.
        if (!agreeCbx.isChecked()) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_read_protocal));
            return false;
        }
        return true;
    }

    /**
     * 验证第二页输入数据的合法性
     */
    private boolean checkSecondStep() {
        showErrorTip("");
        // Spaces are stripped before the length check, so "12 34 56" counts as six digits.
        smsCode = smsNumEdt.getText().toString().trim();
        smsCode = smsCode.replace(" ", "");
        if (smsCode.length() == 0) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputSmsNum));
            return false;
        }
        if (smsCode.length() < 6) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputErrorSmsNum));
            return false;
        }
        if (payPasswordEdt.getOutput3() == 0) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputPayPassword));
            return false;
        }
        // The password length from getOutput3 must be 6 to 24, and 24 matches the setMaxLength in
        // onCreate.
        if (payPasswordEdt.getOutput3() < 6 || payPasswordEdt.getOutput3() > 24) {
            showErrorTip(getString(R.string.wopay_me_bankcard_join_inputErrorPayPassword));
            return false;
        }
        // checkMatch tests the entry against the regex set in onCreate, which allows letters,
        // digits and a few symbols.
        if (!payPasswordEdt.checkMatch()) {
            showErrorTip(getString(R.string.wopay_comm_password_input_punctuation_errror));
            return false;
        }

        return true;
    }

    private void requestBankList() {
        String sessionToken = prefs.getSessionId();
        showProgress();

        String url = UrlBuilder.getBankListUrl(this);
        // The response goes to BankCardJoinResponseListener, and failures go to
        // BankCardJoinErrorListener.
        String params = XmlRequestBuilder.buildBankListParams(this, sessionToken, "2", "1");
        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, params,
                new BankCardJoinResponseListener(this),
                new BankCardJoinErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
    }

    final void requestBindCard() {
        String sessionToken = prefs.getSessionId();

        String url = UrlBuilder.getBindCardUrl(this);
        // The URL is built first, but nothing is sent and no progress is shown unless
        // checkFirstStep passes.
        if (checkFirstStep()) {
            showProgress();
            Logger.error("check.....", "id====" + idNumber);

            // Sends the "KJCZ03" binding request with the encrypted name and the card and person
            // data collected by checkFirstStep.
            String postBody = XmlRequestBuilder.buildBindCardParams(this, "KJCZ03",
                    CryptoUtils.encrypt(realName),
                    sessionToken,
                    cardNo,
                    mobileNum,
                    idNumber,
                    productCode,
                    cardType,
                    bankCode,
                    authType,
                    validDate,
                    cvv2,
                    "1");
            XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                    postBody, new BankCardJoinDetailListener(this),
                    new BankCardJoinSendErrorListener(this));
            MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
        }
    }

    /**
     * 请求发送短信验证码
     */
    final void requestSmsCode() {


        if (!SystemUtils.isNetworkAvailable(BankCardJoinActivity.this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {

            String sessionToken = prefs.getSessionId();
            // Spaces are removed from the stored account mobile before it is sent as the account
            // id.
            String accountId = prefs.getMobile().replace(" ", "");
            showProgress();
            String url = UrlBuilder.getSmsCodeUrl(this);
            // Sends the "KJCZ04" SMS request, combining sessionNo, bizNo and smsCode with the card
            // number and product code.
            String params = XmlRequestBuilder.buildSmsCodeParams(this, "KJCZ04",
                    sessionNo,
                    sessionToken,
                    "",
                    "",
                    bizNo,
                    smsCode,
                    accountId,
                    "1",
                    cardNo,
                    productCode,
                    ""
            );

            XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                    params, new BankCardJoinBindListener(this),
                    new BankCardJoinSubmitErrorListener(this));

            MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
        }
    }

    /**
     * Runs no validation of its own; both callers run checkFirstStep before calling it.
     */
    final void requestBindCardWithSms() {
        String sessionToken = prefs.getSessionId();
        String accountId = prefs.getMobile();
        String url = UrlBuilder.getBindCardWithSmsUrl(this);
        showProgress();
        // Uses the same first-step data as requestBindCard but through the SMS bind URL, with the
        // account mobile added as sent by prefs.
        String postBody = XmlRequestBuilder.buildBindCardWithSmsParams(this, sessionToken,
                accountId,
                "2",
                mobileNum,
                CryptoUtils.encrypt(realName),
                cardNo,
                idNumber,
                productCode,
                cardType,
                bankCode,
                authType,
                validDate,
                cvv2,
                "1");

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                postBody, new BankCardJoinDetailAltListener(this),
                new BankCardJoinBindErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
    }

    /**
     * 请求最终绑卡
     */
    final void requestBindCardFinal() {
        if (!SystemUtils.isNetworkAvailable(BankCardJoinActivity.this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {

            String sessionToken = prefs.getSessionId();
            String accountId = prefs.getMobile().replace(" ", "");
            String url = UrlBuilder.getFinalBindCardUrl(this);
            showProgress();
            // The "KJCZ05" request adds smsCode from checkSecondStep and sessionNo, bizNo and
            // extraInfo to the first-step data.
            String postBody = XmlRequestBuilder.buildFinalBindCardParams(this, "KJCZ05",
                    CryptoUtils.encrypt(realName),
                    sessionToken,
                    cardNo,
                    mobileNum,
                    idNumber,
                    productCode,
                    cardType,
                    bankCode,
                    authType,
                    validDate,
                    cvv2,
                    smsCode,
                    accountId,
                    "1",
                    "",
                    sessionNo,
                    bizNo,
                    extraInfo
            );


            XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                    postBody, new BankCardJoinBindAltListener(this),
                    new BankCardJoinCheckErrorListener(this));

            MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
        }
    }

    private void requestPayCheck() {
        showProgress();
        String url = UrlBuilder.getPayCheckUrl(this);

        // Sends "3" and the account mobile; the response goes to BankCardJoinSendCodeListener.
        String postBody = XmlRequestBuilder
                .buildPayCheckParams(this, "3",
                        prefs.getMobile());

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                postBody, new BankCardJoinSendCodeListener(this),
                new BankCardJoinSubmitErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
    }

    /**
     * 注册银行列表广播接收器
     */
    private void registerBankListReceiver() {
        IntentFilter filter = new IntentFilter();
        // Receives bank choices through the bankListReceiver field under this custom action.
        filter.addAction("com.unicom.wopay.utils.broadcast.managerBankListChoice");
        registerReceiver(bankListReceiver, filter);
    }

    /**
     * 注销银行列表广播接收器
     */
    private void unregisterBankListReceiver() {
        // Android throws when unregistering a receiver that is not registered; the exception is
        // swallowed so onResume and onDestroy can both call this unconditionally.
        try {
            unregisterReceiver(bankListReceiver);
        } catch (Exception ex) {
        }
    }

    private void showProgress() {
        // One dialog is created lazily and reused by every request. Back presses and outside
        // touches cannot cancel it, although a cancel listener is still attached.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new BankCardJoinCancelListener(this));
        }
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the day column of a DatePicker by reading its private spinner fields through
     * reflection; the field names differ below API 14.
     */
    public void hideDayField(DatePicker datePicker) {
        Class<?> clazz = datePicker.getClass();
        Field dayField = null;
        Field monthField = null;
        Field yearField = null;
        try {
            if (Build.VERSION.SDK_INT >= 14) {
                dayField = clazz.getDeclaredField("mDaySpinner");
                monthField = clazz.getDeclaredField("mMonthSpinner");
                yearField = clazz.getDeclaredField("mYearSpinner");
            } else {
                dayField = clazz.getDeclaredField("mDayPicker");
                monthField = clazz.getDeclaredField("mMonthPicker");
                yearField = clazz.getDeclaredField("mYearPicker");
            }
            dayField.setAccessible(true);
            monthField.setAccessible(true);
            yearField.setAccessible(true);

            View dayPickerView = (View) dayField.get(datePicker);
            View monthPickerView = (View) monthField.get(datePicker);
            View yearPickerView = (View) yearField.get(datePicker);

            dayPickerView.setVisibility(View.GONE);
            monthPickerView.setVisibility(View.VISIBLE);
            yearPickerView.setVisibility(View.VISIBLE);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void showTipDialog(String title, String content) {
        // Closes any open tip first, so the dialog field never holds two at once.
        onClose();

        tipDialog = new NameIdDialog(this,
                R.style.myCommonDimDialog,
                R.style.dialog_top_anim,
                Gravity.CENTER,
                true,
                title,
                content);

        tipDialog.show();
    }

    /**
     * Sends a real-name verification request with the encrypted realName and idNumber, so
     * checkFirstStep must have filled both; its only caller here runs that check first.
     */
    public void onOpen() {
        String sessionToken = prefs.getSessionId();
        String url = UrlBuilder.getRealNameAuthUrl(this);

        Logger.error(CLASS_TAG, "real name ==== " + realName);

        showProgress();
        // The result goes to BankCardJoinUlistListener, and failures go to
        // BankCardJoinQueryErrorListener.
        String postBody = XmlRequestBuilder.buildRealNameAuthParams(this,
                CryptoUtils.encrypt(realName), idNumber, sessionToken);

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url,
                postBody, new BankCardJoinUlistListener(this),
                new BankCardJoinQueryErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, CLASS_TAG);
    }

    /**
     * Clearing the field after dismissing lets showTipDialog build a fresh dialog each time.
     */
    public void onClose() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    @Override
    public void onClick(View view) {

        // Rapid repeat clicks are dropped before any other work.
        if (ClickDebounce.isRepeatedClick()) {
            return;
        }

        // Every accepted click clears the error line and hides the keyboard. Independent ifs then
        // test the id, so a click on the error line itself just hides it.
        showErrorTip("");
        // 关闭键盘
        SystemUtils.hideSoftInput(BankCardJoinActivity.this, view);
        Intent intent = getIntent();
        if (view.getId() == R.id.wopay_bankcard_join_backBtn) {// 退出
            finish();
        }
        // 银行列表
        if (view.getId() == R.id.wopay_bankcard_join_selectBankTv) {
            if (SystemUtils.isNetworkAvailable(this)) {
                // 向网关申请银行列表
                requestBankList();
            } else {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            }
        }
        //有效期
        if (view.getId() == R.id.wopay_bankcard_join_validDateEdt) {
            // Below API 11 a plain DatePickerDialog with its day column hidden is shown; otherwise
            // YearMonthPickerDialog is used. Both report to dateSetListener, starting five years
            // ahead.
            if (Build.VERSION.SDK_INT < 11) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(BankCardJoinActivity.this,
                        dateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                hideDayField(datePickerDialog.getDatePicker());
                datePickerDialog.show();
            } else {
                new YearMonthPickerDialog(BankCardJoinActivity.this,
                        dateSetListener, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)
                ).show();
            }
        }

        // 发送短信验证码
        if (view.getId() == R.id.wopay_bankcard_join_sendSmsBtn) {
            if (!SystemUtils.isNetworkAvailable(BankCardJoinActivity.this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            } else {
                // Accounts in state "1" or "2" bind right away. For "2" requestBindCard validates
                // inside itself; for "3" checkFirstStep runs here; any other contract type sends
                // nothing.
                if (prefs.getAccountInfo().getRealNameState().equals("1") || prefs.getAccountInfo().getRealNameState().equals("2")) {//已认证
                    Logger.error("type", "contractType is " + contractType);
                    // 根据contractType判断请求哪条绑卡协议
                    if ("2".equals(contractType)) {
                        requestBindCard();
                    } else if ("3".equals(contractType) && checkFirstStep()) {
                        requestBindCardWithSms();
                    }
                } else {
                    // Other accounts are validated, marked with the pending tag "cx20", and sent
                    // to real-name verification through onOpen.
                    if (checkFirstStep()) {
                        MyApplication.getInstance().setPendingTag("cx20");

                        Logger.error("sms", "click and set ====" + MyApplication.getInstance().getPendingTag());

                        onOpen();
                    }
                }
            }
        }

        // 忘记密码
        if (view.getId() == R.id.wopay_bankcard_join_forgetPasswordEdt) {
            // Records this screen's name in a shared static before the retrieve-password request.
            MyApplication.cardNo = "BankCardJoinActivity";
            startForgetPassword();
        }

        // 协议复选框勾选
        if (view.getId() == R.id.wopay_bankcard_join_agreeCbx) {
            // "".equals(null) is false, so without this a null card number would pass as a
            // selected card in updateButtonStates.
            if (bankNumber == null) {
                bankNumber = "";
            }
            // 更新按钮状态
            updateButtonStates("2");
        }
        // 用户协议标题
        if (view.getId() == R.id.wopay_bankcard_join_agreeTitle) {
            // Reuses this activity's own intent, with its extras, to open the agreement page at
            // the bank agreement URL.
            intent.putExtra("urlHome",
                    UrlBuilder.getBankAgreementUrl(this));
            intent.setClass(this, RechargeBankAgreeActivity.class);
            startActivity(intent);
        }

        // 确认提交
        if (view.getId() == R.id.wopay_bankcard_join_submitBtn) {
            // Both steps must pass before the network check. The saved card bundle is then
            // cleared, and the pay check request begins.
            if (checkFirstStep() && checkSecondStep()) {
                if (SystemUtils.isNetworkAvailable(this)) {
                    MyApplication.savedExtras = null;
                    requestPayCheck();
                } else {
                    showToast(getString(R.string.wopay_comm_network_not_connected));
                }
            }
        }
    }

    /**
     * 日期监听器
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Only year and month are used; the picked day is ignored.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            updateValidDate(year, monthOfYear);
        }
    };

    /**
     * 银行列表广播接收器
     */
    BroadcastReceiver bankListReceiver = new BankCardChoiceReceiver(this);
    /**
     * Shared by showProgress and dismissProgress; onDestroy dismisses it.
     */
    LoadingDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so BaseActivity's onCreate runs with the views
        // already present.
        setContentView(R.layout.wopay_me_bank_card_join);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        handler = new Handler();
        // 实例化控件

        // 标题栏
        backBtn = (Button) findViewById(R.id.wopay_bankcard_join_backBtn);
        selectBankTv = (TextView) findViewById(R.id.wopay_bankcard_join_selectBankTv);
        validDateEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_validDateEdt);
        validDateEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The valid date field cannot take focus, so a tap goes to onClick and opens a picker
        // rather than the keyboard.
        if (validDateEdt instanceof EditText) {
            validDateEdt.setCursorVisible(false);// 设置输入框中的光标不可见
            validDateEdt.setFocusable(false);// 无焦点
            validDateEdt.setFocusableInTouchMode(false);// 触摸时也得不到焦点
        }
        cvv2Edt = (MyEditText) findViewById(R.id.wopay_bankcard_join_cvv2Edt);
        cvv2Edt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        realNameEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_realNameEdt);
        realNameEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        idNumberEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_idNumberEdt);
        idNumberEdt.setRule(MyEditText.RULE_ID_NUMBER);
        idNumberEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mobileNumEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_mobileNumEdt);
        mobileNumEdt.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mobileNumEdt.setRule(MyEditText.RULE_MOBILE);

        // The mobile field starts with the account's stored mobile number.
        mobileNumEdt.setText(prefs.getMobile());
        // 短信验证码
        smsNumEdt = (MyEditText) findViewById(R.id.wopay_bankcard_join_smsNumEdt);
        smsNumEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        smsNumEdt.setRule(MyEditText.RULE_SMS_CODE);
        sendSmsBtn = (Button) findViewById(R.id.wopay_bankcard_join_sendSmsBtn);
        // 协议是否勾选
        agreeCbx = (CheckBox) findViewById(R.id.wopay_bankcard_join_agreeCbx);
        // 服务协议标题
        agreeTitle = (TextView) findViewById(R.id.wopay_bankcard_join_agreeTitle);
        // 忘记密码
        forgetPasswordEdt = (TextView) findViewById(R.id.wopay_bankcard_join_forgetPasswordEdt);
        forgetPasswordEdt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // 支付密码输入框
        MyStrengEditText.setLicense(getString(R.string.wopay_keybox_license));
        payPasswordEdt = (MyStrengEditText) findViewById(R.id.wopay_bankcard_join_payPasswordEdt);
        payPasswordEdt.setMatchRegex("^[A-Za-z0-9`~!@#$%^]+$");
        payPasswordEdt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        payPasswordEdt.setEncrypt(true); // 加密
        payPasswordEdt.setButtonPress(true);
        payPasswordEdt.setMaxLength(24); // 长度
        payPasswordEdt.needScrollView(true); // 页面要滚动的标志
        payPasswordEdt.setScrollView(findViewById(R.id.wopay_main_layout)); // 标示滚动的布局
        payPasswordEdt.initPassGuardKeyBoard();

        // 错误提示
        errorTipsTV = (TextView) findViewById(R.id.wopay_bankcard_join_errorTipsTV);
        // 确认提交按钮
        submitBtn = (Button) findViewById(R.id.wopay_bankcard_join_submitBtn);

        // 设置监听
        realNameEdt.addTextChangedListener(realNameWatcher);
        backBtn.setOnClickListener(this);
        selectBankTv.setOnClickListener(this);
        validDateEdt.setOnClickListener(this);
        sendSmsBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        agreeCbx.setOnClickListener(this);
        agreeTitle.setOnClickListener(this);
        forgetPasswordEdt.setOnClickListener(this);
        // The error line has no branch of its own in onClick; the shared showErrorTip("") there is
        // what hides it.
        errorTipsTV.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, closes the progress dialog, and cancels a running countdown
        // before the activity goes away.
        unregisterBankListReceiver();
        dismissProgress();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent whose "sms" extra equals "sms" re-validates the first step and then sends
        // the bind request chosen by contractType.
        if (intent.hasExtra("sms")) {
            Logger.error("sms", "sms=out=====" + intent.getStringExtra("sms"));

            if (intent.getStringExtra("sms").equals("sms")) {
                if (checkFirstStep()) {

                    Logger.error("sms", "sms=in=====" + intent.getStringExtra("sms"));

                    // 根据contractType判断请求哪条绑卡协议
                    Logger.error("type", "contractType is " + contractType);

                    // A verified account gets its name locked and its ID filled from the account
                    // and hidden, as in onResume.
                    if (prefs.getAccountInfo().getRealNameState().equals("1")) {
                        realNameEdt.setReadOnly(true);

                        idNumberEdt.setText(prefs.getAccountInfo().getIdNumber());
                        idNumberEdt.setVisibility(View.GONE);
                    }

                    if ("2".equals(contractType)) {
                        requestBindCard();
                    } else if ("3".equals(contractType)) {
                        requestBindCardWithSms();
                    }
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Card data reloads on every resume, from the new bundle or from the saved one.
        loadCardData();
        AccountInfo accountInfo = prefs.getAccountInfo();
        if (accountInfo.getRealName() != null && !"".equals(accountInfo.getRealName())) {
            realNameEdt.setText(accountInfo.getRealName());
        }

        if (accountInfo.getIdNumber() != null && !"".equals(accountInfo.getIdNumber())) {
            Logger.error("idcard", "idcard === " + accountInfo.getIdNumber());

            idNumberEdt.setText(accountInfo.getIdNumber());
        }
        // Submit starts disabled; the watchers re-enable it through updateButtonStates once the
        // fields are filled.
        submitBtn.setEnabled(false);
        // Unregistering before registering keeps a single registration when the activity resumes
        // more than once.
        unregisterBankListReceiver();
        registerBankListReceiver();
        calendar = Calendar.getInstance(Locale.CHINA);
        // The pickers open five years ahead of the current date.
        calendar.add(Calendar.YEAR, 5);

        realNameEdt.addTextChangedListener(formWatcher);
        idNumberEdt.addTextChangedListener(formWatcher);
        validDateEdt.addTextChangedListener(formWatcher);
        cvv2Edt.addTextChangedListener(formWatcher);
        mobileNumEdt.addTextChangedListener(formWatcher);
        smsNumEdt.addTextChangedListener(formWatcher);
        payPasswordEdt.addTextChangedListener(formWatcher);
        authType = "1";
        // State "1": the name is locked and the ID is filled and hidden. If no card is selected
        // yet, send-SMS is enabled directly.
        if ("1".equals(accountInfo.getRealNameState())) {
            Logger.error("bankcard", "idcard ===" + accountInfo.getIdNumber());
            realNameEdt.setReadOnly(true);

            idNumberEdt.setText(accountInfo.getIdNumber());
            idNumberEdt.setVisibility(View.GONE);
            if ("".equals(bankNumber)) {
                Logger.error("bankcard", "set true");
                sendSmsBtn.setEnabled(true);
            }

            realNameEdt.requestFocus();
            mobileNumEdt.requestFocus();
            // Each requestFocus moves focus, so it ends on the SMS field when that field can take
            // it.
            smsNumEdt.requestFocus();
        } else if ("2".equals(accountInfo.getRealNameState())) {
            Logger.error("bankcard", "real name 2");
            realNameEdt.setReadOnly(true);
            idNumberEdt.setReadOnly(true);

            realNameEdt.requestFocus();
            idNumberEdt.requestFocus();
            mobileNumEdt.requestFocus();
            smsNumEdt.requestFocus();
        } else {
            Logger.error("bankcard", "real name other..");
            authType = "1";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Never assigned in this class; onDestroy cancels it whenever it is non-null.
     */
    CountDownTimer countDownTimer = null;


    /**
     * Built around this activity; nothing in this class posts it.
     */
    Runnable delayTask = new BankCardJoinCountdownStarter(this);

}
