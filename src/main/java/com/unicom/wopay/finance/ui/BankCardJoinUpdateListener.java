/*
 * Handles the reply to a request sent from the card-join screen. On result code "0" with at least
 * one row, it fills a missing real name and ID number in the stored account info from the
 * activity, sets real-name state "1" and saves the info back through the helper. If the first row
 * holds "201101", that value becomes the selected bank's cardId and the screen finishes with
 * RESULT_OK, either after opening the purchase screen or by handing the bank back to its caller.
 * The curBankNum extra decides which.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinUpdateListener implements com.android.volley.Response.Listener {

    final FinanceBankCardJoinActivity activity;

    BankCardJoinUpdateListener(FinanceBankCardJoinActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.onClose();
        ResponseResult result = XmlResponseParser.parseExtendedResults(response);
        if (result == null) {
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
        }
        else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            // A success code with no rows goes to the same error display as a failed reply.
            if (result.getRows() != null && result.getRows().size() > 0) {
                Logger.error(FinanceBankCardJoinActivity.TAG, "update prefs userInfo");
                AccountInfo userInfo = activity.helper.getAccountInfo();
                // Stored values are kept, and only empty name or ID fields take the activity's
                // realName and identityNo.
                if (TextUtils.isEmpty(userInfo.getRealName())) {
                    Logger.error(FinanceBankCardJoinActivity.TAG, "update prefs userInfo realName");
                    userInfo.setRealName(activity.realName);
                }
                if (TextUtils.isEmpty(userInfo.getIdNumber())) {
                    Logger.error(FinanceBankCardJoinActivity.TAG, "update prefs userInfo identityNo");
                    userInfo.setIdNumber(activity.identityNo);
                }
                Logger.error(FinanceBankCardJoinActivity.TAG, "update prefs userInfo auth");
                // The state is set to "1" on every successful reply with rows, whether or not a
                // field was filled above.
                userInfo.setRealNameState("1");
                activity.helper.setAccountInfo(userInfo);

                // 成功
                HashMap<String, String> row = result.getRows().get(0);
                // Without this key the account info is already saved, but the screen stays open
                // and shows nothing.
                if (row.containsKey("201101")) {
                    activity.selectedBank.cardId = row.get("201101");
                    // A missing extra reads as 0. With 0 the purchase screen opens with this bank
                    // and the passed-through product. With any other count, such as 2, the bank is
                    // returned to the caller instead.
                    int curBankNum = activity.getIntent().getIntExtra("curBankNum", 0);
                    if (curBankNum == 0) {
                        Intent intent = new Intent(activity, FinanceProductPurchaseActivity.class);
                        intent.putExtra("bank", activity.selectedBank);
                        intent.putExtra("product", activity.getIntent().getSerializableExtra("product"));
                        activity.startActivity(intent);

                        // On this path the caller receives RESULT_OK with no data.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                    else {
                        // Reusing the launching intent keeps its other extras in the returned
                        // data.
                        Intent intent = activity.getIntent();
                        intent.putExtra("bank", activity.selectedBank);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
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
