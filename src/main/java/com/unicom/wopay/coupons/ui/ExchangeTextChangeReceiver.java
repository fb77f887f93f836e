/*
 * Responds to the text-change broadcast for ExchangeECardActivity's amount field. It copies the
 * typed amount into the tip text, caps values above 1000, and enables the submit button only while
 * the field has text.
 */
package com.unicom.wopay.coupons.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.R;

class ExchangeTextChangeReceiver extends BroadcastReceiver {

    final ExchangeECardActivity activity;

    ExchangeTextChangeReceiver(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.unicom.wopay.utils.broadcast.textChange".equals(intent.getAction())) {
            // 兑换金额提示
            activity.tipView.setText(String.format(
                    activity.resources.getString(R.string.wopay_coupon_exchange_tip),
                    activity.moneyEdit.getText().toString()));
            if (!TextUtils.isEmpty(activity.moneyEdit.getText().toString())) {
                // Spaces are removed before parsing, but any other non-numeric text makes
                // Float.parseFloat throw. For example, "1500" is replaced by "1000" and the cursor
                // is placed after its 4 characters.
                if (Float.parseFloat(activity.moneyEdit.getText().toString().replaceAll(" ", "")) > 1000) {
                    activity.moneyEdit.setText("1000");
                    activity.moneyEdit.setSelection("1000".length());
                }
                // 是否启用兑换按钮
                activity.submitButton.setEnabled(true);
            } else {
                // An empty field resets the tip to "0", hides any earlier validation error and
                // disables submit.
                activity.tipView.setText(String.format(
                        activity.resources.getString(R.string.wopay_coupon_exchange_tip), "0"));
                activity.errorView.setVisibility(View.GONE);
                activity.submitButton.setEnabled(false);
            }
        }
    }

}
