/*
 * Enables the SMS field, disables the send button and starts a new SendCodeCountDownTimer of
 * 120001 ms ticking every 1000 ms, kept in activity.countDownTimer.
 */
package com.unicom.wopay.finance.ui;

/**
 * 验证码发送成功后启动倒计时
 */
class SendCodeRunnable implements Runnable {

    final FinanceBankCardJoinActivity activity;

    SendCodeRunnable(FinanceBankCardJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.smsEdt.setEnabled(true);
        activity.sendSmsBtn.setEnabled(false);
        activity.countDownTimer = new SendCodeCountDownTimer(this, 120001, 1000);
        activity.countDownTimer.start();
    }

};
