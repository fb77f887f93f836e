/*
 * Collects the details of a new withdrawal bank card and submits them as a transaction-03 XML
 * POST. onCreate takes the bank name, bank number and icon key from the launching intent's
 * "bundle" extra. It also pre-fills the real name from the user session and makes that field
 * non-editable. The province and city buttons start background tasks, and showProvinceList and
 * showCityList show area lists in lazily built drop-down popups. On submit, onOpen validates the
 * inputs and copies them into fields, then onClose reads those fields to build the request.
 * onClose shows the shared progressDialog and queues the request under TAG, with
 * WithdrawJoinResponseListener and WithdrawJoinErrorListener handling the outcome.
 */
package com.unicom.wopay.withdraw.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.callback.OnIndexChangedListener;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.ReceiverAddressPopup;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.purchase.model.Area;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

public class WithdrawJoinActivity extends BaseActivity {
    private Button backButton;
    Button provinceButton;
    Button cityButton;
    private Button bankNameButton;
    private MyEditText realNameEdit;
    MyEditText bankCardNoEdit;
    private TextView errorTipsView;
    Button submitButton;

    private UserSession userInfo;

    private String realName;
    private String bankNo;
    private String bankName;
    /**
     * Starts empty and is package-visible. onOpen overwrites it with the trimmed, space-free card
     * number that onClose later sends.
     */
    String bankCardNo = "";
    private String remark = "";
    /**
     * The city button loads cities only when this is non-null. No method in this class assigns it,
     * so it must be set from elsewhere in the package.
     */
    Area selectedProvince;
    Area selectedCity;
    private String province;
    private String city;

    /**
     * These three listeners are built during field initialisation with this activity, before
     * onCreate has bound any view.
     */
    private TextWatcher bankCardWatcher = new WithdrawJoinCardTextWatcher(this);
    OnIndexChangedListener provinceListener = new WithdrawJoinBankSelectListener(this);
    OnIndexChangedListener cityListener = new WithdrawJoinBranchSelectListener(this);

    ReceiverAddressPopup provincePopup;
    ReceiverAddressPopup cityPopup;

    ContentDao database;

    String realNameTip;

    /**
     * Builds the province popup on first use, sized to the province button's current width, and
     * reuses it afterwards. Each call re-anchors the popup below the button and replaces its list
     * with the given provinces.
     */
    void showProvinceList(ArrayList<Area> provinces) {
        if (provincePopup == null) {
            provincePopup = new ReceiverAddressPopup(this);
            provincePopup.setWidth(provinceButton.getWidth());
            provincePopup.setSelectListener(provinceListener);
        }
        provincePopup.showAsDropDown(provinceButton, 0, 0);
        provincePopup.updateAddresses(provinces);
    }

