/*
 * Opens the SMS code step on the join screen. It enables the code field, disables the send button,
 * and starts a 120-second countdown that is stored on the activity.
 */
package com.unicom.wopay.me.ui;

class BankCardJoinCountdownStarter implements Runnable {
    final BankCardJoinActivity activity;

    BankCardJoinCountdownStarter(BankCardJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsNumEdt.setEnabled(true);
        activity.sendSmsBtn.setEnabled(false);
        // 120001 ms total with 1000 ms ticks; the timer is handed this starter so it can reach the
        // activity's views.
        activity.countDownTimer = new SendCodeCountDownTimer(this, 120001,
                1000);
        activity.countDownTimer.start();
    }
}
