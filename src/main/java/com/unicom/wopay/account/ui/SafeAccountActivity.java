/*
 * Runs the account-security settings screen with three switches whose starting states come from
 * UserSession flags. Switch changes go to separate listener classes. updateSwitchSetting sends the
 * Sz02 push setting request with the switch type and "1" or "0", and the reply listener receives
 * both. A receiver for password-verify success and close broadcasts is live only between onResume
 * and onPause. A top-anchored VerifyPasswordDialog can be shown with showTopDialog.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.dialog.VerifyPasswordDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.SlipButton;
import com.unicom.wopay.utils.widget.WindowToast;
import com.android.volley.Request;

public class SafeAccountActivity extends BaseActivity implements com.unicom.wopay.dialog.VerifyResultListener {

    static final String TAG = SafeAccountActivity.class.getSimpleName();

    UserSession accountHelper;

    Button backButton, safePassButton;

    /** 三个滑动按钮 */
    SlipButton gestureSlip, actSlip, billSlip;

    LoadingDialog loadingDialog = null;
    VerifyPasswordDialog topDialog = null;
    BroadcastReceiver receiver = new SafeAccountPassVerifyReceiver(this);

    /**
     * Shows the loading dialog before queuing the request, so it stays up until a listener handles
     * the reply. For example, turning a switch on sends value "1" together with its type.
     */
    void updateSwitchSetting(String type, boolean value) {
        onClose();
        String url = UrlBuilder.getPushSz02Url(this);
        String msgRequest = XmlRequestBuilder.buildSzRequest02(this, accountHelper.getUserId(), accountHelper.getSessionId(), type, value ? "1" : "0");
        XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, msgRequest, new SafeAccountUpdateResponseListener(this, type, value),
                new SafeAccountErrorListener2(this));
        MyApplication.getInstance().addToRequestQueue(stringRequest, TAG);
    }

    final void showToast(String errMsg) {
        WindowToast.makeText(this, errMsg, 4000).setAnimation(R.style.toast_anim).show();
    }

    public void onOpen() {
    }

    /**
     * Despite its name, it shows the loading dialog. The dialog is created once, cannot be
     * cancelled by Back or by touching outside, and gets a cancel listener bound to this activity.
     */
    public void onClose() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(SafeAccountActivity.this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new SafeAccountCancelListener(this));
        }
        loadingDialog.show();
    }

    final void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A new dialog is built on every call; topDialog keeps only the latest one, and that is the
     * one hideTopDialog dismisses.
     */
    final void showTopDialog() {
        topDialog = new VerifyPasswordDialog(SafeAccountActivity.this, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.TOP,
                true, "");
        topDialog.show();
    }

    private void hideTopDialog() {
        if (null != topDialog) {
            topDialog.dismiss();
        }
    }

    /**
     * One receiver listens for both verify success and verify close.
     */
    private void registerBroadcast() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.passVerifySuccess");
        filter.addAction("com.unicom.wopay.utils.broadcast.passVerifyClose");
        registerReceiver(receiver, filter);
    }

    private void unregisterBroadcast() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        // The exception is swallowed so that unregistering a receiver that is not registered does
        // not crash the pause.
        try {
            unregisterReceiver(receiver);
        } catch (Exception ignore) {

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        } else if (v.getId() == R.id.safePassBtn) {
            Intent i = new Intent(this, SafePassActivity.class);
            startActivity(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_account);
        super.onCreate(savedInstanceState);
        accountHelper = new UserSession(this);
        backButton = (Button) findViewById(R.id.backBtn);
        safePassButton = (Button) findViewById(R.id.safePassBtn);
        backButton.setOnClickListener(this);
        safePassButton.setOnClickListener(this);

        // Each switch gets its state before its listener is attached, so the starting states are
        // not reported to the listeners.
        gestureSlip = (SlipButton) findViewById(R.id.gestureSlip);
        gestureSlip.setCheck(accountHelper.isGestureEnabled());
        actSlip = (SlipButton) findViewById(R.id.actSlip);
        actSlip.setCheck(accountHelper.isType200Enabled());
        billSlip = (SlipButton) findViewById(R.id.billSlip);
        billSlip.setCheck(accountHelper.isType100Enabled());

        this.gestureSlip.setOnCheckChangeListener(new SafeAccountSwitchListener(this));
        this.actSlip.setOnCheckChangeListener(new SafeAccountSecretSwitchListener(this));
        this.billSlip.setOnCheckChangeListener(new SafeAccountLoginSwitchListener(this));
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        // Both dialogs are dismissed before the activity is destroyed, so no dialog outlives its
        // window.
        hideLoading();
        hideTopDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(TAG, "onPause");
        unregisterBroadcast();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(TAG, "onResume");
        // Registered on every resume and removed in onPause, so broadcasts arrive only while the
        // screen is in front.
        registerBroadcast();
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error(TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(TAG, "onStop");
        super.onStop();
    }

}
