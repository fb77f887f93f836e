/*
 * Click listener for the fail dialog's cancel button; like the back listener, it just dismisses
 * the page's failDialog.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class FailDialogCancelListener  implements View.OnClickListener {
    final PwdSettingFragment page;
    FailDialogCancelListener(PwdSettingFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onClick(View view) {
            page.failDialog.dismiss();
    }
}
