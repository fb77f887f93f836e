/*
 * Starts the SMS resend countdown when run. It enables the code field, disables the send button,
 * and stores a new SmsCountdownTimer on the activity before starting it.
 */
package com.unicom.wopay.finance.ui;

class SmsCountdownStarter implements Runnable {
    final FinanceMammonPurchaseActivity activity;

    SmsCountdownStarter(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsCodeEdit.setEnabled(true);
        activity.sendSmsButton.setEnabled(false);

        // The total is 120001 ms with 1000 ms ticks. The extra millisecond makes the first tick
        // show 120 s rather than 119 once start-up time is taken away.
        activity.countDownTimer = new SmsCountdownTimer(this, 120001, 1000);
        activity.countDownTimer.start();
    }
}
