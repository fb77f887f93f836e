/*
 * Click listener for the fail dialog's back button; it only dismisses the failDialog held by the
 * given PwdSettingFragment.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class FailDialogBackListener implements View.OnClickListener {
    final PwdSettingFragment page;
    FailDialogBackListener(PwdSettingFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onClick(View view) {
        page.failDialog.dismiss();
    }
}
