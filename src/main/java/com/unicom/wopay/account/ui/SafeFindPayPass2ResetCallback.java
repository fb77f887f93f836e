/*
 * Volley success listener for the pay-password reset request. A null parse result, or a result
 * code other than "0", shows an error tip and stops. On success it toasts a success message and
 * then navigates. If MyApplication.cardNo holds the marker "BankCardJoinActivity", it clears the
 * marker and returns to BankCardJoinActivity; otherwise it opens NewSafeAccountActivity.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.BankCardJoinActivity;
import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeFindPayPass2ResetCallback implements Listener {
    final SafeFindPayPass2Activity activity;

    SafeFindPayPass2ResetCallback(SafeFindPayPass2Activity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        activity.dismissLoading();
        ResponseResult result = XmlResponseParser
                .parseFullResults(parser);
        if (result == null) {
            activity.showErrorTip("服务器无响应.");
            return;
        }
        if ((TextUtils.isEmpty(result.getResultCode()))
                || (!result.getResultCode().equals("0"))) {
            String reason = "系统错误";
            if (!TextUtils.isEmpty(result.getReason()))
                reason = result.getReason();
            activity.showErrorTip(reason);
            return;
        }
        activity.showToast("密码找回成功.");
        if ("BankCardJoinActivity".equals(MyApplication.cardNo)) {
            // The marker is cleared before navigating, so a later reset goes to
            // NewSafeAccountActivity instead.
            MyApplication.cardNo = "";
            Intent intent = new Intent(activity, BankCardJoinActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing BankCardJoinActivity in the task
            // forward and closes the screens above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, NewSafeAccountActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
