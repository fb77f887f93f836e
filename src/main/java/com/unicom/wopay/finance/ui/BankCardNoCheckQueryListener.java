/*
 * Handles the reply to the card-number lookup on the check screen, parsed with
 * parseFilteredResults. The first row fills card type, bank ID, bank name, service phone and
 * formatted limit text into activity.bankCard. A card of type "A02" is rejected with a message
 * that only debit cards are supported. Any other type clears bankList and calls
 * loadLimitInfo(false) to fetch the bank list. onClose is called separately in each ending branch.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardNoCheckQueryListener implements com.android.volley.Response.Listener {

    final FinanceBankCardNoCheckActivity activity;

    BankCardNoCheckQueryListener(FinanceBankCardNoCheckActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult result = XmlResponseParser.parseFilteredResults(response);
        if (result == null) {
            activity.onClose();
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
        }
        else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            if (result.getRows() != null && result.getRows().size() > 0) {
                // Only the first row is read, and any further rows are ignored.
                HashMap<String, String> row = result.getRows().get(0);
                activity.bankCard.cardType = row.get("201101");
                activity.bankCard.bankId = row.get("201102");
                activity.bankCard.bankName = row.get("201103");
                activity.bankCard.serviceTel = row.get("201104");
                activity.bankCard.limitText = MoneyFormat.formatAmount(row.get("201105"));
                // cardType must be non-null here, since equals is called on it.
                if (activity.bankCard.cardType.equals("A02")) { // 信用卡
                    activity.onClose();
                    activity.showError("抱歉,本业务仅支持借记卡");
                }
                else {
                    // Clearing before the next request means a list reply without rows leaves
                    // bankList empty, not holding old entries.
                    activity.bankList.clear();
                    // onClose is not called on this path, and the progress stays up for the
                    // follow-up request.
                    activity.loadLimitInfo(false);
                }
            }
            else {
                activity.onClose();
                String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(result.getReason())) {
                    errorMsg = result.getReason();
                }
                activity.showError(errorMsg);
            }
        }
        else {
            activity.onClose();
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
