/*
 * Decides where the product screen goes after its bank-card query. After onClose and an extended
 * XML parse, a null result, a non-"0" code or null rows shows the server's reason or the busy
 * message. An empty row list means there is no bound card, so the user is sent to card binding
 * with the first product. Otherwise the first row becomes a BankCard, and the purchase screen
 * opens with that product and card.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.io.Serializable;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ProductMainSuccessListener implements Listener {
    final FinanceMammonProductMainActivity activity;

    ProductMainSuccessListener(FinanceMammonProductMainActivity activity) {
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

        // Null rows are treated as an error. An empty list is a valid answer and is handled next.
        if(responseResult.getRows() == null) {
            String strErrTip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if(!TextUtils.isEmpty(responseResult.getReason())) {
                strErrTip = responseResult.getReason();
            }
            activity.showError(strErrTip);

            return;
        }

        if(responseResult.getRows().size() == 0) {
            Intent intent = new Intent(activity, FinanceMammonBankCardBindActivity.class);
            // sourcePage is static state on AppConfig. It is set to PAGE_PURCHASE before the bind
            // screen starts.
            AppConfig.sourcePage = AppConfig.PAGE_PURCHASE;
            // Only products.get(0) is sent, so the list must be non-empty. The cast succeeds only
            // if that product is Serializable at runtime.
            intent.putExtra("product", (Serializable) activity.products.get(0));
            activity.startActivity(intent);
            return;
        }

        // Only the first row is used. Field codes map to BankCard fields, and singleLimit is kept
        // unformatted here.
        HashMap<String, String> row = responseResult.getRows().get(0);
        BankCard bank = new BankCard();
        bank.cardId = row.get("201101");
        bank.cardNo = row.get("201102");
        bank.cardTail = row.get("201103");
        bank.bankBranch = row.get("201104");
        bank.cardType = row.get("201105");
        bank.bindId = row.get("201106");
        bank.singleLimit = row.get("201107");
        bank.phone = row.get("201108");
        bank.bankName = row.get("201109");
        Intent intent = new Intent(activity, FinanceMammonPurchaseActivity.class);
        intent.putExtra("product", (Serializable) activity.products.get(0));
        // This putExtra call compiles only because BankCard is Serializable or Parcelable.
        intent.putExtra("bank", bank);
        activity.startActivity(intent);
    }

    @Override
    public void onResponse(final Object response) {
        // Casts the Volley response to XmlPullParser and handles it with handleResponse.
        handleResponse((XmlPullParser) response);
    }
}
