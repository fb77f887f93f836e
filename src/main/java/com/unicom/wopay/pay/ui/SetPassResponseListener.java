/*
 * Handles the reply to setting the pay password. Loading is hidden first. A null parse or a
 * failing code shows an error tip on this screen. Code "0" clears the password in the saved
 * account info, sets MyApplication.areaCode to "done", opens NewSafeAccountActivity and finishes
 * this screen.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.account.ui.NewSafeAccountActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SetPassResponseListener implements com.android.volley.Response.Listener {
    final PassSettingActivity activity;

    SetPassResponseListener(PassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser parser) {
        activity.hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(parser);
        if(result == null) {
            activity.setErrorTip("服务器无响应.");
            return;
        } else {
            // TextUtils.isEmpty is true for null, so a missing code takes the error branch instead
            // of throwing on equals.
            if(!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {

                // The account info is read, changed and written back as a whole, so the prefs hold
                // an empty password afterwards; the debug log below reads it back.
                AccountInfo accountInfo = activity.prefs.getAccountInfo();
                accountInfo.setPassword("");
                activity.prefs.setAccountInfo(accountInfo);

                MyApplication.areaCode = "done";
                Logger.debug("paypass", "paypass====" + activity.prefs.getAccountInfo().getPassword());
                Intent intent = new Intent(activity,
                        NewSafeAccountActivity.class);
                // CLEAR_TOP with SINGLE_TOP means that if NewSafeAccountActivity is already in the
                // task, the activities above it are closed and that instance receives the intent
                // rather than a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                // Finishing removes this screen even when it was not cleared by the flags, so
                // going back does not return to it.
                activity.finish();
            } else {
                // The default message is used only when the server sends no reason.
                String errorMsg = "系统错误";
                if(!TextUtils.isEmpty(result.getReason())) {
                    errorMsg = result.getReason();
                }
                activity.setErrorTip(errorMsg);
            }
        }
    }
}
