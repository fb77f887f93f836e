/*
 * Runnable posted to the activity handler once a code index arrives; it enables and focuses the
 * code field, disables the resend button and starts a fresh countdown.
 */
package com.unicom.wopay.account.ui;

class FindPassCountdownStarter implements Runnable {
    final NewSafeFindLoginPassActivity activity;

    FindPassCountdownStarter(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.verifyCodeEdt.setEnabled(true);
        this.activity.verifyCodeEdt.requestFocus();
        this.activity.getVerifyCodeBtn.setEnabled(false);
        activity.countDownTimer = new FindPassCountDownTimer(this, 120001, 1000);
        activity.countDownTimer.start();
    }
}
