/*
 * Runnable for the secret password screen that re-enables the verification code input and disables
 * the code button. It then starts a SecretPass1CountDownTimer with 120 * 1000 + 1 = 120001 ms and
 * a 1000 ms interval and stores it in the activity's countDownTimer.
 */
package com.unicom.wopay.account.ui;

class ResendCountdownRunnable implements Runnable {
    final SafeUpdateSecretPass1Activity activity;

    ResendCountdownRunnable(SafeUpdateSecretPass1Activity safeUpdateSecretPass1Activity) {
        this.activity = safeUpdateSecretPass1Activity;
    }

    @Override
    public void run() {
        activity.verifyCodeEdit.setEnabled(true);
        activity.verifyCodeButton.setEnabled(false);
        // The new timer replaces whatever the activity held in countDownTimer.
        activity.countDownTimer = new SecretPass1CountDownTimer(this, 120 * 1000 + 1, 1000).start();
    }
}
