package com.unicom.wopay.account.ui;

/**
 * Unlocks the code field, disables the get-code button and starts a new ModifyEmailCountDownTimer
 * of 120001 ms with 1000 ms ticks, kept in the activity's countDownTimer field.
 */
class ModifyEmailCountdownRunnable implements Runnable {
    final ModifyEmail1Activity activity;

    ModifyEmailCountdownRunnable(ModifyEmail1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.codeEdit.setEnabled(true);
        activity.getCodeBtn.setEnabled(false);
        activity.countDownTimer = new ModifyEmailCountDownTimer(this, 120001L, 1000L);
        activity.countDownTimer.start();
    }
}
