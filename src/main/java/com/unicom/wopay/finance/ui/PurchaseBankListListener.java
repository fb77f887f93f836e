/*
 * Fills the purchase screen's bank list from the server. After onClose and an extended parse, a
 * null result, a non-"0" code, or null or empty rows shows the server's reason or the busy
 * message. When totalAmount is exactly 0.0, it rebuilds activity.banks from every row and appends
 * an add-card placeholder as the last item. It then opens the bank popup unless bankListOpen is
 * already true. With any other total it only restyles bankCardText. In both branches bankListOpen
 * is reset to false at the end.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class PurchaseBankListListener implements Listener {
    final FinanceMammonPurchaseActivity activity;

    PurchaseBankListListener(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {
        activity.onClose();
        ResponseResult responseResult = XmlResponseParser.parseExtendedResults(xmlPullParser);

        if(responseResult == null) {
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
            return;
        }

        if(TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            String strErrTip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if(!TextUtils.isEmpty(responseResult.getReason())) {
                strErrTip = responseResult.getReason();
            }
            activity.showError(strErrTip);

            return;
        }

        if(responseResult.getRows() == null || responseResult.getRows().size() <= 0) {
            String strErrTip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if(!TextUtils.isEmpty(responseResult.getReason())) {
                strErrTip = responseResult.getReason();
            }
            activity.showError(strErrTip);

            return;
        }

        // This is an exact double comparison: 0.0 takes this branch, while any other total, such
        // as 0.01, only changes the background.
        if(activity.totalAmount == 0.0) {
            activity.bankCardText.setBackgroundResource(R.drawable.wopay_question_btn);
            // Clearing first keeps a repeated request from adding the same cards twice.
            activity.banks.clear();
            for (int i = 0; i < responseResult.getRows().size(); i++) {
                HashMap<String, String> row = responseResult.getRows().get(i);
                BankCard bank = new BankCard();
                bank.cardId = row.get("201101");
                bank.cardNo = row.get("201102");
                bank.cardTail = row.get("201103");
                bank.bankBranch = row.get("201104");
                bank.cardType = row.get("201105");
                bank.bindId = row.get("201106");
                // Here the single-payment limit is stored after MoneyFormat.formatAmount, whereas
                // ProductMainSuccessListener keeps it raw.
                bank.singleLimit = MoneyFormat.formatAmount(row.get("201107"));
                bank.phone = row.get("201108");
                bank.bankName = row.get("201109");
                activity.banks.add(bank);
            }
            // The placeholder has only a bank name and an empty description. BankChoiceReceiver
            // treats the last position as the add-card action, so this entry must stay last.
            BankCard addCard = new BankCard();
            addCard.bankName = "添加银行卡";
            addCard.cardDesc = "";
            activity.banks.add(addCard);

            // When bankListOpen is true the popup is not shown again. Either way the flag is
            // cleared below.
            if (!activity.bankListOpen) {
                activity.showBankPopup();
            }
        } else {
            activity.bankCardText.setBackgroundResource(R.drawable.wopay_shape_rectangle_round_white);
        }
        activity.bankListOpen = false;
    }

    @Override
    public void onResponse(final Object response) {
        handleResponse((XmlPullParser) response);
    }
}
