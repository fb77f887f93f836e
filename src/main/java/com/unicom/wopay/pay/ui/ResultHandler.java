/*
 * Handles messages for the payment setting screen; only message 4 is acted on, calling
 * finishRefresh on refreshView, and any other code is ignored.
 */
package com.unicom.wopay.pay.ui;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    final PaySettingActivity activity;

    ResultHandler(PaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                activity.refreshView.finishRefresh();
                break;
        }
    }
}
