package com.unicom.wopay.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.unicom.wopay.me.model.Bank;

/**
 * Takes the bank picked from the list, copies its fields into the activity, then updates the
 * selector button and the commit button.
 */
class IdentificationBankChoiceReceiver extends BroadcastReceiver {
    final IdentificationActivity activity;

    IdentificationBankChoiceReceiver(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Broadcasts with any other action are ignored.
        if (action.equals("com.unicom.wopay.utils.broadcast.identificationBankListChoice")) {
            int selectPosition = intent.getExtras().getInt("identification_wopay_bank_position");
            // The position indexes activity.bankList directly, so the list must still hold the
            // entries the chooser showed.
            Bank aBank = activity.bankList.get(selectPosition);

            Drawable drawable = aBank.getIcon();
            activity.bankName = aBank.getBankName();
            activity.bankCode = aBank.getBankCode();
            // 银行类型
            activity.bankType = aBank.getBankType();
            activity.bankSelectId = aBank.getBankSelectId();
            // 银行分类,A01,A02
            activity.cardType = aBank.getBankCategory();
            // 子银行编码
            activity.bankSubCode = aBank.getBankSubCode();

            // The leading space keeps the name apart from the icon drawn on the left.
            String bankTxt = " " + (activity.bankName == null ? "" : activity.bankName);
            activity.selectBankBtn.setText(bankTxt);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity.selectBankBtn.setCompoundDrawables(drawable, null, null, null);

            // A null name becomes "" so the emptiness checks below treat it as missing.
            if (activity.bankName == null)
                activity.bankName = "";

            // Same rules as the text watcher: a debit card needs five fields, a credit card adds
            // the valid date and CVV2. Other categories leave the button as it was.
            if ("A01".equals(activity.cardType)) {
                // 无银行名称时,按钮置灰
                if ("".equals(activity.bankName) || "".equals(activity.cardNoEdt.getText().toString())
                        || "".equals(activity.mobileNumEdt.getText().toString())
                        || "".equals(activity.realNameEdt.getText().toString())
                        || "".equals(activity.idNumberEdt.getText().toString())) {

                    activity.commitBtn.setEnabled(false);
                } else {
                    activity.commitBtn.setEnabled(true);
                }
            } else if ("A02".equals(activity.cardType)) {
                // 无银行名称时,按钮置灰
                if ("".equals(activity.bankName) || "".equals(activity.cardNoEdt.getText().toString())
                        || "".equals(activity.mobileNumEdt.getText().toString())
                        || "".equals(activity.realNameEdt.getText().toString())
                        || "".equals(activity.idNumberEdt.getText().toString())
                        || "".equals(activity.validDateEdt.getText().toString())
                        || "".equals(activity.cvv2Edt.getText().toString())) {

                    activity.commitBtn.setEnabled(false);
                } else {
                    activity.commitBtn.setEnabled(true);
                }
            }
        }
    }

}
