/*
 * Performs the page changes that onResult posts as empty messages. Message 100 opens
 * CreditSignedLoginFragment, passing the in-network flag and the phone text as arguments, and
 * clears the phone field. Message 101 shows the system-fault dialog. Other codes do nothing.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.R;

/**
 * 返回结果处理Handler
 *
 */
class ResultHandler extends Handler {
    
    final CreditLoginFragment fragment;
    
    ResultHandler(CreditLoginFragment fragment) {
        // The no-argument Handler constructor binds to the creating thread's looper, so the
        // fragment must be built on a thread that has one.
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        CreditSignedLoginFragment nextFragment;
        String errMsg = null;
        switch (msg.what) {
            // 跳转 信用购签购登陆页
            case 100:
                nextFragment = new CreditSignedLoginFragment(fragment.getActivity());
                Bundle signedData = new Bundle();
                signedData.putString("credit_iswoclient",
                        fragment.isWoClient);
                signedData.putString("credit_phone",
                        fragment.phoneEdit.getText().toString());
                signedData.putString("credit_phone_show",
                        fragment.phoneEdit.getText().toString());
                signedData.putString("mark", "001");
                nextFragment.setArguments(signedData);
                fragment.host.setTitle(R.string.credit_title_creditpaysigned);
                fragment.host.pushFragment(nextFragment);
                // Clearing the field triggers PhoneWatcher, which sends nothing at zero length and
                // only blanks the tip.
                fragment.phoneEdit.setText("");
                break;
            // 系统故障提示
            case 101:
                errMsg = "系统故障!";
                break;
            default:
                break;
        }
        
        // Only the 101 case reaches here with text; message 100 leaves errMsg null.
        if (errMsg != null) {
            fragment.showErrorDialog(errMsg);
        }
    }
}
