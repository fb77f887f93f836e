/*
 * Handles the XML reply to the login password screen's user info query. onResponse casts the
 * Volley result to an XmlPullParser for handleResponse, which parses it into a ResponseResult. On
 * code "0" it overwrites the AccountInfo in the activity's userInfoManager with the first row's
 * fields, stores it and finishes the activity. A null result, an empty row list or any other code
 * shows a toast and keeps the activity open.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class UserInfoResponseListener implements Listener {
    final SafeUpdateLoginPassActivity activity;

    UserInfoResponseListener(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        // The loading indicator is dismissed before parsing, so it is hidden on every path,
        // including the early return.
        activity.dismissLoading();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        // A null parse stops here, leaving the stored account info as it was.
        if (responseResult == null) {
            activity.showToast("系统错误.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        // Only the exact code "0" is success; an empty or null code falls to the last else branch.
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            if (responseResult.getRows() != null && responseResult.getRows().size() > 0) {
                HashMap<String, String> row = responseResult.getRows().get(0);
                // Fields come from the first row only and default to an empty string when their
                // key is missing.
                String userId = row.containsKey("201101") ? row.get("201101") : "";
                String userName = row.containsKey("201102") ? row.get("201102") : "";
                String fixedPhone = row.containsKey("201103") ? row.get("201103") : "";
                String mobilePhone = row.containsKey("201104") ? row.get("201104") : "";
                String mailAddress = row.containsKey("201105") ? row.get("201105") : "";
                String socialPersonId = row.containsKey("201106") ? row.get("201106") : "";
                String identityNo = row.containsKey("201107") ? row.get("201107") : "";
                String payCardType = row.containsKey("201108") ? row.get("201108") : "";
                String payCardNo = row.containsKey("201109") ? row.get("201109") : "";
                // The fetched AccountInfo is updated in place and saved back with setAccountInfo;
                // fields not listed here keep the values the fetched object already had.
                AccountInfo accountInfo = activity.userInfoManager.getAccountInfo();
                accountInfo.setUserId(userId);
                accountInfo.setRealName(userName);
                accountInfo.setFixedPhone(fixedPhone);
                accountInfo.setMobile(mobilePhone);
                accountInfo.setEmail(mailAddress);
                accountInfo.setIdNumber(identityNo);
                accountInfo.setSocialPersonId(socialPersonId);
                accountInfo.setPayCardType(payCardType);
                accountInfo.setPayCardNo(payCardNo);
                activity.userInfoManager.setAccountInfo(accountInfo);
                // The activity is finished only on this path, after the account info has been
                // saved.
                activity.finish();
            } else {
                // Code "0" with no rows shows the server's reason, or a fixed no-data text when it
                // is empty.
                String reason;
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    reason = responseResult.getReason();
                } else {
                    reason = "系统未返回数据";
                }
                activity.showToast(reason);
            }
        } else {
            // A non-"0" code shows the server's reason, or the generic error text.
            String reason;
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                reason = responseResult.getReason();
            } else {
                reason = "系统错误";
            }
            activity.showToast(reason);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
