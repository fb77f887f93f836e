/*
 * Redemption form: it shows the available balance from the "amount" extra rounded to two decimals
 * and the destination card from the "bank" extra. It also watches the amount input through
 * RedeemAmountWatcher, which receives this activity. Tapping submit checks the network, and then
 * submitRedeem turns the typed amount into a string of hundredths with no decimal point and sends
 * it with the account, card and fee. The reply goes to RedeemResponseListener or
 * RedeemErrorListener. The rules link opens FinanceProductProtocolActivity with the redemption
 * rule text.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.text.MessageFormat;
import java.util.Locale;
import com.android.volley.Request;

/**
 * 赎回页面
 */
public class FinanceMammonRedeemActivity extends FinanceBaseActivity {
    /**
     * Used as the request-queue tag for the redemption request.
     */
    static final String TAG = FinanceMammonRedeemActivity.class.getSimpleName();

    // 赎回金额输入框
    MyEditText amountInput;

    // 可用余额（格式化之后的两位小数）
    String availableAmount = "";

    // 手续费
    private String fee = "0";

    // 显示可用余额
    private TextView balanceView;

    // 显示页面，银行卡（尾号+图标）
    private TextView bankView;

    // 显示页面，选择赎回到的银行卡
    private TextView methodView;

    // 赎回按钮
    Button submitButton;

    // 赎回到银行卡
    private BankCard bankCard = null;

    /**
     * Only delegates to the base class; this screen acts on no result codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.wopay_finance_redeem_methodTv) {
            // 点击赎回方式不做处理
        } else if (v.getId() == R.id.wopay_finance_redeem_submitBtn) {
            // Without a network, only a toast is shown and no request is built.
            if (!SystemUtils.isNetworkAvailable(this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            } else {
                submitRedeem();
            }
        } else if (v.getId() == R.id.wopay_finance_redeem_rule) {
            Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
            intent.putExtra("title", "收钱规则");
            intent.putExtra("protocol", AppConfig.redeemRuleProtocol);
            startActivity(intent);
        }

    }

    /**
     * 提交赎回
     */
    private void submitRedeem() {

        // The input must be a valid decimal; Double.parseDouble throws on empty or non-numeric
        // text, which happens before onOpen runs.
        double aAmount = Double.parseDouble(amountInput.getText().toString());

        onOpen();
        String url = UrlBuilder.getTestShb01Url(this);
        // 保留两位小数后去掉小数点
        String eAmount = String.format(Locale.US, "%.2f", aAmount).replace(".", "");
        // Sends the account number, card id, fee, the amount in hundredths, bank name, card tail
        // and user id, in that order.
        String request = XmlRequestBuilder.buildShbRequest01(this, helper.getAccountNo(), bankCard.cardId, fee,
                eAmount, bankCard.bankName, bankCard.cardTail, helper.getUserId());
        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, request, new RedeemResponseListener
                (this), new RedeemErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_finance_mammon_redeem);
        super.onCreate(savedInstanceState);
        initHeader(R.string.wopay_finance_mammon_button_redeem);
        // The "amount" extra must be a parseable number; for example, "1234.5" becomes "1234.50".
        availableAmount = String.format(Locale.US, "%.2f", Double.parseDouble(getIntent().getStringExtra("amount")));
        balanceView = (TextView) findViewById(R.id.wopay_finance_avaiable_amountTv);
        balanceView.setText(MessageFormat.format(getResources().getString(R.string.wopay_finance_avaiable_amount),
                availableAmount));

        bankView = (TextView) findViewById(R.id.wopay_finance_bankcardTv);

        methodView = (TextView) findViewById(R.id.wopay_finance_redeem_methodTv);
        methodView.setOnClickListener(this);
        findViewById(R.id.wopay_finance_redeem_rule).setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.wopay_finance_redeem_submitBtn);
        submitButton.setOnClickListener(this);

        amountInput = (MyEditText) findViewById(R.id.wopay_finance_redeem_amountEt);

        amountInput.addTextChangedListener(new RedeemAmountWatcher(this));

        // 页面赎回到银行卡信息
        bankCard = (BankCard) getIntent().getSerializableExtra("bank");

        if (bankCard != null) {
            // Shown as the bank name, a space, three asterisks and the card tail digits.
            bankView.setText(bankCard.bankName + " ***" + bankCard.cardTail);
            // 设置银行图标
            try {
                Drawable bankIcon = BankIcons.getBankIcon(getResources(), bankCard.bankCode);
                // Each side of the icon is 20 px smaller than its minimum size; any exception in
                // this block is swallowed, so the card text still shows without an icon.
                bankIcon.setBounds(0, 0, bankIcon.getMinimumWidth() - 20, bankIcon.getMinimumHeight() - 20);
                bankView.setCompoundDrawables(bankIcon, null, null, null);
            } catch (Exception e) {
            }
        }
    }

}
