/*
 * View click callback that finishes RechargeCardSuccessActivity, closing the success screen and
 * removing it from the back stack.
 */
package com.unicom.wopay.recharge.ui;

import android.view.View;

/**
 * 
 * @ClassName: RechargeCardSuccessFinishListener
 */
class RechargeCardSuccessFinishListener implements View.OnClickListener {
    final RechargeCardSuccessActivity activity;

    RechargeCardSuccessFinishListener(
            RechargeCardSuccessActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onClick(View v) {
        // 销毁当前界面
        activity.finish();
    }

}
