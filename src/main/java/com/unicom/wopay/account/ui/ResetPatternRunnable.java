/*
 * Clears the drawn pattern on the gesture-update screen's lock view, then re-enables input on it.
 */
package com.unicom.wopay.account.ui;

class ResetPatternRunnable implements Runnable {
    final GesturePassUpdateActivity activity;

    ResetPatternRunnable(GesturePassUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockView.clearPattern();
        activity.lockView.enableInput();
    }
}
