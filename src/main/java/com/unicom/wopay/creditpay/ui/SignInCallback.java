/*
 * Receives the answer to the login request sent by the done button. A non-zero return_resultcode
 * shows return_reason in the result tip. On success the SMS code is read and checked again with
 * checkAuthCode, then the signed page is pushed with the phone number, the in-network flag, and
 * the value under key 201102 as credit_money.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;

import java.util.HashMap;

/**
 * 登录并下一步回调
 *
 */
class SignInCallback implements CreditCallback {
    
    final CreditLoginFragment fragment;
    
    /**
     * 构造函数
     */
    SignInCallback(CreditLoginFragment fragment) {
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
            fragment.showTip(fragment.resultTipView, values.get("return_reason"));
        } else {
            CreditSignedFragment nextFragment;
            Bundle signData;
            // checkAuthCode reads the field again and stores its raw text in authCode. Because the
            // done button already required six characters, the check passes, e.g. for 123456, and
            // only a field edited after sending could fail it.
            fragment.authCode = AmountFormatter.normalize(fragment.authCodeEdit.getText().toString().trim());
            // 校验短信验证码
            if (fragment.checkAuthCode(fragment.resultTipView, fragment.authCode)) {
                // 跳转签购页
                nextFragment = new CreditSignedFragment(fragment.getActivity());
                signData = new Bundle();
                signData.putString("credit_iswoclient", fragment.isWoClient);
                signData.putString("credit_tip", "100");
                signData.putString("credit_money", values.get("201102"));
                signData.putString("credit_phone", fragment.phoneEdit
                        .getText().toString());
                signData.putString("credit_phone_show", fragment.phoneEdit
                        .getText().toString());
                signData.putString("mark", "002");
                nextFragment.setArguments(signData);
                fragment.host.setTitle(R.string.credit_title_creditpaysigned);
                fragment.host.pushFragment(nextFragment);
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
