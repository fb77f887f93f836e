/*
 * Handles the reply to the password request: it hides the host's loading view, parses the XML, and
 * shows a no-response message, the server's reason or a default error. Result code 0 marks the pay
 * password as set by clearing the account's payPassFlag, saving the account, and setting
 * payPassSet and areaCode. It then dismisses the dialog and calls resultCallback with an empty
 * string.
 */
package com.unicom.wopay.pay.dialog;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class PassResponseListener implements Listener {
    final PassInputDialog owner;

    PassResponseListener(PassInputDialog m) {
        owner = m;
    }

    public void handleResponse(XmlPullParser parser) {
        ((PassSettingActivity) owner.context).hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(parser);
        if (result == null) {
            owner.showError("服务器无响应.");
        } else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            AccountInfo accountInfo = owner.prefs.getAccountInfo();
            accountInfo.setPayPassFlag("");
            owner.prefs.setAccountInfo(accountInfo);
            owner.prefs.setPayPassSet(true);
            // areaCode done and the empty flag are the two values BindCardDialog.hasBoundCard()
            // checks for.
            MyApplication.areaCode = "done";
            Logger.error("paypass", "paypass====" + owner.prefs.getAccountInfo().getPayPassFlag());
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closed.
            owner.dismiss();
            owner.resultCallback.onPassResult("");
        } else {
            String s = "系统错误";
            if (!TextUtils.isEmpty(result.getReason())) {
                s = result.getReason();
            }
            owner.showError(s);
        }
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((XmlPullParser) obj);
    }
}
