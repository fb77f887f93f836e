/*
 * Drives the purchase screen for one finance product. It reads the product and bank card from the
 * launching intent and derives the allowed amount range. It checks each typed or stepped amount,
 * then sends XML POST requests for the card list, an SMS code, a revenue estimate and the order
 * submit through the shared Volley queue, all tagged with logTag and answered by separate listener
 * classes. The cap is the smaller of the product maximum and the card's single-transaction limit,
 * and it is recomputed when a card is picked in onActivityResult.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.Request;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;

public class FinanceProductPurchaseActivity extends FinanceBaseActivity {

    /**
     * Besides logging, this tag marks every request this screen queues, so cancelling by it
     * reaches all of them at once.
     */
    static final String logTag = FinanceProductPurchaseActivity.class.getSimpleName();

    // 银行卡信息
    private TextView bankcardTv = null;
    private TextView controlTv = null;
    TextView revenueTv = null;
    MyEditText amountEdit = null;

    // 产品规则
    private TextView ruleTv = null;

    // 发短信
    MyEditText smsCodeEdit = null;
    Button sendSmsButton = null;

    // 按钮
    private Button plusButton = null;
    private Button minusButton = null;

    // 提交
    private Button submitButton = null;

    // “协议书”
    private TextView protocolTv = null;

    // 同意协议的复选框
    private CheckBox agreeCheckBox = null;

    FinanceProduct product = null;
    BankCard bank = null;
    ArrayList<BankCard> bankList = new ArrayList<BankCard>();

    Handler handler;
    String orderId;

    long lastAmount = 0;
    /**
     * Card single-transaction limit parsed from bank.singleLimit; it stays 0 when the intent
     * carries no card.
     */
    private long bankLimit = 0;
    private long productMax = 0;
    /**
     * Smaller of bankLimit and productMax; for example a limit of 50000 and a product maximum of
     * 20000 give 20000.
     */
    private long maxAmount = 0;

    /**
     * These defaults of 100 are replaced in onCreate by the product's investStep and minInvest
     * whenever a product extra is present.
     */
    private long amountStep = 100;
    private long minAmount = 100;

    /**
     * Private and only ever set to true, so once the SMS button has been tapped this condition of
     * updateSubmitEnabled stays met for the life of the screen.
     */
    private boolean smsSent = false;

    public TextWatcher amountWatcher = new PurchaseAmountWatcher(this);

    /**
     * 查询银行卡列表，供选择购买产品使用的银行卡
     */
    private void queryBankCard() {
        // The card-list request carries only the user id; its result is handled by
        // BankCardListResponseListener2.
        onOpen();
        String responseUrl = UrlBuilder.getTestCxa04Url(this);

        String requestStr = XmlRequestBuilder.buildCxa04Request(this, helper.getUserId());

        XmlRequest xmlRequest = new XmlRequest(this, Request.Method.POST, responseUrl, requestStr,
                new BankCardListResponseListener2(this), new BankCardListErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(xmlRequest, logTag);
    }

    /**
     * 请求发送验证码的接口
     */
    private void sendSmsCode() {
        onOpen();
        String url = UrlBuilder.getTestDxa02Url(this);
        // Appending "00" to the typed whole number multiplies it by 100 as text, so 500 is sent as
        // 50000; the submit and revenue requests use the same conversion.
        String requestXml = XmlRequestBuilder.buildDxa02Request(this, helper.getUserId(), bank.cardId,
                product.productId, product.productName, amountEdit.getText().toString() + "00");

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, requestXml,
                new SendCodeResponseListener(this), new SendCodeErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, logTag);
    }

    /**
     * 请求订单提交的接口
     */
    private void submitPurchase() {
        onOpen();
        String url = UrlBuilder.getTestYza02Url(this);
        // Spaces are stripped from the SMS code here, matching the six-character check in
        // updateSubmitEnabled, which also ignores spaces.
        String requestXml = XmlRequestBuilder.buildVerifyRequestA02(this, helper.getUserId(),
                bank.cardId, amountEdit.getText().toString() + "00",
                product.productId, product.productName, smsCodeEdit.getText().toString().replace(" ", ""),
                product.productType);

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, requestXml,
                new PurchaseResponseListener(this), new PurchaseErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, logTag);
    }

    /**
     * 请求计算购买产品所获得的预期收益
     */
    private void calculateRevenue() {
        // Every pending request tagged logTag is dropped first, including card, SMS or submit
        // requests, so quick edits leave only the latest revenue request to answer.
        MyApplication.getInstance().cancelRequestsByTag(logTag);

        // This placeholder lacks 预期收益, so the submit button stays disabled until other text
        // replaces it.
        revenueTv.setText("计算中...");
        String url = UrlBuilder.getTestJsa01Url(this);
        String requestXml = XmlRequestBuilder.buildJsa01Request(this, product.productId, amountEdit.getText().toString() + "00");

        XmlRequest request = new XmlRequest(this, Request.Method.POST, url, requestXml,
                new RevenueResponseListener(this), new PurchaseErrorMessageListener(this));
        MyApplication.getInstance().addToRequestQueue(request, logTag);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The network check runs before every branch. Offline, only the submit state is refreshed.
        if (!SystemUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            updateSubmitEnabled();
            return;
        }

        if (view.getId() == R.id.wopay_finance_bankcardTv) {
            queryBankCard();
        } else if (view.getId() == R.id.wopay_bankcard_join_sendSmsBtn) {
            // The old code is cleared and smsSent is set before the request goes out, whether or
            // not that request later succeeds.
            smsCodeEdit.setText("");
            smsSent = true;
            sendSmsCode();
        } else if (view.getId() == R.id.wopay_finance_protocolTv) {
            Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
            intent.putExtra("title", product.productName);
            intent.putExtra("protocol", product.protocol);
            startActivity(intent);
        } else if (view.getId() == R.id.wopay_finance_agreeCbx) {
            updateSubmitEnabled();
        }

        // 金额减号
        else if (view.getId() == R.id.wopay_finance_amount_minusBtn) {
            // Example with min 100, step 100 and max 1000: 300 becomes 200 and both buttons stay
            // on, since 200 - 100 is not below 100; the next tap gives 100, equal to min, which
            // turns minus off.
            int currentAmount = Integer.parseInt(amountEdit.getText().toString());
            currentAmount -= amountStep;

            amountEdit.setText(Integer.toString(currentAmount));
            amountEdit.setSelection(amountEdit.getText().toString().length());

            // Above the cap, the message depends on which limit is smaller: a smaller productMax
            // gives the purchasable-amount message, otherwise the single-transaction message.
            if (currentAmount > maxAmount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
                if (productMax < bankLimit) {
                    revenueTv.setText("投资金额不能大于可购买金额");
                } else {
                    revenueTv.setText("投资金额不能大于单笔交易金额");
                }
            } else if (currentAmount == maxAmount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
                calculateRevenue();
            } else if (currentAmount < maxAmount && currentAmount > minAmount) {
                if (currentAmount - amountStep < minAmount) {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(false);
                } else {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(true);
                }

                // Amounts off the step grid get the multiple-of-step message instead of a revenue
                // request; with step 100, 250 fails because 250 % 100 is 50.
                if ((currentAmount % amountStep) == 0) {
                    calculateRevenue();
                } else {
                    revenueTv.setText("投资金额必须是" + Long.toString(amountStep) + "的整数倍");
                }
            } else if (currentAmount == minAmount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
                calculateRevenue();
            } else {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
                revenueTv.setText("投资金额不能小于起投金额");
            }

            updateSubmitEnabled();
        } else if (view.getId() == R.id.wopay_finance_amount_plusBtn) {
            int currentAmount = Integer.parseInt(amountEdit.getText().toString());
            currentAmount += amountStep;

            amountEdit.setText(Integer.toString(currentAmount));
            amountEdit.setSelection(amountEdit.getText().toString().length());

            if (currentAmount > maxAmount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
                if (productMax < bankLimit) {
                    revenueTv.setText("投资金额不能大于可购买金额");
                } else {
                    revenueTv.setText("投资金额不能大于单笔交易金额");
                }
            } else if (currentAmount == maxAmount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
                calculateRevenue();
            } else if (currentAmount < maxAmount && currentAmount > minAmount) {
                // Plus is turned off ahead of time when one more step would pass the cap; with max
                // 1000 and step 300, 800 + 300 is 1100, so plus is disabled at 800.
                if (currentAmount + amountStep > maxAmount) {
                    plusButton.setEnabled(false);
                    minusButton.setEnabled(true);
                } else {
                    plusButton.setEnabled(true);
                    minusButton.setEnabled(true);
                }

                if ((currentAmount % amountStep) == 0) {
                    calculateRevenue();
                } else {
                    revenueTv.setText("投资金额必须是" + Long.toString(amountStep) + "的整数倍");
                }
            } else if (currentAmount == minAmount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
                calculateRevenue();
            } else {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
                revenueTv.setText("投资金额不能小于起投金额");
            }
            updateSubmitEnabled();
        } else if (view.getId() == R.id.wopay_bankcard_join_submitBtn) {
            // The submit button only becomes clickable after updateSubmitEnabled has enabled it.
            submitPurchase();
        }
    }

    /**
     * 输入要购买的金额后，校验金额并计算预期收益
     */
    public void onAmountChanged() {
        // Empty text clears the revenue line and disables plus, minus and the SMS button.
        if (amountEdit.getText().toString().length() == 0) {
            revenueTv.setText("");
            plusButton.setEnabled(false);
            minusButton.setEnabled(false);

            sendSmsButton.setEnabled(false);
        } else if (amountEdit.getText().toString().substring(0, 1).equals("0")) {
            // A leading zero is dropped by rewriting the text without its first character, so
            // "0500" becomes "500"; this branch does no range check itself.
            amountEdit.setText(amountEdit.getText().toString()
                    .substring(1, amountEdit.getText().toString().length()));
        } else {
            int currentAmount = Integer.parseInt(amountEdit.getText().toString());

            // Example with productMax 20000 and bankLimit 50000: 30000 lies between the two and
            // gets the investable-amount message, while 60000 exceeds both and gets the
            // single-transaction message.
            if (currentAmount > maxAmount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);
                if (productMax < bankLimit) {
                    if (currentAmount > productMax && currentAmount <= bankLimit) {
                        revenueTv.setText("投资金额不能大于可投资金额");
                    } else {
                        revenueTv.setText("投资金额不能大于单笔交易金额");
                    }
                } else {
                    if (currentAmount > bankLimit && currentAmount <= productMax) {
                        revenueTv.setText("投资金额不能大于单笔交易金额");
                    } else {
                        revenueTv.setText("投资金额不能大于可投资金额");
                    }
                }

                sendSmsButton.setEnabled(false);
            } else if (currentAmount == maxAmount) {
                plusButton.setEnabled(false);
                minusButton.setEnabled(true);

                // The SMS button is re-enabled only while its label still equals the default send
                // text; any other label keeps it disabled.
                if (sendSmsButton.getText().toString().equals(getString(R.string.wopay_me_bankcard_join_sendnum))) {
                    sendSmsButton.setEnabled(true);
                } else {
                    sendSmsButton.setEnabled(false);
                }

                calculateRevenue();
            } else if (currentAmount < maxAmount && currentAmount > minAmount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(true);

                // Inside the range both step buttons are enabled whatever the distance to the
                // bounds, unlike the click handlers, which look one step ahead.
                if ((currentAmount % amountStep) == 0) {
                    if (sendSmsButton.getText().toString().equals(getString(R.string.wopay_me_bankcard_join_sendnum))) {
                        sendSmsButton.setEnabled(true);
                    } else {
                        sendSmsButton.setEnabled(false);
                    }

                    calculateRevenue();
                } else {
                    revenueTv.setText("投资金额必须是" + Long.toString(amountStep) + "的整数倍");

                    sendSmsButton.setEnabled(false);
                }
            } else if (currentAmount == minAmount) {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);

                if (sendSmsButton.getText().toString().equals(getString(R.string.wopay_me_bankcard_join_sendnum))) {
                    sendSmsButton.setEnabled(true);
                } else {
                    sendSmsButton.setEnabled(false);
                }

                calculateRevenue();
            } else {
                plusButton.setEnabled(true);
                minusButton.setEnabled(false);
                revenueTv.setText("投资金额不能小于起投金额");

                sendSmsButton.setEnabled(false);
            }
        }

        // Runs on every path, including the leading-zero rewrite.
        updateSubmitEnabled();
    }

    /**
     * 更新提交按钮的状态
     */
    public void updateSubmitEnabled() {
        // Needs six code characters once spaces are removed, smsSent, revenue text containing 预期收益
        // and a checked box. None of the messages written by this class contain 预期收益, so only text
        // written by code outside this class can satisfy that test.
        if (smsCodeEdit.getText().toString().replace(" ", "").length() == 6
                && smsSent == true && revenueTv.getText().toString().indexOf("预期收益") != -1
                && agreeCheckBox.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A picked card replaces the current one; the limit label and cap are recomputed, then
        // onAmountChanged rechecks the typed amount against the new cap.
        if (resultCode == RESULT_OK && intent != null) {
            BankCard card = (BankCard) intent.getSerializableExtra("bank");
            if (card != null) {
                bank = card;
                bankcardTv.setText(bank.bankName + " ***" + bank.cardTail);

                // "50000" has five characters and is shown through MoneyFormat with a 万 suffix,
                // while "5000" is shown as it is.
                if (bank.singleLimit.length() > 4) {
                    controlTv.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_limited_amount),
                            MoneyFormat.formatTenThousandths(bank.singleLimit) + "万"));
                } else {
                    controlTv.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_limited_amount),
                            bank.singleLimit));
                }

                bankLimit = Long.parseLong(bank.singleLimit);
                // Same minimum rule as onCreate, applied to the newly chosen card.
                maxAmount = bankLimit < productMax ? bankLimit : productMax;
                onAmountChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_purchase);
        super.onCreate(savedInstanceState);

        initHeader(R.string.wopay_finance_title_purchase);

        handler = new Handler();

        bankcardTv = (TextView) findViewById(R.id.wopay_finance_bankcardTv);
        bankcardTv.setOnClickListener(this);
        controlTv = (TextView) findViewById(R.id.wopay_finance_controlTv);

        revenueTv = (TextView) findViewById(R.id.wopay_finance_expected_revenueTv);
        revenueTv.setText("");
        ruleTv = (TextView) findViewById(R.id.wopay_finance_ruleTv);

        protocolTv = (TextView) findViewById(R.id.wopay_finance_protocolTv);
        protocolTv.setOnClickListener(this);

        agreeCheckBox = (CheckBox) findViewById(R.id.wopay_finance_agreeCbx);
        agreeCheckBox.setOnClickListener(this);

        amountEdit = (MyEditText) findViewById(R.id.wopay_finance_amountEt);
        amountEdit.addTextChangedListener(amountWatcher);

        smsCodeEdit = (MyEditText) findViewById(R.id.wopay_bankcard_join_smsNumEdt);
        smsCodeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        smsCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
        smsCodeEdit.addTextChangedListener(new SmsNumberWatcher(this));

        sendSmsButton = (Button) findViewById(R.id.wopay_bankcard_join_sendSmsBtn);
        sendSmsButton.setOnClickListener(this);

        minusButton = (Button) findViewById(R.id.wopay_finance_amount_minusBtn);
        minusButton.setOnClickListener(this);

        plusButton = (Button) findViewById(R.id.wopay_finance_amount_plusBtn);
        plusButton.setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.wopay_bankcard_join_submitBtn);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);

        // When the product extra is present, its maxInvest, minInvest and investStep text replace
        // the defaults for the cap, minimum and step.
        product = (FinanceProduct) getIntent().getSerializableExtra("product");
        if (product != null) {
            // 显示产品规则
            String rule = MessageFormat.format(getResources().getString(R.string.wopay_finance_invest_comment), product.maxInvest);
            ruleTv.setText(rule);

            // Colours the first occurrence of the maxInvest text inside the formatted rule so the
            // figure stands out.
            int begin = rule.indexOf(product.maxInvest);
            int end = begin + product.maxInvest.length();
            SpannableStringBuilder style = new SpannableStringBuilder(rule);
            style.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.wopay_finance_main_ad1)),
                    begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ruleTv.setText(style);


            productMax = Integer.parseInt(product.maxInvest);

            minAmount = Integer.parseInt(product.minInvest);
            amountStep = Integer.parseInt(product.investStep);
        }

        // 显示所选银行卡和单笔限额
        bank = (BankCard) getIntent().getSerializableExtra("bank");
        // Without a bank extra, bankLimit keeps its initial 0.
        if (bank != null) {
            bankcardTv.setText(bank.bankName + " ***" + bank.cardTail);

            Logger.error(logTag, bank.singleLimit);

            if (bank.singleLimit.length() > 4) {
                controlTv.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_limited_amount),
                        MoneyFormat.formatTenThousandths(bank.singleLimit) + "万"));
            } else {
                controlTv.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_limited_amount),
                        bank.singleLimit));
            }

            bankLimit = Integer.parseInt(bank.singleLimit);
        }

        // With no card, bankLimit 0 makes maxAmount 0 whenever productMax is positive, so every
        // positive amount takes the above-cap branch until a card is picked.
        maxAmount = bankLimit < productMax ? bankLimit : productMax;
        // Built from the product's text fields; minInvest "100" and investStep "100" give
        // "100元起投，以100元递增".
        amountEdit.setHint(product.minInvest + "元起投，以" + product.investStep + "元递增");
    }

    @Override
    protected void onDestroy() {
        Logger.error(logTag, "onDestroy");
        // The timer field starts as null, so it is cancelled only once set; the countdown runnable
        // is also removed from the handler so it cannot run after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
        }
        onClose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(logTag, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(logTag, "onStop");
        super.onStop();
    }

    CountDownTimer countDownTimer = null;
    /**
     * The runnable receives this activity and is the one onDestroy removes from handler.
     */
    Runnable countdownTask = new PurchaseCountdownStartRunnable(this);

}
