/*
 * Handles the security question lookup for the pay password screen and opens
 * RetrievePayPassPrevActivity when it succeeds. On result code "0" with at least one row, it saves
 * the user id in userInfoManager. It keeps the question and its number on the activity when both
 * are present, then launches the next screen with the number as the "security_question_no" extra.
 * Null results, empty rows and other codes only show a toast.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class PayPassQuestionResponseListener implements Listener {
    final SafeUpdatePayPassActivity activity;

    PayPassQuestionResponseListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        activity.dismissLoading();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        if (responseResult == null) {
            activity.showToast("系统错误.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            if (responseResult.getRows() != null && responseResult.getRows().size() > 0) {
                HashMap<String, String> row = responseResult.getRows().get(0);
                // Only keys 201101, 201102 and 201104 of the first row are read, each defaulting
                // to an empty string when absent.
                String userId = row.containsKey("201101") ? row.get("201101") : "";
                String question = row.containsKey("201102") ? row.get("201102") : "";
                String questionNo = row.containsKey("201104") ? row.get("201104") : "";
                // The user id is stored before the question check, even when it is empty.
                activity.userInfoManager.setUserId(userId);
                // Both values must be non-empty to replace the activity's stored pair; otherwise
                // the earlier securityQuestion and securityQuestionNo stay as they were.
                if (!TextUtils.isEmpty(question) && !TextUtils.isEmpty(questionNo)) {
                    activity.securityQuestion = question;
                    activity.securityQuestionNo = questionNo;
                }

                // The next screen starts whether or not the pair was updated, carrying whatever
                // securityQuestionNo the activity currently holds.
                Intent intent = new Intent(activity, RetrievePayPassPrevActivity.class);
                intent.putExtra("security_question_no", activity.securityQuestionNo);
                activity.startActivity(intent);

            } else {
                // Code "0" with no rows shows the server's reason, or a fixed no-data message when
                // none is given.
                String reason;
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    reason = responseResult.getReason();
                } else {
                    reason = "系统未返回数据";
                }
                activity.showToast(reason);
            }
        } else {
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
