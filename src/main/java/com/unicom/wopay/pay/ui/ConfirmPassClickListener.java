/*
 * Checks the confirm entry on click: it clears the error tip, then, if both fields' getOutput4
 * values match, opens when payPassword is empty or submits otherwise; a mismatch shows an error
 * tip.
 */
package com.unicom.wopay.pay.ui;

import android.view.View;

class ConfirmPassClickListener implements View.OnClickListener {
    final ConfirmPassTextWatcher watcher;

    ConfirmPassClickListener(ConfirmPassTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onClick(View v) {
        watcher.activity.setErrorTip("");
        if(watcher.activity.secondPassEdit.getOutput4().equals(watcher.activity.firstPassEdit.getOutput4())) {
            if(watcher.activity.payPassword.isEmpty()) {
                watcher.activity.onOpen();
            } else {
                watcher.activity.submitPayPass();
            }
        } else {
            watcher.activity.setErrorTip("两遍输入不一样哦");
        }
    }
}
