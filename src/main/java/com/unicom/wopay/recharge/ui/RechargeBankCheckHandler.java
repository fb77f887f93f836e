/*
 * Finishes the bank card lookup. RechargeBankCheckResponseListener stores the looked-up card
 * details in the activity fields and then sends message 1. This handler reads those fields and
 * either opens RechargeBankActivity with them or shows an error line.
 */
package com.unicom.wopay.recharge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.R;

class RechargeBankCheckHandler extends Handler {
    final RechargeBankCheckActivity activity;

    RechargeBankCheckHandler(RechargeBankCheckActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Message 1 is the only case; any other what value is ignored.
            case 1:
                // 查询成功，跳往充值页
                if ("A01".equals(activity.cardAlias)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("cardNo", activity.bankCardNo);// 银行卡号
                    bundle.putString("bankNumber", activity.bankName);
                    bundle.putString("bankLogo", activity.cardType);
                    bundle.putString("cardType", activity.cardAlias);
                    bundle.putString("productCode", activity.bankCode);
                    bundle.putString("contractType", activity.payerName);
                    bundle.putString("bankName", activity.payerId);
                    bundle.putString("bankCode", activity.bankId);

                    // All values travel in one nested Bundle under the extra key "bundle", so the
                    // receiving screen must read them from there.
                    intent.putExtra("bundle", bundle);
                    intent.setClass(activity,
                            RechargeBankActivity.class);
                    activity.startActivity(intent);
                } else {
                    // 错误提示
                    activity
                            .showError(activity
                                    .getString(R.string.wopay_me_bankcard_check_inputOnlyA01));
                }
                break;

        }
    }
}
