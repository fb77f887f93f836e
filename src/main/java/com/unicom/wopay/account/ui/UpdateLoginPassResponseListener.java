/*
 * Handles the XML result of a login password change. On result code "0" it shows a success toast,
 * records the new password and a modified flag in userInfoManager, and calls the activity's
 * queryLoginPassLevel. A null result or any other code shows an error tip with the server's reason
 * or a fallback, with focus on the old-password field.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class UpdateLoginPassResponseListener implements Listener {
    final SafeUpdateLoginPassActivity activity;

    UpdateLoginPassResponseListener(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        activity.dismissLoading();
        // Focus is put on the old-password field for every outcome, before the result is parsed.
        activity.oldPassEdt.requestFocus();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        if (responseResult == null) {
            activity.oldPassEdt.requestFocus();
            activity.showErrorTip("系统错误.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            activity.showToast("登录密码修改成功.");
            // The stored password comes from confirmPassEdt.getOutput2 and is written only after
            // the server reports "0". The modified flag is set right after it.
            activity.userInfoManager.setPassword(activity.confirmPassEdt.getOutput2());
            activity.userInfoManager.setLoginPassModified(true);
            // The level query follows the stored update, and this listener does not close the
            // screen.
            activity.queryLoginPassLevel();
        } else {
            // A failed change keeps the saved password as it was and only shows the reason in the
            // error tip.
            String reason;
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                reason = responseResult.getReason();
            } else {
                reason = "系统错误";
            }
            activity.oldPassEdt.requestFocus();
            activity.showErrorTip(reason);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
