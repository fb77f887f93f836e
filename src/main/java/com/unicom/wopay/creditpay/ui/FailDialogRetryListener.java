/*
 * Retries the credit signature request from the fail dialog. It shows loading, rereads
 * confirmInput's getOutput4, and sends it with the filtered phone and userId; the page receives
 * the result through onResult.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

import com.unicom.wopay.utils.AmountFormatter;

class FailDialogRetryListener  implements View.OnClickListener {
    final PwdSettingFragment page;
    FailDialogRetryListener(PwdSettingFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onClick(View view) {
        page.showLoading();
        page.pwdOutput = page.confirmInput.getOutput4();
        // An isWoClient of "0" sends sign type "02"; any other value, null included, sends
        // DEFAULT_SIGN_TYPE.
        if ("0".equals(page.isWoClient)) {
            page.service.requestCreditSignatureDebug(AmountFormatter.filter(page.phone), page.userId, page.pwdOutput, "02", page);
        } else {
            page.service.requestCreditSignatureDebug(AmountFormatter.filter(page.phone), page.userId, page.pwdOutput, PwdSettingFragment.DEFAULT_SIGN_TYPE, page);
        }
    }
}
