/*
 * Lets the user recharge with a prepaid card by choosing a carrier and a face value, typing the
 * card number and password, and submitting. onCreate and pull-to-refresh (onUpdate) request the
 * card list through onClose. loadCardList turns each server row into a RechargeItem in allCards
 * and keeps the first item per carrier in cardsByCode and uniqueCards, which drive the three
 * carrier buttons. Choosing a carrier fills the six amount buttons from filteredCards and may
 * preselect one. Choosing an amount sets selectedCard. After onOpen has checked the input lengths,
 * RechargeCardDoingActivity is started with the card details.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.pricing.RechargeCalc;
import com.unicom.wopay.recharge.pricing.RechargeItem;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.ylistview.RefreshableView;
import com.unicom.wopay.utils.diy.ylistview.ViewUpdateListener;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import com.android.volley.Request;

/**
 * 卡充值
 */
public class RechargeCardActivity extends BaseActivity implements ViewUpdateListener {
    private static final String logTag = RechargeCardActivity.class.getSimpleName();

    private Button backButton;

    private Button supplierButton1;

    private Button supplierButton2;

    private Button supplierButton3;

    private Button amountButton1;

    private Button amountButton2;

    private Button amountButton3;

    private Button amountButton4;

    private Button amountButton5;

    private Button amountButton6;

    private TextView rechargeAmountText;

    private TextView feesAmountText;

    MyEditText cardNoEdit;

    MyEditText cardPasswordEdit;

    private TextView errorTipsText;

    Button submitButton;

    RefreshableView refreshableView;

    /**
     * The card behind the highlighted amount button. It is null until an amount is chosen, and it
     * is reset on a carrier click or a refresh.
     */
    RechargeItem selectedCard = null;

    /**
     * Carrier buttons keyed "0" to "2"; selectCardButton looks them up by index into uniqueCards.
     */
    HashMap<String, Button> supplierButtons = new HashMap<String, Button>();

    /**
     * Amount buttons keyed "0" to "5", matching indexes into filteredCards.
     */
    HashMap<String, Button> amountButtons = new HashMap<String, Button>();

    /**
     * Every card row from the list loads, across all carriers.
     */
    ArrayList<RechargeItem> allCards = new ArrayList<RechargeItem>();

    /**
     * Cards of the chosen carrier, rebuilt by showAmountsForSupplier. Index i belongs to amount
     * button i.
     */
    ArrayList<RechargeItem> filteredCards = new ArrayList<RechargeItem>();

    /**
     * First card seen for each carrier code, used to keep uniqueCards to one entry per carrier.
     */
    HashMap<String, RechargeItem> cardsByCode = new HashMap<String, RechargeItem>();

    /**
     * One card per carrier in comparator order; the card at index i drives supplier button i.
     */
    ArrayList<RechargeItem> uniqueCards = new ArrayList<RechargeItem>();

    Handler refreshHandler = new RechargeCardHandler(this);

    /**
     * Card number with spaces removed, stored by onOpen during validation and sent on submit.
     */
    private String inputCardNo;

    private String inputCardPassword;

    /**
     * Maps a carrier code and a field (1 for card number, 2 for password) to the rule code passed
     * to MyEditText.setRule. Carrier "1" gives 4 and 5, carrier "2" gives 8 and 9, and carrier "3"
     * gives 6 and 7. A field other than 1 or 2 leaves the result at 0.
     */
    private int getRuleCode(String supplierType, int field) {
        int result = 0;
        if ("1".endsWith(supplierType) && field == 1) {
            result = 4;
        } else if ("1".endsWith(supplierType) && field == 2) {
            result = 5;
        } else if ("2".endsWith(supplierType) && field == 1) {
            result = 8;
        } else if ("2".endsWith(supplierType) && field == 2) {
            result = 9;
        } else if ("3".endsWith(supplierType) && field == 1) {
            result = 6;
        } else if ("3".endsWith(supplierType) && field == 2) {
            result = 7;
        }
        return result;
    }

