/*
 * Runnable that SafeFindPayPass1SendCodeCallback posts after a code is sent. It enables the code
 * field and moves focus from the answer field to it. It then disables the resend button and starts
 * a countdown of 120001 ms that ticks each 1000 ms.
 */
package com.unicom.wopay.account.ui;

class SafeFindPayPass1EnableCodeRunnable implements Runnable {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1EnableCodeRunnable(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.verifyCodeEdit.setEnabled(true);
        activity.answerEdit.clearFocus();
        activity.verifyCodeEdit.requestFocus();
        activity.getVerifyCodeButton.setEnabled(false);
        activity.countDownTimer = new SafeFindPayPass1CountDownTimer(this, 120001L,
                1000L);
        activity.countDownTimer.start();
    }
}