    /**
     * Splits on single spaces and joins the pieces, so "6222 0200 1234" becomes
     * ["6222","0200","1234"] and then "622202001234". Runs of spaces yield empty pieces that
     * vanish in the join. Text without spaces splits into one piece, so the input string itself is
     * returned. A null argument throws NullPointerException.
     */
    public static String removeSpaces(String cardNo) {
        String noSpace = cardNo;
        String[] cardNoTemp = cardNo.split(" ");
        if (cardNoTemp.length > 1) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cardNoTemp.length; i++) {
                sb.append(cardNoTemp[i]);
            }
            noSpace = sb.toString();
        }
        return noSpace;
    }

    /**
     * Same lazy build-and-reuse pattern as showProvinceList, but for the city popup anchored to
     * the city button with cityListener.
     */
    void showCityList(ArrayList<Area> cities) {
        if (cityPopup == null) {
            cityPopup = new ReceiverAddressPopup(this);
            cityPopup.setWidth(cityButton.getWidth());
            cityPopup.setSelectListener(cityListener);
        }
        cityPopup.showAsDropDown(cityButton, 0, 0);
        cityPopup.updateAddresses(cities);
    }

    /**
     * Starts WithdrawJoinRefreshTask with the chosen province's area code.
     */
    private void loadCities(String areaCode) {
        new WithdrawJoinRefreshTask(this).execute(areaCode);
    }

    /**
     * Tag under which this screen's requests are added to the shared request queue.
     */
    private static final String TAG = WithdrawJoinActivity.class.getSimpleName();
    LoadingDialog progressDialog = null;

    /**
     * The text is set before visibility is chosen. An empty or null message hides the tips view,
     * so showErrorTip("") clears any earlier error.
     */
    final void showErrorTip(String err) {
        errorTipsView.setText(err);
        if (TextUtils.isEmpty(err)) {
            errorTipsView.setVisibility(View.GONE);
        } else {
            errorTipsView.setVisibility(View.VISIBLE);
        }
    }

    final void showToast(String info) {
        WindowToast.makeText(this, info, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Validates the inputs in a fixed order and stops at the first failure, showing its tip and
     * returning false. The order is: name present, name rules, card present, digits only, length
     * 16 to 19, province chosen, city chosen. It fills realName, bankCardNo, province and city as
     * it goes, so a true result means all four are ready for onClose.
     */
    private boolean onOpen() {
        boolean ready = false;
        realName = realNameEdit.getText().toString().trim();
        if (realName.length() == 0) {
            showErrorTip(getString(R.string.wopay_withdraw_join_inputRealName));
            return ready;
        }

        // 开户姓名校验
        String err = InputValidator2.checkRealName(realName);
        // An empty result means the name passed. Codes "1", "2" and "3" map to specific string
        // resources, and any other non-empty text is shown as the tip itself.
        if (!"".equals(err)) {
            if ("1".equals(err)) {
                showErrorTip(getString(R.string.wopay_withdraw_join_inputRealNameLength));
            } else if ("2".equals(err)) {
                showErrorTip(getString(R.string.wopay_withdraw_join_inputRealNameNotNum));
            } else if ("3".equals(err)) {
                showErrorTip(getString(R.string.wopay_withdraw_join_inputRealNameExsitPunctuation));
            } else {
                showErrorTip(err);
            }
            return ready;
        }

        bankCardNo = bankCardNoEdit.getText().toString().trim();
        if (bankCardNo.length() == 0) {
            showErrorTip(getString(R.string.wopay_withdraw_join_inputBankCardNo));
            return ready;
        }
        // Spaces are removed before the numeric check, so a spaced entry such as "6222 0200 1234
        // 5678" counts as 16 digits and passes.
        bankCardNo = bankCardNo.replace(" ", "");

        if (!InputValidator2.isNumeric(bankCardNo)) {
            showErrorTip(getString(R.string.wopay_withdraw_join_inputNum));
            return ready;
        }

        // 银行卡号校验
        if (bankCardNo.length() < 16 || bankCardNo.length() > 19) {
            showErrorTip(getString(R.string.wopay_withdraw_join_inputLength));
            return ready;
        }
        // Province and city come from the button labels, not from selectedProvince. An empty label
        // means nothing has been picked yet.
        if (provinceButton.getText().length() == 0) {
            showErrorTip(getString(R.string.wopay_withdraw_join_inputProvince));
            return ready;
        }

        province = provinceButton.getText().toString();

        if (cityButton.getText().length() == 0) {
            showErrorTip(getString(R.string.wopay_withdraw_join_inputCity));
            return ready;
        }

        city = cityButton.getText().toString();

        ready = true;

        return ready;
    }

    /**
     * Must follow a successful onOpen, because it reads the fields that onOpen fills. It checks
     * the network again, and offline it only shows a toast and sends nothing. Online it shows the
     * loading dialog and posts the request, with userType and actionType both fixed at "1" and
     * remark still its initial empty string.
     */
    private void onClose() {
        if (!SystemUtils.isNetworkAvailable(this)) {
            // 网络未连接Toast提示
            showToast(getString(R.string.wopay_comm_network_not_connected));
        } else {
            String userId = userInfo.getUserId();
            String userType = "1";
            String actionType = "1";
            String account = userInfo.getAccountNo();
            String bankNoTemp = bankNo;
            String cardNoTemp = bankCardNo;
            // bankCardNo is already space-free after onOpen, so the cardNoDB value here equals
            // cardNoTemp.
            String cardNoDB = removeSpaces(cardNoTemp);
            String bankNameTemp = bankName;
            String accountNameTemp = realName;
            String provinceTemp = province;
            String cityTemp = city;
            String remarkTemp = remark;
            // 显示请稍候进度条对话框
            showLoading();
            String url = UrlBuilder.getNestedAccountTx03Url(this);
            String request = XmlRequestBuilder.buildTxRequest03(this, userId, userType, actionType, account, bankNoTemp,
                    cardNoTemp, cardNoDB, bankNameTemp, accountNameTemp, provinceTemp, cityTemp, remarkTemp);
            XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, url, request,
                    new WithdrawJoinResponseListener(this), new WithdrawJoinErrorListener(this));
            // The response and error listeners both receive this activity, and the request is
            // queued under TAG.
            MyApplication.getInstance().addToRequestQueue(xmlRequest, TAG);
        }
    }

    private void loadProvinces() {
        new WithdrawJoinLoadTask(this).execute("0");
    }

    /**
     * Creates the loading dialog once, so later calls show the same instance. Back-key cancel and
     * outside-touch cancel are both turned off, and a WithdrawJoinCancelListener is still bound
     * for any cancel that does occur.
     */
    private void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // 绑定取消事件
            progressDialog.setOnCancelListener(new WithdrawJoinCancelListener(this));
        }
        // 显示进度框
        progressDialog.show();
    }

    /**
     * Does nothing if showLoading has never created the dialog.
     */
    final void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 当按钮或菜单选项被点击时调用该方法
     */
    @Override
    public void onClick(View v) {
        // Repeated clicks are dropped entirely, including the error-clearing and keyboard-hiding
        // steps.
        if (!ClickDebounce.isRepeatedClick()) {
            showErrorTip("");
            // 隐藏软键盘
            SystemUtils.hideSoftInput(this, v);
            // Separate if checks rather than else-if; each click matches at most one of these ids.
            if (v.getId() == R.id.wopay_withdraw_join_backBtn) {
                finish();
            }
            if (v.getId() == R.id.wopay_withdraw_join_provinceBtn) {
                loadProvinces();
            }
            if (v.getId() == R.id.wopay_withdraw_join_cityBtn) {
                // City loading depends on a province having been chosen. Without one, the province
                // prompt is shown as a toast instead.
                if (selectedProvince != null) {
                    loadCities(selectedProvince.getAreaCode());
                } else {
                    showToast(getString(R.string.wopay_withdraw_join_inputProvince));
                }
            }
            if (v.getId() == R.id.wopay_withdraw_join_submitBtn) {
                // onClose runs only after validation passes and the network check succeeds.
                if (onOpen()) {
                    if (SystemUtils.isNetworkAvailable(this)) {
                        onClose();
                    } else {
                        // 网络未连接Toast提示
                        showToast(getString(R.string.wopay_comm_network_not_connected));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_withdraw_join);
        super.onCreate(savedInstanceState);
        userInfo = new UserSession(this);

        backButton = (Button) findViewById(R.id.wopay_withdraw_join_backBtn);
        bankNameButton = (Button) findViewById(R.id.wopay_withdraw_join_bankNameBtn);
        realNameEdit = (MyEditText) findViewById(R.id.wopay_withdraw_join_realNameEdt);
        bankCardNoEdit = (MyEditText) findViewById(R.id.wopay_withdraw_join_bankCardNoEdt);
        bankCardNoEdit.setRule(MyEditText.RULE_BANK_CARD);
        provinceButton = (Button) findViewById(R.id.wopay_withdraw_join_provinceBtn);
        cityButton = (Button) findViewById(R.id.wopay_withdraw_join_cityBtn);
        errorTipsView = (TextView) findViewById(R.id.wopay_withdraw_join_errorTipsTV);
        submitButton = (Button) findViewById(R.id.wopay_withdraw_join_submitBtn);

        backButton.setOnClickListener(this);
        provinceButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        provinceButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        bankCardNoEdit.addTextChangedListener(bankCardWatcher);

        // The account's real name is used as-is. If it is empty, the not-real-name tip stays
        // visible, and the non-focusable field leaves the user no way to type a name.
        realName = userInfo.getAccountInfo().getRealName();
        if ("".equals(realName)) {
            realNameTip = getString(R.string.wopay_withdraw_join_notRealName);
            showErrorTip(realNameTip);
        }
        realNameEdit.setText(realName);
        if (realNameEdit instanceof EditText) {
            realNameEdit.setCursorVisible(false);
            realNameEdit.setFocusable(false);
            realNameEdit.setFocusableInTouchMode(false);
        }
        // The launching intent must carry a "bundle" extra, or this line throws. The key
        // "bankEnglisName" is read exactly as spelled, and getBankIcon must return a drawable for
        // setBounds to work.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        bankName = bundle.getString("bankName");
        bankNo = bundle.getString("bankNo");
        Drawable icon = BankIcons.getBankIcon(getResources(), bundle.getString("bankEnglisName"));
        // Shrinks the icon by 20 px on each axis. For example, a 96x96 minimum size is drawn at
        // 76x76.
        icon.setBounds(0, 0, icon.getMinimumWidth() - 20, icon.getMinimumHeight() - 20);
        bankNameButton.setCompoundDrawables(icon, null, null, null);
        bankNameButton.setText("  " + bankName);
        // Submit starts disabled, and no method in this class enables it again.
        submitButton.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The loading dialog is shown and dismissed around the synchronous ContentDao creation,
        // which recreates the database helper on every resume.
        showLoading();
        database = new ContentDao(getContentResolver());
        dismissLoading();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
