package com.unicom.wopay.recharge.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.unicom.wopay.R;

/**
 * 重新发送验证码.倒计时任务
 *
 */
class ResendCountDownTimer extends CountDownTimer {

    /**
     * 外围类
     */
    final ResendCodeRunnable parent;

    /**
     * 构造器
     *
     * @param owner
     * @param until
     * @param ticks
     */
    ResendCountDownTimer(ResendCodeRunnable owner, long until, long ticks) {
        // until is the total run time in ms, and ticks is the interval between onTick calls.
        super(until, ticks);
        parent = owner;
    }

    /**
     * 任务结束
     */
    @Override
    public void onFinish() {
        // 发送按钮
        parent.activity.sendSmsButton.setEnabled(true);
        parent.activity.sendSmsButton.setText(parent.activity.getString(R.string.wopay_me_bankcard_join_getVirifyCode));
        // 验证码输入控件
        if (TextUtils.isEmpty(parent.activity.rechargeToken))
        {
            // Code entry is locked and cleared only while there is no rechargeToken. Once one exists,
            // the typed code is kept.
            parent.activity.smsCodeEdt.setEnabled(false);
            parent.activity.smsCodeEdt.setText("");
        }

    }

    /**
     * 任务循环中
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Shows whole seconds left. For example, 65400 ms shows (65s).
        parent.activity.sendSmsButton.setText("(" + (millisUntilFinished / 1000) + "s)后重新获取");

    }

}
