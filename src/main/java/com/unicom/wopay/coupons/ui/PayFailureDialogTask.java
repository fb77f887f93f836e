/*
 * Runnable that shows a pay-failure alert on CouponBarCodeActivity with the message given at
 * construction and a single button that only closes the alert.
 */
package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;

class PayFailureDialogTask implements Runnable {
    /**
     * The message is fixed at construction, so each failure with its own text needs a new task.
     */
    final String message;
    final CouponBarCodeActivity activity;

    PayFailureDialogTask(CouponBarCodeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // 弹出框提示
        new AlertDialogBuilder(activity).setTitle("支付失败！")
               .setIcon(R.drawable.wopay_coupon_pay_fail)
               .setMessage(message)
               .setPositiveButton("知道了", new PayFailureDialogDismissListener(this))
               .buildDialog()
               .show();
    }
}
