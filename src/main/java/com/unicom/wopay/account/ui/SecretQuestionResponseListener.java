/*
 * Handles the security question lookup for the secret password screen. handleResponse parses the
 * XML into a ResponseResult. On result code "0" with rows, it stores the question text and number
 * on the activity and displays them through showQuestion. When either value is empty, it calls
 * showQuestion with an empty number and a fixed contact message instead. Null results, missing
 * rows and other codes are reported through showSecondError, not a toast.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SecretQuestionResponseListener implements Listener {
    final SafeUpdateSecretPass1Activity activity;

    SecretQuestionResponseListener(SafeUpdateSecretPass1Activity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        activity.dismissLoadingDialog();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        // A null parse is reported through showSecondError and returns before any question state
        // changes.
        if (responseResult == null) {
            activity.showSecondError("系统错误.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            if (responseResult.getRows() != null && responseResult.getRows().size() > 0) {
                HashMap<String, String> row = responseResult.getRows().get(0);
                String question = row.containsKey("201102") ? row.get("201102") : "";
                String questionNo = row.containsKey("201104") ? row.get("201104") : "";
                // Both text and number must be non-empty; a row carrying only one of them is
                // handled as if no question were set.
                if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(questionNo)) {
                    activity.questionText = question;
                    activity.questionNo = questionNo;
                    activity.showQuestion(activity.questionNo, activity.questionText);
                } else {
                    // This branch passes an empty number and leaves the activity's questionText
                    // and questionNo unchanged.
                    activity.showQuestion("", "您没有设置密保问题，请联系人工客服5550100进行处理");
                }
            } else {
                // Code "0" with no rows shows the server's reason, or a fixed no-data text.
                String reason;
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    reason = responseResult.getReason();
                } else {
                    reason = "系统未返回数据";
                }
                activity.showSecondError(reason);
            }
        } else {
            // Any other code, including a null or empty one, shows the server's reason or the
            // generic error text.
            String reason;
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                reason = responseResult.getReason();
            } else {
                reason = "系统错误";
            }
            activity.showSecondError(reason);

        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

}
