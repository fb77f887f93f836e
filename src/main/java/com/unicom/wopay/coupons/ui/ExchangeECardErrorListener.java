/*
 * Handles failed exchange requests of ExchangeECardActivity. A timeout hides loading and shows a
 * fixed notice dialog whose button closes the screen. Other errors retry by posting queryRunnable
 * to the activity's handler while retryCount is positive, lowering it by one each time. Once it
 * reaches zero they show the same dialog instead.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class ExchangeECardErrorListener implements com.android.volley.Response.ErrorListener {
    final ExchangeECardActivity activity;

    ExchangeECardErrorListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        String errorCode = VolleyErrorHelper.getErrorType(error);
        // A timeout never retries, even when retries are left.
        if (errorCode.equals("TimeoutError")) {
            activity.hideLoading();

            // 弹出框提示
            new AlertDialogBuilder(activity).setTitle("\u6e29\u99a8\u63d0\u793a")
                   .setIcon(R.drawable.wopay_coupon_pay_fail)
                   .setMessage("\u5151\u6362\u4eba\u592a\u591a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff1b\u5982\u679c\u60a8\u5df2\u7ecf\u6536\u5230\u5151\u6362\u6210\u529f\u77ed\u4fe1\uff0c\u8bf7\u5230\u6211\u7684e\u5361\u67e5\u8be2e\u5361\u4fe1\u606f~")
                   .setPositiveButton("\u77e5\u9053\u4e86", new ExchangeECardDialogFinishListener(this))
                   .buildDialog()
                   .show();
        } else {
            // Each non-timeout failure uses up one retry: with retryCount 2 the first two failures
            // repost the query and the third shows the dialog. Loading stays visible while
            // retrying.
            if (activity.retryCount > 0) {
                activity.retryCount--;
                activity.handler.post(activity.queryRunnable);
            } else {
                activity.hideLoading();

                // 弹出框提示
                new AlertDialogBuilder(activity).setTitle("\u6e29\u99a8\u63d0\u793a")
                       .setIcon(R.drawable.wopay_coupon_pay_fail)
                       .setMessage("\u5151\u6362\u4eba\u592a\u591a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff1b\u5982\u679c\u60a8\u5df2\u7ecf\u6536\u5230\u5151\u6362\u6210\u529f\u77ed\u4fe1\uff0c\u8bf7\u5230\u6211\u7684e\u5361\u67e5\u8be2e\u5361\u4fe1\u606f~")
                       .setPositiveButton("\u77e5\u9053\u4e86", new ExchangeECardDialogCloseListener(this))
                       .buildDialog()
                       .show();
            }
        }
    }
}
