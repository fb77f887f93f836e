/*
 * Turns a message with code 1 into navigation. It copies card and binding strings from the check
 * activity's fields into a Bundle and starts the card-joining screen for a result. Other message
 * codes are ignored.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper, so handleMessage runs
 * on that thread.
 */
class BankCardCheckHandler extends Handler {
    final BankCardCheckActivity activity;

    BankCardCheckHandler(BankCardCheckActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The activity's fields are read when the message is handled, so they must be filled
            // before the message is sent.
            case 1:
                // 携带银行卡信息跳转到绑卡页面
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putString("cardNo", activity.cardNo);
                b.putString("bankNumber", activity.bindPhone);
                b.putString("bankLogo", activity.bindIdNo);
                b.putString("cardType", activity.bankBranch);
                b.putString("productCode", activity.bankName);
                b.putString("contractType", activity.bankCity);
                b.putString("bankName", activity.bankCode);
                b.putString("bankCode", activity.bindName);
                // The extras travel nested under the single "bundle" key, so the receiving screen
                // has to unpack that bundle to reach them.
                i.putExtra("bundle", b);
                if (!TextUtils.isEmpty("goback")) {
                    i.putExtra("goback", activity.tipText);
                }
                i.setClass(activity, BankCardJoinActivity.class);
                // Request code 0 is what this activity's result callback receives for this launch.
                activity.startActivityForResult(i, 0);
                break;
        }
    }
}
