/*
 * Handles the reply to Register1Activity's code request. A successful reply needs non-empty values
 * under keys 201101 and 201102 in its first row. State "1" is refused with a message. Any other
 * state is stored together with the token and starts the countdown through the activity handler.
 * Every outcome, success included, ends in a showError call.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RegisterCodeResponseListener implements Listener {
    final Register1Activity activity;

    RegisterCodeResponseListener(Register1Activity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xml) {
        this.activity.dismissProgressDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(xml);
        if (result == null) {
            this.activity.showError("服务器无响应.");
            return;
        }

        // Failure covers an empty code as well as any code other than "0", and a non-empty reason
        // replaces the generic text.
        if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
            String errorInfo = "系统错误";
            if (!TextUtils.isEmpty(result.getReason())) {
                errorInfo = result.getReason();
            }

            this.activity.showError(errorInfo);
            return;
        }

        HashMap<String, String> map;
        String pendingToken;
        if (result.getRows() != null && result.getRows().size() > 0) {
            map = (HashMap)result.getRows().get(0);
            pendingToken = "";
            if (map.containsKey("201101")) {
                pendingToken = map.get("201101");
            }

            String userState = "";
            if (map.containsKey("201102")) {
                userState = map.get("201102");
            }

            // If either key is missing or its value is blank, the request is treated as failed.
            if (!TextUtils.isEmpty(pendingToken) && !TextUtils.isEmpty(userState)) {
                // For state "1" the token and state are not stored and no countdown starts; only
                // the message is shown.
                if (userState.equals("1")) {
                    this.activity.showError("此手机号码已开通沃账户，请直接登录，或者点击“忘记密码”找回，如有疑问请拨打10188");
                } else {
                    // The token is stored before the countdown is posted, and
                    // RegisterTextWatcherReceiver needs it non-empty before it enables submit.
                    this.activity.token = pendingToken;
                    this.activity.userState = userState;
                    this.activity.handler.post(this.activity.countdownTask);
                    // The title picks the wording of the prompt, and the token is embedded in it,
                    // so a token "42" yields a prompt that names 42.
                    if (activity.title.equals("用户激活")) {
                        activity.showError("请输入序列号是" + this.activity.token + "的动态密码进行验证.");
                    } else {
                        activity.showError("请输入序列号是" + this.activity.token + "的验证码进行验证.");
                    }
                }
            } else {
                this.activity.showError("验证码获取失败.");
            }

        } else {
            String errorInfo = "系统未返回数据";
            if (!TextUtils.isEmpty(result.getReason())) {
                errorInfo = result.getReason();
            }

            this.activity.showError(errorInfo);
        }
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((XmlPullParser)result);
    }
}
