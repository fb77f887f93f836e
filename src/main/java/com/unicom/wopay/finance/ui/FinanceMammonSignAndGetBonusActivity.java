/*
 * Page where the user signs up for the product and claims a bonus. onCreate reads the
 * "totalAssets", "bonus" and "bank" extras, shows the card if one was passed, and queries the
 * bound cards in that case. Tapping submit sends the sign request once while the submitting flag
 * is set. submitBonusPurchase sends the claim with the selected card, the bonus title and the
 * first product's code. Card choice goes through BankSelectPopup and broadcasts handled by
 * BankChoiceReceiver2, which is registered in onCreate and unregistered in onDestroy. The result
 * code from the failure page decides whether to finish with that code or resend the sign request.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.finance.model.FundNews;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 签约并领取奖励页面
 */
public class FinanceMammonSignAndGetBonusActivity extends FinanceBaseActivity implements CompoundButton.OnCheckedChangeListener {
    static final String TAG = FinanceMammonSignAndGetBonusActivity.class.getSimpleName();

    // 当前总资产
    public double totalAssets = 0.0;
    // 是否在发送签约请求过程中
    public boolean submitting = false;

    // 已选中的银行卡信息
    BankCard selectedBankCard = null;

    // 提交按钮
    private Button submitButton;
    // 显示当前银行卡
    TextView bankView;
    // 银行卡弹出列表
    private BankSelectPopup bankPopup;

    // 产品列表与银行卡列表
    ArrayList<BonusProduct> productList = new ArrayList<BonusProduct>();
    /**
     * Handed to BankSelectPopup when the popup is first created.
     */
    ArrayList<BankCard> bankCardList = new ArrayList<BankCard>();

    // 是否同意《小财神业务用户协议》
    private CheckBox agreeCheckBox;
    boolean agreed = true;

    /**
     * Its title is sent in the bonus claim request, so it must be non-null when
     * submitBonusPurchase runs.
     */
    public FundNews bonus;

    /**
     * Requests the user's bound cards; the reply goes to SignBonusResponseListener.
     */
    private void queryBankCards() {
        onOpen();

        // 获取已绑定银行卡
        String url = UrlBuilder.getTestCxb06Url(this);
        String request = XmlRequestBuilder.buildCxb06Request(this, helper.getUserId());
        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new
                SignBonusResponseListener(this), new SignBonusErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * The sign request is built from the context alone, with no user id or card passed in here.
     */
    private void submitSign() {
        onOpen();

        String url = UrlBuilder.getTestCxb02Url(this);
        String request = XmlRequestBuilder.buildCxb02Request(this);
        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new
                SignBonusRecordsResponseListener(this), new SignBonusHistoryErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * Preconditions: productList has at least one entry (get(0) throws on an empty list), and
     * selectedBankCard and bonus are non-null.
     */
    final void submitBonusPurchase() {
        String url = UrlBuilder.getTestCxhb02Url(this);
        String request = XmlRequestBuilder.buildCxhb02Request(this, helper.getUserId(), selectedBankCard.cardId,
                bonus.title, productList.get(0).productCode);

        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new
                GetBonusResponseListener(this), new GetBonusErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    /**
     * The popup is created once, with the card list and the card view's width at that moment;
     * later calls reuse it, so a width of 0 measured before layout would stick.
     */
    final void showBankPopup() {
        //创建并显示popWindow
        if (bankPopup == null) {
            bankPopup = new BankSelectPopup(FinanceMammonSignAndGetBonusActivity.this, this.bankCardList);
            bankPopup.setWidth(bankView.getWidth());
        }
        // showAsDropDown方法默认是显示在指定view的 正下方。
        bankPopup.showAsDropDown(bankView, 0, -5);
    }

    // 广播接收器
    BroadcastReceiver bankChangeReceiver = new BankChoiceReceiver2(this);

    // 注册广播接收器
    private void registerReceivers() {
        // The receiver listens for both the text-change and bank-list-choice broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        filter.addAction("com.unicom.wopay.utils.broadcast.bankListChoice2");
        registerReceiver(bankChangeReceiver, filter);
    }

    // 解绑广播接收器
    private void unregisterReceivers() {
        // unregisterReceiver throws if the receiver is not registered; that exception is swallowed
        // here.
        try {
            unregisterReceiver(bankChangeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the failure page with the message as the "reason" extra, using request code 0; the
     * page's result code is handled in onActivityResult.
     */
    public void openFailedPage(String msg) {
        Intent intent = new Intent(this, FinanceMammonGetBonusFailedActivity.class);
        intent.putExtra("reason", msg);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 39321 is passed on to this page's caller before finishing, and 39320 resends
        // the sign request; other codes do nothing here.
        if (resultCode == 39321) {
            setResult(39321);
            finish();
        } else if (resultCode == 39320) {
            submitSign();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The submit button is enabled exactly while the agreement box is checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 根据是否同意协议，设置下一步按钮可用还是不可用
        if (isChecked) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.wopay_finance_bonus_submitBtn) {
            if (!SystemUtils.isNetworkAvailable(this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            } else {
                if (!submitting) {
                    submitting = true;
                    submitSign();
                }
            }
        } else if (v.getId() == R.id.wopay_finance_bankcardTv) {
            // 查询可用的银行卡列表
            if (totalAssets == 0.0) {
                if (!SystemUtils.isNetworkAvailable(this)) {
                    showToast(getString(R.string.wopay_comm_network_not_connected));
                } else {
                    queryBankCards();
                }
            }
        } else if (v.getId() == R.id.wopay_finance_protocolTv) {
            Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
            intent.putExtra("title", "小财神业务用户协议");
            intent.putExtra("protocol", AppConfig.mammonProtocol);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_mammon_sign);
        super.onCreate(savedInstanceState);

        initHeader(R.string.wopay_finance_mammon_supermarket);

        bankView = (TextView) findViewById(R.id.wopay_finance_bankcardTv);
        bankView.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.wopay_finance_bonus_submitBtn);
        submitButton.setOnClickListener(this);

        findViewById(R.id.wopay_finance_protocolTv).setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.wopay_finance_agreeCbx);
        agreeCheckBox.setOnCheckedChangeListener(this);

        // 获取当前资产
        totalAssets = getIntent().getDoubleExtra("totalAssets", 0);
        // 获取奖励信息及银行卡信息
        bonus = (FundNews) getIntent().getSerializableExtra("bonus");
        selectedBankCard = (BankCard) getIntent().getSerializableExtra("bank");

        // 初始化银行卡信息
        if (selectedBankCard != null) {
            bankView.setText(selectedBankCard.bankName + " ***" + selectedBankCard.cardTail);
            // 设置银行图标
            try {
                Drawable bankIcon = BankIcons.getBankIcon(getResources(), selectedBankCard.bankCode);
                bankIcon.setBounds(0, 0, bankIcon.getMinimumWidth() - 20, bankIcon.getMinimumHeight() - 20);
                bankView.setCompoundDrawables(bankIcon, null, null, null);
            } catch (Exception e) {
            }

            // Cards are queried at startup only when a card was passed in the "bank" extra.
            queryBankCards();
        }

        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // onClose runs before the receiver is unregistered and before the base onDestroy.
        onClose();
        unregisterReceivers();
        super.onDestroy();
    }

}
