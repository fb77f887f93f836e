/*
 * Starts the sign-status check as soon as the phone field holds a full number. afterTextChanged
 * normalizes the text and, at 11 or more characters, validates it with the fragment's checkPhone.
 * verifyNetwork then either sends the request through the fragment's service with the fragment as
 * callback, or opens a dialog. That dialog's retry button calls verifyNetwork again, and its
 * cancel button only closes it. onTextChanged clears the result tip on every edit.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.SystemUtils;

/**
 * 手机号码输入框输入事件监听实例化类
 * 
 */
class PhoneWatcher implements TextWatcher {
    
    final CreditLoginFragment fragment;
    boolean pending;
    private TextView phoneView;

    /**
     * 构造函数
     */
    public PhoneWatcher(CreditLoginFragment fragment, TextView tipView,
            boolean hideErrTipImmediate) {
        this.fragment = fragment;
        pending = false;
        this.phoneView = tipView;
    }
    
    /**
     * As long as the network stays down, each retry makes one more check and opens one more
     * dialog.
     */
    final void verifyNetwork() {
        if (SystemUtils.isNetworkAvailable(fragment.context)) {
            sendSms();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(fragment.context);
            builder.setTitle(fragment.getString(R.string.tips));
            builder.setMessage(fragment.getString(R.string.wopay_comm_network_not_connected));
            builder.setPositiveButton("重试", new RetryDialogListener(this));
            builder.setNegativeButton("取消", new DismissDialogListener(this));
            builder.buildDialog().show();
        }
    }
    
    private void sendSms() {
        if (fragment.getActivity() != null) {
            fragment.showLoading();
            // Sends mode "1" with an empty image code; the answer goes to
            // CreditLoginFragment.onResult, not to SmsSendCallback.
            fragment.service.requestSignStatus(fragment.phoneNumber, "1", "", fragment);
        }
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit that leaves 11 or more characters, so editing a complete number sends
        // a new request each time it is still valid.
        if (AmountFormatter.normalize(editable.toString().trim()).length() >= 11) {
            if (fragment.checkPhone(phoneView, AmountFormatter.normalize(editable.toString().trim()))) {
                fragment.phoneNumber = AmountFormatter.normalize(editable.toString().trim());
                verifyNetwork();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing here removes a tip left by an earlier failure as soon as the user edits.
        fragment.resultTipView.setText("");
        if (AmountFormatter.normalize(s.toString().trim()).length() > 0) {
        }
    }
}
