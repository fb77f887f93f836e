/*
 * Investment purchase form: the user enters an amount, chooses a bank card, requests an SMS code
 * and submits. The card comes from the "bank" extra or, when that is missing, from a
 * FinanceMammonAllRedeemAlertActivity result. The bank list query, the SMS request and the submit
 * are each sent as POSTed XML on the shared request queue, each with its own listener classes. In
 * this class the submit button is enabled only in updateSubmitButton, which reads the amount,
 * selected card, smsSent flag and SMS code. A broadcast receiver is registered at the end of
 * onCreate and unregistered in onDestroy.
 */
package com.unicom.wopay.finance.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.Locale;
import com.android.volley.Request;

public class FinanceMammonPurchaseActivity extends FinanceBaseActivity
{
    static final String TAG = FinanceMammonPurchaseActivity.class.getSimpleName();

    MyEditText amountEdit;
    TextView bankCardText;
    Button sendSmsButton;
    MyEditText smsCodeEdit;
    Button submitButton;

    Handler handler;

    /**
     * Set true when the send-SMS button is clicked, before the request goes out;
     * updateSubmitButton requires it.
     */
    boolean smsSent = false;

    BankCard selectedBank = null;
    private BonusProduct product = null;

    ArrayList<BankCard> banks = new ArrayList<BankCard>();

    /**
     * Taken from the "totalAmount" extra, defaulting to 0. A bank card tap queries the card list
     * only while this is exactly 0.
     */
    double totalAmount = 0;

    boolean bankListOpen = true;

    public TextWatcher amountWatcher = new AmountTextWatcher(this);

    CountDownTimer countDownTimer = null;

    Runnable countDownRunnable = new SmsCountdownStarter(this);

    BroadcastReceiver smsReceiver = new BankChoiceReceiver(this);

