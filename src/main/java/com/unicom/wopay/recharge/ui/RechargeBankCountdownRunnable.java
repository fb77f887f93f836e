/*
 * Posted when order info arrives, it unlocks SMS code entry, disables the resend button and starts
 * a 120-second countdown that ticks once per second.
 */
package com.unicom.wopay.recharge.ui;

class RechargeBankCountdownRunnable implements Runnable{

    final RechargeBankActivity activity;

    RechargeBankCountdownRunnable(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsNumEdt.setEnabled(true);
        activity.sendSmsBtn.setEnabled(false);
        activity.countDownTimer = new RechargeBankCountdownTimer(this, 120 * 1000 + 1, 1000);
        activity.countDownTimer.start();
    }
}
