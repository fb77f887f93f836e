/*
 * Starts the resend countdown on RechargeBankBindedActivity: code entry is enabled, the send
 * button is disabled, and a new ResendCountDownTimer is stored on the activity and started.
 */
package com.unicom.wopay.recharge.ui;

/**
 * 重新发送验证码.线程
 *
 */
class ResendCodeRunnable implements Runnable {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    ResendCodeRunnable(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        activity.smsCodeEdt.setEnabled(true);
        activity.sendSmsButton.setEnabled(false);
        // Runs 120001 ms with 1000 ms ticks; each tick labels the button with whole seconds left,
        // e.g. 120001 / 1000 = 120.
        activity.timer = new ResendCountDownTimer(this, 120001L, 1000L);
        activity.timer.start();
    }

}
