/*
 * Message handler for the main activity; each message first calls onPlaceholder, and message 101
 * also recomputes the notify flag.
 */
package com.unicom.wopay.main.view;

import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.main.MyApplication;

class MainActivityHandler extends Handler {
    final MainActivity mainActivity;

    MainActivityHandler(MainActivity ma) {
        mainActivity = ma;
    }

    public void handleMessage(Message msg) {
        mainActivity.onPlaceholder();
        switch (msg.what) {
            case 101:
                // Becomes true only while the app is not in the foreground.
                MyApplication.notifyEnabled = !MyApplication.isAppInForeground(mainActivity.getApplicationContext());
                break;
            default:
                break;
        }
    }
}
