/*
 * Volley success listener for the first pay-password recovery request. On result code "0" it reads
 * the values keyed "201102" and "201104" from the first row into the activity's phoneNumber and
 * questionNum, then passes them to showQuestion. If either value is empty, it shows an alert
 * instead, and that alert's confirm button finishes the activity. A null result, a failed code or
 * no rows end in showErrorTip.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindPayPass1VerifyCallback implements Listener {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1VerifyCallback(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser response) {
        activity.dismissLoading();
        ResponseResult inforPhone = XmlResponseParser.parseFullResults(response);
        if (inforPhone == null) {
            activity.showErrorTip("系统错误.");
            return;
        }
        if (TextUtils.isEmpty(inforPhone.getResultCode())
                || !inforPhone.getResultCode().equals("0")) {
            String reason = "系统错误";
            if (!TextUtils.isEmpty(inforPhone.getReason()))
                reason = inforPhone.getReason();
            activity.showErrorTip(reason);
            return;
        }
        if (inforPhone.getRows() != null && inforPhone.getRows().size() > 0) {
            HashMap<String, String> serviceRecord = inforPhone.getRows()
                    .get(0);
            String phoneNumber = "";
            if (serviceRecord.containsKey("201102"))
                phoneNumber = serviceRecord.get("201102");
            String questionNum = "";
            if (serviceRecord.containsKey("201104"))
                questionNum = serviceRecord.get("201104");
            // Both values are required: SafeFindPayPass1TextWatcherReceiver ignores broadcasts
            // while questionNum is empty, so it would never update the buttons.
            if (TextUtils.isEmpty(phoneNumber)
                    || TextUtils.isEmpty(questionNum)) {
                AlertDialogBuilder dialog = new AlertDialogBuilder(
                        activity);
                dialog.setTitle(R.string.wopay_comm_warm_remind);
                dialog.setMessage(R.string.wopay_no_pass_question);
                dialog.setPositiveButton(R.string.wopay_comm_confirm,
                        new SafeFindPayPass1NoPassDialogListener(this));
                // The return after showing the alert leaves phoneNumber and questionNum unset.
                dialog.buildDialog().show();
                return;
            }
            // The fields are stored before showQuestion, so the receiver sees a non-empty
            // questionNum from this point on.
            activity.phoneNumber = phoneNumber;
            activity.questionNum = questionNum;
            activity.showQuestion(activity.questionNum,
                    activity.phoneNumber);
        } else {
            // The fallback text is used only when the server gives no reason of its own.
            String reason = "系统未返回数据";
            if (!TextUtils.isEmpty(inforPhone.getReason())) {
                reason = inforPhone.getReason();
            }
            activity.showErrorTip(reason);
        }
    }

    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
