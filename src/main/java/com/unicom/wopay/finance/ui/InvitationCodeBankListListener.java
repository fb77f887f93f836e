/*
 * Handles a reply listing the user's bank cards on the invitation-code screen. Rows come in two
 * kinds. A row with "201102" supplies an index parsed into activity.index. Rows keyed from
 * "301101" become BankCards in activity.bankCards. With index 0 the card-number check screen
 * opens; otherwise the first card goes straight to the purchase screen. Both paths return the
 * entered code with RESULT_OK and finish. A null result, a non-"0" code or no rows shows an error.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class InvitationCodeBankListListener implements com.android.volley.Response.Listener {

    final FinanceInvitationCodeActivity activity;

    InvitationCodeBankListListener(FinanceInvitationCodeActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.onClose();
        ResponseResult result = XmlResponseParser.parseExtendedResults(response);
        if (result == null) {
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
        }
        else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            if (result.getRows() != null && result.getRows().size() > 0) {
                activity.bankCards.clear();
                // index is reset first, so a reply without an index row takes the check-screen
                // path.
                activity.index = 0;
                for (int i = 0, len = result.getRows().size(); i < len; i++) {
                    HashMap<String, String> row = result.getRows().get(i);
                    if (row.containsKey("201102")) { // index
                        String index = row.get("201102");
                        try {
                            // A non-numeric or null value throws and falls back to 0 in the catch.
                            activity.index = Integer.parseInt(index);
                        }
                        catch (Exception e) {
                            activity.index = 0;
                        }
                    }
                    else if (row.containsKey("301101")) {
                        BankCard bankCard = new BankCard();
                        bankCard.cardId = row.get("301101");
                        bankCard.bankCode = row.get("301102");
                        bankCard.bankName = row.get("301103");
                        bankCard.cardTail = row.get("301104");
                        bankCard.cardType = row.get("301105");
                        bankCard.phone = row.get("301106");
                        // Here singleLimit is stored already formatted, unlike the check-screen
                        // list, which keeps it raw.
                        bankCard.singleLimit = MoneyFormat.formatAmount(row.get("301107"));
                        bankCard.status = row.get("301108");

                        activity.bankCards.add(bankCard);
                    }
                }
                if (activity.index == 0) {
                    Intent intent = new Intent(activity, FinanceBankCardNoCheckActivity.class);
                    intent.putExtra("product", activity.product);
                    // The card count becomes curBankNum, so with no cards the join screen later
                    // opens purchase directly.
                    intent.putExtra("curBankNum", activity.bankCards.size());
                    activity.startActivity(intent);

                    Intent resultIntent = activity.getIntent();
                    // The code entered in codeEt is returned to the caller under "code".
                    resultIntent.putExtra("code", activity.codeEt.getText().toString());
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
                else {
                    Logger.error(FinanceInvitationCodeActivity.TAG, "bankcardList size=" + Integer.toString(activity.bankCards.size()));
                    Intent intent = new Intent(activity, FinanceProductPurchaseActivity.class);
                    // This path relies on at least one card row being present.
                    intent.putExtra("bank", activity.bankCards.get(0));
                    intent.putExtra("product", activity.product);
                    activity.startActivity(intent);

                    Intent resultIntent = activity.getIntent();
                    resultIntent.putExtra("code", activity.codeEt.getText().toString());
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                }
            }
            else {
                String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(result.getReason())) {
                    errorMsg = result.getReason();
                }
                activity.showError(errorMsg);
            }
        }
        else {
            String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if (!TextUtils.isEmpty(result.getReason())) {
                errorMsg = result.getReason();
            }
            activity.showError(errorMsg);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
};