    /**
     * Walks uniqueCards by index and paints each carrier button gray. For the button whose id was
     * clicked, it sets both input rules from that carrier, fills the amount buttons and paints the
     * button orange. supplierButtons only has keys "0" to "2", so uniqueCards must hold at most
     * three carriers or the lookup returns null. Before the list has loaded, uniqueCards is empty
     * and a click changes nothing.
     */
    void selectCardButton(int id) {
        Button cardBtn;
        RechargeItem cardItem;
        for (int i = 0; i < uniqueCards.size(); i++) {
            cardItem = uniqueCards.get(i);
            cardBtn = supplierButtons.get(String.valueOf(i));
            cardBtn.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_gray);
            if (id == cardBtn.getId()) {
                cardNoEdit.setRule(getRuleCode(cardItem.getCarrier(), 1));
                cardPasswordEdit.setRule(getRuleCode(cardItem.getCarrier(), 2));
                // show the amounts offered for this carrier
                showAmountsForSupplier(cardItem.getCarrier());
                cardBtn.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_orange);
            }
        }
    }

    /**
     * Converts each server row, whose fields are keyed by numeric codes, into a RechargeItem.
     * Every row goes into allCards. Only the first row per carrier enters cardsByCode and
     * uniqueCards, and nothing here clears those two, so a later load keeps the entries of
     * carriers already seen.
     */
    void loadCardList(ArrayList<HashMap<String, String>> cardList) {

        for (int i = 0; i < cardList.size(); i++) {
            HashMap<String, String> item = cardList.get(i);
            RechargeItem rechargeItem = new RechargeItem();
            String carrier = item.get("201107");
            rechargeItem.setCarrier(carrier);
            rechargeItem.setName(RechargeCalc.carrierName(carrier));
            // The price is divided by 100 and truncated, so "5000" gives an amount of 50 and
            // "5050" also gives 50. A null or non-numeric price throws. Fields 201109 and 201110
            // go through Integer.valueOf, so they must be whole numbers with no decimal point.
            Double doublePrice = Double.parseDouble(item.get("201108"));
            rechargeItem.setAmount(Integer.valueOf((int) (doublePrice / 100)));
            rechargeItem.setDenomination(Integer.valueOf(item.get("201109")));
            rechargeItem.setLimit(Integer.valueOf(item.get("201110")));
            rechargeItem.setType(item.get("201101"));
            // These four fields are parsed as doubles and truncated toward zero, so "12.9" becomes
            // 12.
            rechargeItem.setDiscountRate((Integer.valueOf((int) Double.parseDouble(item.get("201104")))));
            rechargeItem.setSurcharge((Integer.valueOf((int) Double.parseDouble(item.get("201105")))));
            rechargeItem.setRate((Integer.valueOf((int) Double.parseDouble(item.get("201102")))));
            rechargeItem.setBase((Integer.valueOf((int) Double.parseDouble(item.get("201103")))));

            // memo holds the formatted total and remark the difference between amount and total.
            // selectAmountButton shows remark as the recharge amount, and memo plus the yuan unit
            // as the fee.
            String total = RechargeCalc.formatTotal(rechargeItem);
            rechargeItem.setMemo(total);
            rechargeItem.setRemark(RechargeCalc.formatDifference(rechargeItem.getAmount(), total));

            allCards.add(rechargeItem);

            if (!cardsByCode.containsKey(rechargeItem.getCarrier())) {
                cardsByCode.put(rechargeItem.getCarrier(), rechargeItem);
                uniqueCards.add(rechargeItem);
            }
        }

        // The sort order decides which carrier lands on which supplier button.
        Collections.sort(uniqueCards, new RechargeCardComparator(this));
    }

    /**
     * Only the first filteredCards.size() amount buttons are checked. The matching button turns
     * orange, and the card stored in its tag becomes selectedCard; the others in that range turn
     * gray. An id outside that range leaves selectedCard unchanged.
     */
    private void selectAmountButton(int id) {
        Button amountBtn;
        for (int i = 0; i < filteredCards.size(); i++) {
            amountBtn = amountButtons.get(String.valueOf(i));
            if (id == amountBtn.getId()) {
                amountBtn.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_orange);
                selectedCard = (RechargeItem) amountBtn.getTag(amountBtn.getId());
                rechargeAmountText.setText(selectedCard.getRemark().toString());
                feesAmountText.setText(selectedCard.getMemo().toString() + getString(R.string.wopay_comm_yuan));
            } else {
                amountBtn.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_gray);
            }
        }
    }

    /**
     * Rebuilds filteredCards for the carrier and lays its cards onto the six amount buttons in
     * order; cards after the sixth are not shown. Buttons without a card turn white with the text
     * "00". Clicking one of those selects nothing, because selectAmountButton stops at
     * filteredCards.size().
     */
    private void showAmountsForSupplier(String supplierType) {
        filteredCards = RechargeCalc.filterByCarrier(supplierType, allCards);
        Button amountBtn;
        for (int i = 0; i < 6; i++) {
            amountBtn = amountButtons.get(String.valueOf(i));
            if (i < filteredCards.size()) {
                // update the amount
                amountBtn.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_gray);
                RechargeItem card = filteredCards.get(i);
                // setTag(int, Object) needs an application resource id as its key, and the
                // button's own id is one. selectAmountButton reads the card back with the same
                // key.
                amountBtn.setTag(amountBtn.getId(), card);
                amountBtn.setText(card.getAmount().toString());
                // The card whose amount equals RechargeCalc.selectAmountCode's result is
                // preselected. If two cards share that amount, the later one ends up selected. If
                // none matches, selectedCard stays as the caller left it, which is null after a
                // carrier click.
                int price = RechargeCalc.selectAmountCode(filteredCards);
                if (card.getAmount().intValue() == price)
                    selectAmountButton(amountBtn.getId());
            } else {
                amountBtn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                amountBtn.setText("00");
            }
        }
    }

    /**
     * An empty string hides the tip line; any other text shows it.
     */
    final void showErrorTip(String tip) {
        errorTipsText.setText(tip);
        if (TextUtils.isEmpty(tip))
            errorTipsText.setVisibility(View.GONE);
        else
            errorTipsText.setVisibility(View.VISIBLE);
    }

    final void showToast(String simpleToastText) {
        WindowToast.makeText(RechargeCardActivity.this, simpleToastText, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * Checks the form in order and stops at the first failure, showing its message. A card must be
     * chosen. The trimmed card number must be non-empty, and without spaces its length must equal
     * the card's denomination. The password must pass the same checks against the card's limit.
     * For a denomination of 15, "1234 5678 9012 345" has 15 characters once the spaces are gone,
     * so it passes. Returns true only when every check passes.
     */
    private boolean onOpen() {
        boolean checked = false;
        if (selectedCard == null) {
            showErrorTip(getString(R.string.wopay_recharge_card_inputSelectCard));
        } else {
            inputCardNo = cardNoEdit.getText().toString().trim();
            if (inputCardNo.length() == 0) {
                showErrorTip(getString(R.string.wopay_recharge_card_inputCardNo));
            } else {
                inputCardNo = inputCardNo.replace(" ", "");
                if (inputCardNo.length() != selectedCard.getDenomination().intValue()) {
                    showErrorTip(getString(R.string.wopay_recharge_card_inputCardNotLength));
                } else {
                    inputCardPassword = cardPasswordEdit.getText().toString().trim();
                    if (inputCardPassword.length() == 0) {
                        showErrorTip(getString(R.string.wopay_recharge_card_inputCardPassword));
                    } else {
                        inputCardPassword = inputCardPassword.replace(" ", "");
                        if (inputCardPassword.length() != selectedCard.getLimit().intValue()) {
                            showErrorTip(getString(R.string.wopay_recharge_card_inputCardPasswordNotSure));
                        } else {
                            checked = true;
                        }
                    }
                }
            }
        }

        return checked;
    }

    /**
     * 请求充值卡列表
     */
    private void onClose() {
        // The dialog cannot be cancelled by back or by an outside touch, so it stays up until
        // dismissProgressDialog runs.
        showProgressDialog();

        String url = UrlBuilder.getRechargeCardListUrl(RechargeCardActivity.this);
        String bodyXML = XmlRequestBuilder.buildCz03Request(RechargeCardActivity.this);

        // The request is queued under logTag, and both listeners receive this activity.
        XmlRequest request = new XmlRequest(RechargeCardActivity.this, Request.Method.POST, url, bodyXML, new RechargeCardResponseListener(
                RechargeCardActivity.this), new RechargeCardErrorListener(RechargeCardActivity.this));

        MyApplication.getInstance().addToRequestQueue(request, logTag);
    }

    LoadingDialog progressDialog = null;

    /**
     * Creates the dialog on first use and reuses it for later loads.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new RechargeCardCancelListener(this));
        }
        progressDialog.show();
    }

    final void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onUpdate(RefreshableView rv) {
        // With a network, this clears both inputs, selectedCard, allCards and filteredCards before
        // reloading, so no amount from the old list can be submitted; cardsByCode and uniqueCards
        // are not cleared. Without a network, it shows a toast and sends message 2 to
        // refreshHandler after 200 ms.
        if (SystemUtils.isNetworkAvailable(this)) {
            cardNoEdit.setText("");
            cardPasswordEdit.setText("");
            selectedCard = null;
            allCards.clear();
            filteredCards.clear();
            onClose();
        } else {
            showToast(getString(R.string.wopay_recharge_card_network_not_power_pull));
            refreshHandler.sendEmptyMessageDelayed(2, 200);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first clears the error line and hides the soft keyboard.
        showErrorTip("");
        SystemUtils.hideSoftInput(this, v);
        switch (v.getId()) {
            case R.id.wopay_recharge_card_backBtn:
                finish();
                break;
            case R.id.wopay_recharge_card_supplier1Btn:
            case R.id.wopay_recharge_card_supplier2Btn:
            case R.id.wopay_recharge_card_supplier3Btn:
                // Clearing selectedCard drops the amount chosen under the previous carrier;
                // showAmountsForSupplier may then preselect a new one.
                selectedCard = null;
                selectCardButton(v.getId());
                break;
            case R.id.wopay_recharge_card_amount1Btn:
            case R.id.wopay_recharge_card_amount2Btn:
            case R.id.wopay_recharge_card_amount3Btn:
            case R.id.wopay_recharge_card_amount4Btn:
            case R.id.wopay_recharge_card_amount5Btn:
            case R.id.wopay_recharge_card_amount6Btn:
                selectAmountButton(v.getId());
                break;
            case R.id.wopay_recharge_card_submitBtn:
                // A repeated submit returns here, which also skips the enable check at the end.
                if (ClickDebounce.isRepeatedClick()) {
                    return;
                }
                if (onOpen()) {
                    if (SystemUtils.isNetworkAvailable(RechargeCardActivity.this)) {
                        cardNoEdit.setFocusable(true);
                        // Reuses the launching intent and puts the card details under "bundle".
                        // cardPrice is the whole amount, such as "50", and
                        // RechargeCardDoingActivity appends "00" to it. This screen is not
                        // finished, so the user can come back to it.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("supplierType", selectedCard.getCarrier());
                        bundle.putString("cardPrice", selectedCard.getAmount().toString());
                        bundle.putString("cardNo", inputCardNo);
                        bundle.putString("cardPassword", inputCardPassword);
                        intent.putExtra("bundle", bundle);
                        intent.setClass(this, RechargeCardDoingActivity.class);
                        startActivity(intent);
                    } else {
                        showToast(getString(R.string.wopay_comm_network_not_connected));
                    }
                }
                break;
        }

        // Submit is enabled only when a card is selected and both fields hold raw text. Spaces
        // alone count as text here, although onOpen trims them and rejects the field.
        if (selectedCard == null || "".equals(cardNoEdit.getText().toString()) || "".equals(cardPasswordEdit.getText().toString())) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_recharge_card);

        super.onCreate(savedInstanceState);

        backButton = (Button) findViewById(R.id.wopay_recharge_card_backBtn);
        supplierButton1 = (Button) findViewById(R.id.wopay_recharge_card_supplier1Btn);
        supplierButton2 = (Button) findViewById(R.id.wopay_recharge_card_supplier2Btn);
        supplierButton3 = (Button) findViewById(R.id.wopay_recharge_card_supplier3Btn);
        amountButton1 = (Button) findViewById(R.id.wopay_recharge_card_amount1Btn);
        amountButton2 = (Button) findViewById(R.id.wopay_recharge_card_amount2Btn);
        amountButton3 = (Button) findViewById(R.id.wopay_recharge_card_amount3Btn);
        amountButton4 = (Button) findViewById(R.id.wopay_recharge_card_amount4Btn);
        amountButton5 = (Button) findViewById(R.id.wopay_recharge_card_amount5Btn);
        amountButton6 = (Button) findViewById(R.id.wopay_recharge_card_amount6Btn);
        rechargeAmountText = (TextView) findViewById(R.id.wopay_recharge_card_rechargeAmountEdt);
        feesAmountText = (TextView) findViewById(R.id.wopay_recharge_card_feesAmountEdt);
        cardNoEdit = (MyEditText) findViewById(R.id.wopay_recharge_card_cardNoEdt);
        cardNoEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        cardPasswordEdit = (MyEditText) findViewById(R.id.wopay_recharge_card_cardPasswordEdt);
        cardPasswordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        errorTipsText = (TextView) findViewById(R.id.wopay_recharge_card_errorTipsTV);
        submitButton = (Button) findViewById(R.id.wopay_recharge_card_submitBtn);

        // Starts disabled; onClick re-evaluates it at the end of each click.
        submitButton.setEnabled(false);

        backButton.setOnClickListener(this);
        supplierButton1.setOnClickListener(this);
        supplierButton2.setOnClickListener(this);
        supplierButton3.setOnClickListener(this);
        amountButton1.setOnClickListener(this);
        amountButton2.setOnClickListener(this);
        amountButton3.setOnClickListener(this);
        amountButton4.setOnClickListener(this);
        amountButton5.setOnClickListener(this);
        amountButton6.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // cardInputWatcher is a field initialised at its declaration, so it already exists here
        // even though it is declared at the end of the class.
        cardNoEdit.addTextChangedListener(cardInputWatcher);
        cardPasswordEdit.addTextChangedListener(cardInputWatcher);

        // The string keys match the String.valueOf(index) lookups in selectCardButton,
        // selectAmountButton and showAmountsForSupplier.
        supplierButtons.put("0", supplierButton1);
        supplierButtons.put("1", supplierButton2);
        supplierButtons.put("2", supplierButton3);

        amountButtons.put("0", amountButton1);
        amountButtons.put("1", amountButton2);
        amountButtons.put("2", amountButton3);
        amountButtons.put("3", amountButton4);
        amountButtons.put("4", amountButton5);
        amountButtons.put("5", amountButton6);

        // The list is only requested when a network is available; otherwise a toast appears and a
        // pull to refresh can load it later.
        if (SystemUtils.isNetworkAvailable(this)) {
            onClose();
        } else {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }

        refreshableView = (RefreshableView) findViewById(R.id.wopay_money_wochange_account_refresh_root);
        refreshableView.setRefreshListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //重新购买页面
        if (intent.hasExtra("redo")) {
            String redo = intent.getStringExtra("redo");
            if (!"1".equals(redo)) {
                cardNoEdit.setText("");
                cardNoEdit.requestFocus();
            }
        } else {
            cardNoEdit.setText("");
            cardNoEdit.requestFocus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The password is cleared every time the screen comes to the front, including after
        // returning from RechargeCardDoingActivity.
        cardPasswordEdit.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private TextWatcher cardInputWatcher = new RechargeCardTextWatcher(this);

}
