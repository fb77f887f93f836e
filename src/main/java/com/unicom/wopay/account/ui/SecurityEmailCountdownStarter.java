/*
 * Runnable for AddSecurityEmailActivity that enables the auth code field, disables its button and
 * starts a CodeCountdownTimer of 120001 ms ticking each second.
 */
package com.unicom.wopay.account.ui;

class SecurityEmailCountdownStarter implements Runnable {
    final AddSecurityEmailActivity activity;

    SecurityEmailCountdownStarter(AddSecurityEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.authCodeEdit.setEnabled(true);
        this.activity.authCodeButton.setEnabled(false);
        activity.countDownTimer = new CodeCountdownTimer(this, 120001, 1000);
        activity.countDownTimer.start();
    }
}
