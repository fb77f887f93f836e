/*
 * Handles the answer to the SMS request from the fragment's SMS button. Errors go to a short toast
 * or to the result tip. On success the value under key 201105 becomes the sequence number. A
 * non-empty number attaches AuthCodeWatcher, shows the prompt with that number and starts a
 * 120-second countdown; an empty one only resets the button label.
 */
package com.unicom.wopay.creditpay.ui;

import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

import java.util.HashMap;

/**
 * 发送短信回调
 * 
 */
class SmsSendCallback implements CreditCallback {
    
    final CreditLoginFragment fragment;
    
    /**
     * 构造函数
     */
    SmsSendCallback(CreditLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void showError(String err) {
        // Hides the loading indicator before showing a short toast.
        hideProgress();
        Toast.makeText(fragment.getActivity(), err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(HashMap<String, String> values) {
        hideProgress();
        if (!values.get("return_resultcode").equals("0")) {
            Logger.error("no admit", "return is " + values.get("return_resultcode"));
            fragment.showTip(fragment.resultTipView, values.get("return_reason"));
            if ("-0001".equals(values.get("return_resultcode"))) {
                fragment.showTip(fragment.resultTipView, values.get("return_reason"));
            }
        } else {
            fragment.sequenceNo = values.get("201105");
            if (fragment.sequenceNo != "") {
                fragment.application
                        .setCurrentUrl(values.get("201105"));
            }
            // Only a non-empty sequence number makes the SMS field touch-focusable and attaches
            // AuthCodeWatcher, the watcher that turns the done button on.
            if (fragment.sequenceNo.length() > 0) {
                fragment.authCodeEdit.setFocusableInTouchMode(true);
                fragment.authCodeEdit.addTextChangedListener(new AuthCodeWatcher(fragment,
                        fragment.authCodeEdit, false));
                String tips = "请输入序列号为" + fragment.sequenceNo + "对应的短信验证码";
                fragment.authTipView.setText(tips);
                // 2分钟内重新获取验证码控件可用性处理
                new SmsCountdownTimer(fragment, 120000, 1000).start();
            } else {
                // Without a sequence number no countdown starts, so the SMS button keeps its
                // normal label and can be tapped again.
                fragment.authCodeButton.setText(R.string.credit_index_sign_recharge_gain_sms_code);
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.unicom.wopay.creditpay.ui.CreditCallback#hideProgress()
     */
    @Override
    public void hideProgress() {
        ((CreditPayActivity) fragment.getActivity()).hideLoading();
    }
}
