/*
 * Polls for the outcome of an exchange. A state of "S" or "F" in the first row ends polling with a
 * success or failure dialog. A null parse or any other state reposts queryRunnable until the
 * activity's retryCount runs out. A result code other than "0" ends polling with a failure dialog
 * built from the reply's reason. The success and retries-exhausted dialogs finish the activity
 * when dismissed, while the failure dialogs only close.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class QueryResponseListener implements com.android.volley.Response.Listener {

    final ExchangeECardActivity activity;

    QueryResponseListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            // retryCount is shared with the unfinished-state branch below, so both kinds of reply
            // draw on one budget. Starting from 10, ten reposts are allowed, and the next such
            // reply after that shows the give-up dialog.
            if (activity.retryCount > 0) {
                activity.retryCount--;
                activity.handler.post(activity.queryRunnable);
            } else {
                activity.hideLoading();
                new AlertDialogBuilder(activity).setTitle("温馨提示")
                        .setIcon(R.drawable.wopay_coupon_pay_fail)
                        .setMessage("兑换人太多，请稍后再试；如果您已经收到兑换成功短信，请到我的e卡查询e卡信息~")
                        .setPositiveButton("知道了", new QueryRetryFinishListener(this))
                        .buildDialog().show();
            }
        } else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            // The first row must carry a 201101 value, because calling equals on null throws.
            String resultCode = (String) ((HashMap) result.getRows().get(0)).get("201101");
            if (resultCode.equals("S")) {
                // 兑换成功
                activity.hideLoading();
                new AlertDialogBuilder(activity)
                        .setTitle("兑换成功")
                        .setMessage("您已经成功兑换京东E卡，可在3分钟后去\"我的e卡\"查询京东E卡信息").setPositiveButton("知道了", new QuerySuccessFinishListener(this))
                        .buildDialog().show();
            } else if (resultCode.equals("F")) {
                // 兑换失败
                activity.hideLoading();
                // The failure text is the first row's 201108 value.
                String response_msg = (String) ((HashMap) result.getRows().get(0)).get("201108");
                new AlertDialogBuilder(activity).setTitle("兑换失败！")
                        .setIcon(R.drawable.wopay_coupon_pay_fail)
                        .setMessage(response_msg)
                        .setPositiveButton("知道了", new QueryFailedDismissListener(this))
                        .buildDialog().show();
            } else {
                // 需要继续查询
                if (activity.retryCount > 0) {
                    activity.retryCount--;
                    activity.handler.post(activity.queryRunnable);
                } else {
                    activity.hideLoading();
                    new AlertDialogBuilder(activity).setTitle("温馨提示")
                            .setIcon(R.drawable.wopay_coupon_pay_fail)
                            .setMessage("兑换人太多，请稍后再试；如果您已经收到兑换成功短信，请到我的e卡查询e卡信息~")
                            .setPositiveButton("知道了", new QueryTooManyFinishListener(this))
                            .buildDialog().show();
                }
            }
        } else {
            // An empty or non-"0" result code stops polling at once, whatever retries are left.
            activity.hideLoading();
            // 兑换失败
            String response_msg = result.getReason();
            new AlertDialogBuilder(activity).setTitle("兑换失败！")
                    .setIcon(R.drawable.wopay_coupon_pay_fail)
                    .setMessage(response_msg)
                    .setPositiveButton("知道了", new QueryFailDismissListener(this))
                    .buildDialog().show();
        }
    }

}
