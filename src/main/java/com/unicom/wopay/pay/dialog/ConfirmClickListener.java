package com.unicom.wopay.pay.dialog;

import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.utils.SystemUtils;

/**
 * The host context must be a PassSettingActivity, because it is cast for loading and toasts.
 */
class ConfirmClickListener implements View.OnClickListener {
    final PassInputDialog owner;

    ConfirmClickListener(PassInputDialog passwordDialog) {
        owner = passwordDialog;
    }

    @Override
    public void onClick(View view) {
        owner.showError("");
        // Submission happens only when the edit reports output3 greater than 0. Otherwise the user
        // is prompted for the password. Loading is shown only once the request goes out.
        if (owner.payPassEdit.getOutput3() > 0) {
            if (!SystemUtils.isNetworkAvailable(owner.context)) {
                ((PassSettingActivity) owner.context).showToast(owner.context.getString(R.string.wopay_comm_network_not_connected));
            } else {
                ((PassSettingActivity) owner.context).showLoading();
                owner.requestPay(owner.payPassEdit.getOutput4());
            }
        } else {
            owner.showError("请输入支付密码");
        }
    }
}
