/*
 * Runs on the UI thread after CaptchaLoader decodes a captcha: it shows the picture as the image
 * button's background, makes the button reload on tap, and hides the activity's loading indicator
 * if the fragment is still attached.
 */
package com.unicom.wopay.creditpay.ui;

import android.graphics.drawable.Drawable;

/**
 * 显示图形验证码的任务
 * 
 */
class CaptchaShowRunnable implements Runnable {

    final CaptchaLoader loader;
    final Drawable drawable;

    CaptchaShowRunnable(CaptchaLoader loader, Drawable drawable) {
        this.loader = loader;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        // 设置图形验证码
        loader.fragment.imageButton.setBackgroundDrawable(drawable);
        loader.fragment.imageButton.setOnClickListener(new CaptchaClickListener(this));
        // 隐藏加载框
        if (loader.fragment.getActivity() != null) {
            ((CreditPayActivity) loader.fragment.getActivity()).hideLoading();
        }
    }
}
