/*
 * Wipes whatever gesture is currently drawn on the unlock activity's lock view when it runs.
 */
package com.unicom.wopay.account.ui;

class ClearPatternRunnable implements Runnable {
    final GesturePassUnlockActivity activity;

    ClearPatternRunnable(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockView.clearPattern();
    }
}
