/*
 * Attached to the captcha image once a picture is shown, so tapping the image starts a fresh
 * background load through the owning fragment.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

/**
 * 图片验证码点击刷新事件处理
 * 
 */
class CaptchaClickListener implements View.OnClickListener {

    final CaptchaShowRunnable runnable;

    /**
     * 构造函数
     */
    CaptchaClickListener(CaptchaShowRunnable runnable) {
        this.runnable = runnable;
    }
    
    @Override
    public void onClick(View view) {
        runnable.loader.fragment.loadCaptcha();
    }
}
