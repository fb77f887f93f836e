/*
 * Handles the bank-list reply on the card-number check screen. Each row of a successful reply
 * becomes a BankCard added to activity.bankList. When progressShown is false, the list is searched
 * by bankId for the card already held in activity.bankCard, its limit fields are copied over, and
 * the join screen is started for a result with the card, the entered numbers and the whole list.
 * When progressShown is true, the list is only shown on the limit description screen. A null
 * result, a non-"0" code or no rows shows an error instead.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardNoCheckListListener implements com.android.volley.Response.Listener {

    final FinanceBankCardNoCheckActivity activity;

    BankCardNoCheckListListener(FinanceBankCardNoCheckActivity activity) {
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
                // The list is cleared only once rows exist, so a reply with no rows leaves the
                // previous entries in place.
                activity.bankList.clear();
                for (int i = 0, len = result.getRows().size(); i < len; i++) {
                    HashMap<String, String> row = result.getRows().get(i);
                    BankCard bankCard = new BankCard();
                    bankCard.bankCode = row.get("201101");
                    bankCard.bankId = row.get("201102");
                    bankCard.serviceTel = row.get("201103");
                    bankCard.bankName = row.get("201104");
                    bankCard.cardType = row.get("201105");

                    bankCard.singleLimit = row.get("201106");
                    bankCard.dailyLimit = row.get("201107");
                    // Only the limit text goes through MoneyFormat. singleLimit and dailyLimit
                    // keep the raw strings from the reply.
                    bankCard.limitText = MoneyFormat.formatAmount(row.get("201109"));

                    activity.bankList.add(bankCard);
                }

                // progressShown picks the destination: completing the current card and moving on
                // to joining, or only displaying the limits.
                if (!activity.progressShown) {
                    boolean isHit = false;
                    for (int i = 0; i < activity.bankList.size(); i++) {
                        // The first entry with the same bankId wins. Every entry's bankId must be
                        // non-null, because equals is called on it.
                        if (activity.bankList.get(i).bankId.equals(activity.bankCard.bankId)) {
                            activity.bankCard.singleLimit = activity.bankList.get(i).singleLimit;
                            activity.bankCard.bankTip = activity.bankList.get(i).bankTip;
                            activity.bankCard.bankCode = activity.bankList.get(i).bankCode;
                            activity.bankCard.limitText = activity.bankList.get(i).limitText;
                            isHit = true;
                            break;
                        }
                    }
                    // 未命中
                    if (!isHit) {
                        // With no match, bankCode becomes "0" and the card's other limit fields
                        // keep their previous values.
                        activity.bankCard.bankCode = "0";
                    }

                    Intent intent = new Intent(activity, FinanceBankCardJoinActivity.class);
                    // Spaces are stripped from the card and ID numbers, so "1234 5678" becomes
                    // "12345678". The real name is passed as entered.
                    intent.putExtra("cardNo", activity.cardNoEdt.getText().toString().replace(" ", ""));
                    intent.putExtra("realName", activity.realNameEdt.getText().toString());
                    intent.putExtra("identityNoEt", activity.idNumberEdt.getText().toString().replace(" ", ""));
                    intent.putExtra("bank", activity.bankCard);
                    intent.putExtra("product", activity.getIntent().getSerializableExtra("product"));
                    // curBankNum is forwarded as received, defaulting to 0. The join screen later
                    // uses it to choose between opening purchase and returning the bank.
                    intent.putExtra("curBankNum", activity.getIntent().getIntExtra("curBankNum", 0));
                    Bundle mBundle = new Bundle();
                    // The join screen gets the list under "banks", the same key used for the limit
                    // screen below.
                    mBundle.putSerializable("banks", activity.bankList);
                    intent.putExtras(mBundle);
                    // The join screen is started for a result with request code 0, so its
                    // setResult reaches this activity.
                    activity.startActivityForResult(intent, 0);
                }
                else {
                    Intent intent = new Intent(activity, FinanceProductLimitedDescActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("banks", activity.bankList);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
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
        // The cast expects the request to deliver an XmlPullParser.
        handleResponse((XmlPullParser) response);
    }

};
