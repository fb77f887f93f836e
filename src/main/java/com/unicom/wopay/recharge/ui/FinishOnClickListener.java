/*
 * Click callback that finishes RechargeCardFailActivity, taking the user back to the screen
 * beneath it.
 */
package com.unicom.wopay.recharge.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final RechargeCardFailActivity activity;

    FinishOnClickListener(RechargeCardFailActivity anActivity) {
        this.activity = anActivity;
    }

    @Override
    public void onClick(View v) {
        //销毁当前界面
    	activity.finish();
    }
}
