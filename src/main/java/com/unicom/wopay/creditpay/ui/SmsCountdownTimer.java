/*
 * Counts down the wait before another SMS code can be requested, writing into the fragment on the
 * UI thread. onTick shows the remaining seconds on the disabled SMS button and copies them to
 * countdownSeconds. onFinish re-enables the button, sets timeoutState, raises retryCount, and
 * resets the stored sequence number.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.CountDownTimer;

import com.unicom.wopay.R;

/**
 * 发送验证码后倒计时处理实例化类
 * 
 */
class SmsCountdownTimer extends CountDownTimer {

    final CreditLoginFragment fragment;

    /**
     * Starts at the total in whole seconds, e.g. 120000 ms gives 120.
     */
    int remaining;

    /**
     * 构造函数
     * 
     * @param millisInFuture 总时长
     * @param countDownInterval 间隔时间
     * */
    public SmsCountdownTimer(CreditLoginFragment fragment,
            long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        remaining = (int) (millisInFuture / 1000L);
    }

    @Override
    public void onFinish() {
        fragment.retryCount += 1;
        fragment.savedTip = fragment.resultTipView.getText().toString();
        fragment.timeoutState = "outTime";
        fragment.authCodeButton.setEnabled(true);
        fragment.authCodeButton.setText(R.string.credit_index_sign_recharge_gain_sms_code);
        // Resets the sequence number that the done button reads, so a new code has to be requested
        // to log in with a fresh one.
        fragment.application.setCurrentUrl("");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Shows remaining first and then decrements it: with 120 the label reads 120秒后重新获取 and
        // countdownSeconds becomes 119, one below the shown value.
        fragment.authCodeButton.setEnabled(false);
        fragment.authCodeButton.setText(String.valueOf(remaining) + "秒后重新获取");
        fragment.authCodeButton.setTextSize(14f);
        remaining--;
        fragment.countdownSeconds = remaining;
    }
}
