/*
 * Handles the reply to a lookup made for owner.pendingMobile. After hiding the loading dialog and
 * parsing, code -2100 opens showNotLoggedInDialog. Code 0 with rows saves the user id and pending
 * mobile to prefs2 and opens SafeFindLoginPassActivity. Every other outcome shows an error and
 * prefers the server's reason text.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.account.ui.SafeFindLoginPassActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindResponseListener implements com.android.volley.Response.Listener<XmlPullParser> {
    final LoginDialog owner;

    SafeFindResponseListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(XmlPullParser dataObject) {
        parseResponse(dataObject);
    }

    public void parseResponse(XmlPullParser data) {
        // Dismissed before parsing, so every branch, the null result included, starts with the
        // loading dialog closed.
        owner.dismissLoadingDialog();
        ResponseResult rs = XmlResponseParser.parseFullResults(data);
        if (rs == null) {
            owner.showError("系统错误.");
            return;
        }
        if (rs.getResultCode().equals("-2100")) {
            owner.dismissLoadingDialog();
            owner.showNotLoggedInDialog(owner.pendingMobile);
        } else if (!TextUtils.isEmpty(rs.getResultCode())) {
            if (rs.getResultCode().equals("0")) {
                if (rs.getRows() != null && rs.getRows().size() > 0) {
                    HashMap<String, String> row = rs.getRows().get(0);

                    // The containsKey guards give an empty string, not null, for keys absent from
                    // the row.
                    String userId = row.containsKey("201101") ? row.get("201101") : "";
                    String username = row.containsKey("201102") ? row.get("201102") : "";
                    String question_count = row.containsKey("201104") ? row.get("201104") : "";

                    owner.prefs2.setUserId(userId);
                    owner.prefs2.setMobile(owner.pendingMobile);
                    // The cache is replaced only when both values are non-empty; otherwise the
                    // earlier cachedPassword is still sent as security_question_no below.
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(question_count)) {
                        owner.cachedMobile = username;
                        owner.cachedPassword = question_count;
                        // Set only in the same case as the cached values.
                        MyApplication.orderNo = LoginDialog.class.getName();
                    }

                    Intent intent = new Intent(owner.context, SafeFindLoginPassActivity.class);
                    // The mobile extra comes from the current text of mobileEdit, not from
                    // pendingMobile.
                    intent.putExtra("mobile", owner.mobileEdit.getText().toString());
                    intent.putExtra("type", "login");
                    intent.putExtra("security_question_no", owner.cachedPassword);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    owner.context.startActivity(intent);
                    // The login dialog closes once the password screen has been started.
                    owner.dismiss();

                } else {
                    String message = "系统未返回数据";
                    if (!TextUtils.isEmpty(rs.getReason())) {
                        message = rs.getReason();
                    }
                    owner.showError(message);
                }
            } else {
                // A non-zero code, like the empty code below, falls back to a generic message
                // unless the server gave a reason.
                String message = "系统错误";
                if (!TextUtils.isEmpty(rs.getReason())) {
                    message = rs.getReason();
                }
                owner.showError(message);
            }
        } else {
            String message = "系统错误";
            if (!TextUtils.isEmpty(rs.getReason())) {
                message = rs.getReason();
            }
            owner.showError(message);
        }
    }
}