    private void sendSmsCode()
    {
        // The amount is sent in hundredths as a digit string. Locale.US fixes the decimal point so
        // that removing "." works: "12.5" becomes "12.50" and then "1250". The text must parse as
        // a double, or parseDouble throws NumberFormatException.
        double amount = Double.parseDouble(this.amountEdit.getText().toString());
        onOpen();
        String requestUrl = UrlBuilder.getTestSgb01Url(this);
        // selectedBank and product must both be set here, because their fields are read directly.
        String requestXml = XmlRequestBuilder.buildSgbRequest01(this,
        		helper.getMobile(),
        		helper.getUserId(), selectedBank.cardId,
                product.productCode, product.productName,
                String.format(Locale.US, "%.2f", Double.valueOf(amount)).replace(".", ""));
        XmlRequest request = new XmlRequest(this, Request.Method.POST, requestUrl,
                requestXml, new PurchaseSmsSuccessListener(this), new PurchaseSmsErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void queryBankCard()
    {
    	onOpen();
        String requestUrl = UrlBuilder.getTestCxb06Url(this);
        String requestXml = XmlRequestBuilder.buildCxb06Request(this,
        		helper.getUserId());
        XmlRequest request = new XmlRequest(this, Request.Method.POST, requestUrl,
                requestXml, new PurchaseBankListListener(this), new PurchaseBankListErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private void submitInvest()
    {
        // Uses the same hundredths encoding as sendSmsCode, so "100" is sent as "10000".
        double amount = Double.parseDouble(amountEdit.getText().toString());
        
        onOpen();
        String requestUrl = UrlBuilder.getTestSgb02Url(this);
        
        // The SMS code is sent with spaces removed, the same form that updateSubmitButton counts
        // to six characters.
        String requestXml = XmlRequestBuilder.buildSgbRequest02(this, 
        		helper.getUserId(),
                selectedBank.cardId,
                String.format(Locale.US, "%.2f", Double.valueOf(amount)).replace(".", ""),
                product.productCode,
                product.productName, AppConfig.fundName,
                smsCodeEdit.getText().toString().replace(" ", ""),
                selectedBank.bankName,selectedBank.cardTail,selectedBank.cardType,selectedBank.cardNo,selectedBank.phone);
        XmlRequest request = new XmlRequest(this, Request.Method.POST, requestUrl,
                requestXml, new InvestSuccessListener(this), new PurchaseSubmitErrorListener(this));

        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }

    private BankSelectPopup bankPopup;

    /**
     * The popup is built once, on first use, with the banks list and the card label's width at
     * that moment. Later calls only show it again, anchored under the label and shifted 5 pixels
     * up.
     */
    final void showBankPopup()
    {
        if (bankPopup == null)
        {
            bankPopup = new BankSelectPopup(this, banks);
            bankPopup.setWidth(bankCardText.getWidth());
        }
        bankPopup.showAsDropDown(bankCardText, 0, -5);
    }

    private void registerSmsReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        filter.addAction("com.unicom.wopay.utils.broadcast.bankListChoice2");
        registerReceiver(smsReceiver, filter);
    }

    private void unregisterSmsReceiver()
    {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
        // Catching it lets onDestroy finish either way.
        try
        {
            unregisterReceiver(smsReceiver);
        }
        catch (Exception ex)
        {
        }
    }

    public void updateSubmitButton()
    {
    	clearError();
        // Submit is enabled only when all of these hold: a non-empty amount (spaces ignored), a
        // selected card, an SMS request already sent, and an SMS code of exactly 6 characters once
        // spaces are removed. For example, "123 456" counts as 6.
        if (amountEdit.getText().toString().replace(" ", "").length() > 0
                && selectedBank != null && smsSent
                && smsCodeEdit.getText().toString().replace(" ", "")
                        .length() == 6)
        {
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // These are two separate ifs, so after 39321 the method still reaches the 39319 check and
        // the super call.
        if (resultCode == 39321)
        {
            finish();
        }

        if (resultCode == 39319)
        {
            if (data != null)
            {
                // The returned card replaces the current selection even when the extra is missing;
                // that leaves selectedBank null and the label unchanged.
                this.selectedBank = (BankCard) data.getSerializableExtra("bank");
                if (selectedBank != null)
                {
                    bankCardText.setText(selectedBank.bankName + " ***" + selectedBank.cardTail);
                    try
                    {
                        Drawable icon = BankIcons.getBankIcon(getResources(),
                                selectedBank.bankCode);
                        // setCompoundDrawables draws with these bounds, so the icon shrinks by 20
                        // pixels each way; a 60x60 icon is drawn as 40x40. Any exception here is
                        // swallowed, and the label keeps its text.
                        icon.setBounds(0, 0,
                                icon.getMinimumWidth() - 20,
                                icon.getMinimumHeight() - 20);
                        bankCardText.setCompoundDrawables(icon, null, null, null);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        // The network check comes first for every click, so while offline even the rule link only
        // shows a toast.
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
        else
        {
            if (view.getId() == R.id.wopay_finance_bankcardTv)
            {
                if (totalAmount == 0)
                {
                    queryBankCard();
                }
            }
            else if (view.getId() == R.id.wopay_bankcard_join_sendSmsBtn)
            {
                // Clearing the field drops any earlier code, so a new one must be typed. smsSent
                // is set before sending, whatever the request's outcome.
                smsCodeEdit.setText("");
                smsSent = true;
                sendSmsCode();
            }
            else if (view.getId() == R.id.wopay_finance_invest_submitBtn)
            {
                submitInvest();
            }
            else if (view.getId() == R.id.wopay_finance_invest_rule)
            {
                Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
                intent.putExtra("title", "投钱规则");
                intent.putExtra("protocol", AppConfig.investRuleProtocol);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        setContentView(R.layout.wopay_finance_mammon_purchase);
        super.onCreate(bundle);
        Logger.error(TAG,"============================purcase onCreate===============");
        // Sets app-wide state in AppConfig that other screens can read.
        AppConfig.sourcePage = AppConfig.PAGE_RESULT;
        initHeader(R.string.wopay_finance_mammon_button_invest);

        handler = new Handler();

        bankCardText = (TextView) findViewById(R.id.wopay_finance_bankcardTv);
        bankCardText.setOnClickListener(this);

        sendSmsButton = (Button) findViewById(R.id.wopay_bankcard_join_sendSmsBtn);
        sendSmsButton.setOnClickListener(this);
        sendSmsButton.setEnabled(false);
        submitButton = (Button) findViewById(R.id.wopay_finance_invest_submitBtn);
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        findViewById(R.id.wopay_finance_invest_rule).setOnClickListener(this);

        amountEdit = (MyEditText) findViewById(R.id.wopay_finance_amountEt);
        amountEdit.addTextChangedListener(amountWatcher);

        smsCodeEdit = (MyEditText) findViewById(R.id.wopay_bankcard_join_smsNumEdt);
        smsCodeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        smsCodeEdit.setRule(MyEditText.RULE_SMS_CODE);
        smsCodeEdit.addTextChangedListener(new PurchaseInputWatcher(this));

        product = (BonusProduct) getIntent().getSerializableExtra("product");
        totalAmount = getIntent().getDoubleExtra("totalAmount", 0);
        selectedBank = (BankCard) getIntent().getSerializableExtra("bank");
        // When a card is passed in, it is shown and the card list is still queried. Without one,
        // FinanceMammonAllRedeemAlertActivity is opened with request code 0, and its result
        // arrives in onActivityResult.
        if (selectedBank != null)
        {
            bankCardText.setText(selectedBank.bankName + " ***" + selectedBank.cardTail);
            try
            {
                Drawable icon = BankIcons.getBankIcon(getResources(),
                        selectedBank.bankCode);
                icon.setBounds(0, 0, icon.getMinimumWidth() - 20,
                        icon.getMinimumHeight() - 20);
                bankCardText.setCompoundDrawables(icon, null, null, null);
            }
            catch (Exception ex)
            {
            }
            queryBankCard();
        }
        else
        {
            Intent intent = new Intent(this, FinanceMammonAllRedeemAlertActivity.class);
            intent.putExtra("totalAmount", totalAmount);
            startActivityForResult(intent, 0);
        }

        registerSmsReceiver();
    }

    @Override
    protected void onDestroy()
    {
        Logger.error(TAG, "onDestroy");
        this.onClose();
        unregisterSmsReceiver();
        super.onDestroy();
    }
}
