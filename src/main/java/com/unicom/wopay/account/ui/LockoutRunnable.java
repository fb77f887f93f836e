/*
 * Clears and disables the unlock pad, then starts a one-second-tick LockoutTimer that is stored on
 * the activity.
 */
package com.unicom.wopay.account.ui;

class LockoutRunnable implements Runnable {
    final GesturePassUnlockActivity activity;

    LockoutRunnable(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockView.clearPattern();
        activity.lockView.setEnabled(false);
        // The extra 1 ms makes the first tick land at 30 s or just under, so the shown countdown
        // starts at 29.
        activity.countDownTimer = new LockoutTimer(this, 30*1000+1,1000);
        activity.countDownTimer.start();
    }
}
