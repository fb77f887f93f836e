/*
 * Handles the reply to the security-question lookup made from LoginActivity. After parsing, a
 * "-2100" code shows the not-logged-in dialog, code "0" with rows reads the row-0 values under
 * "201101", "201102" and "201104", and every other case shows an error tip. A "0" reply with rows
 * always opens SafeFindLoginPassActivity of type "login", adding the question and its number as
 * extras only when both are non-empty.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SecurityQuestionResponseHandler implements Response.Listener {
    final LoginActivity activity;
    final String mobile;

    SecurityQuestionResponseHandler(LoginActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    public void handleSecurityQuestionResponse(XmlPullParser stringXml) {
        // The loading dialog is dismissed before parsing, so it is closed on every path, including
        // a null result.
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(stringXml);
        // A null parse result shows a generic system-error tip and nothing else.
        if (result == null) {
            activity.showErrorTip("系统错误.");
        } else {
            if ("-2100".equals(result.getResultCode())) {
                activity.dismissLoadingDialog();
                activity.showNotLoggedInDialog(mobile);
            } else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
                if ((result.getRows() != null) && (result.getRows().size() > 0)) {
                    HashMap<String, String> resultRow = (HashMap) result.getRows().get(0);
                    String orderNo = "";
                    // Each key is read only if present, so an absent key leaves its value as ""
                    // rather than null.
                    if (resultRow.containsKey("201101")) {
                        orderNo = resultRow.get("201101");
                    }
                    String question = "";
                    if (resultRow.containsKey("201102")) {
                        question = resultRow.get("201102");//获取密保问题
                    }
                    String security_question_no = "";
                    if (resultRow.containsKey("201104")) {
                        security_question_no = resultRow.get("201104");//安全问题编号
                    }

                    // The stored user id is replaced only when the reply carries a non-empty
                    // value.
                    if (!TextUtils.isEmpty(orderNo)) {
                        activity.deviceInfo.setUserId(orderNo);
                    }
                    // 查看密保问题
                    if (TextUtils.isEmpty(question) || TextUtils.isEmpty(security_question_no)) {
                        Intent intent = new Intent(activity, SafeFindLoginPassActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("type", "login");
                        activity.startActivity(intent);
                    } else {
                        // Only this branch sets MyApplication.orderNo, to LoginActivity's class
                        // name.
                        MyApplication.orderNo = LoginActivity.class.getName();
                        Intent intent = new Intent(activity, SafeFindLoginPassActivity.class);
                        intent.putExtra("mobile", mobile);
                        intent.putExtra("question", question);
                        intent.putExtra("security_question_no", security_question_no);
                        intent.putExtra("type", "login");
                        activity.startActivity(intent);
                    }
                } else {
                    // A "0" code with no rows shows the server's reason, or a no-data message when
                    // the reason is empty.
                    String errMsg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "系统未返回数据";
                    activity.showErrorTip(errMsg);
                }
            } else {
                String errMsg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "系统错误";
                activity.showErrorTip(errMsg);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleSecurityQuestionResponse((XmlPullParser) response);
    }
}
