/*
 * Shows the security settings menu and routes each button to its password or security screen. Back
 * closes the screen without a network check. Every other button needs a connection; without one it
 * shows only a toast. The gesture button opens a VerifyPasswordDialog pinned to the top of the
 * screen. A receiver for the pass-verify-success broadcast is registered in onCreate and released
 * in onDestroy.
 */
package com.unicom.wopay.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.VerifyPasswordDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;

public class SafePassActivity extends BaseActivity implements com.unicom.wopay.dialog.VerifyResultListener {

    private static final String TAG = SafePassActivity.class.getSimpleName();
    Button backButton;
    Button updateLoginPassButton;
    Button updatePayPassButton;
    Button findLoginPassButton;
    Button findPayPassButton;
    Button updateGestureButton;
    Button updateSecretButton;
    UserSession userManager;
    /**
     * Holds the most recent gesture dialog so onOpen and onDestroy can dismiss it; at most one is
     * kept.
     */
    VerifyPasswordDialog gestureDialog = null;
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must stay paired.
     */
    BroadcastReceiver passVerifyReceiver = new PassVerifySuccessReceiver(this);

    private void showToast(String message) {
        WindowToast.makeText(this, message, 4000).setAnimation(R.style.toast_anim).show();
    }

    /**
     * 手势密码
     */
    public void onOpen() {
        // Dismisses any earlier dialog first, so repeated gesture taps do not stack dialogs.
        onClose();
        gestureDialog = new VerifyPasswordDialog(this, R.style.myCommonDimDialog,
                R.style.dialog_top_anim, Gravity.TOP, true, "");
        gestureDialog.show();
    }

    public void onClose() {
        // The field is not cleared after dismiss, so a second call just dismisses the same dialog
        // again.
        if (gestureDialog != null) {
            gestureDialog.dismiss();
        }
    }

    /**
     * 监听密码的正确性
     */
    private void registerPassVerifyReceiver() {
        Logger.error(TAG, "registerBroadcastReciver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.wopay.utils.broadcast.passVerifySuccess");
        // API 33 added the exported flag for runtime receivers; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts of this action out.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(passVerifyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(passVerifyReceiver, filter);
        }
    }

    /**
     * 取消监听密码的正确性
     */
    private void unregisterPassVerifyReceiver() {
        Logger.error(TAG, "unRegisterBroadcastReciver");
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is swallowed so onDestroy carries on.
            unregisterReceiver(passVerifyReceiver);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before the debounce check, so even an ignored repeated tap closes
        // it.
        SystemUtils.hideSoftInput(SafePassActivity.this, view);
        if (ClickDebounce.isRepeatedClick()) return;
        if (view.getId() == R.id.backBtn) {
            finish();
        } else {
            if (!SystemUtils.isNetworkAvailable(SafePassActivity.this)) {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            } else if (view.getId() == R.id.safeUpdateLoginPassBtn) {
                startActivity(new Intent(SafePassActivity.this, SafeUpdateLoginPassActivity.class));
            } else if (view.getId() == R.id.safeUpdatePayPassBtn) { // 更改支付密码
                startActivity(new Intent(SafePassActivity.this, SafeUpdatePayPassActivity.class));
            } else if (view.getId() == R.id.safeFindLoginPassBtn) {  // 找回登录密码
                // Stores SafeAccountActivity's class name in MyApplication.orderNo before opening
                // login-password recovery, and passes the session mobile as the "mobile" extra.
                MyApplication.orderNo = SafeAccountActivity.class.getName();
                Intent intent = new Intent(this, SafeFindLoginPass1Activity.class);
                intent.putExtra("mobile", userManager.getMobile());
                startActivity(intent);
            } else if (view.getId() == R.id.safeFindPayPassBtn) { // 找回支付密码
                // Starts payment-password recovery with no extras, so that flow reads
                // isFastPayForgetPw as false.
                startActivity(new Intent(this, SafeFindPayPass1Activity.class));
            } else if (view.getId() == R.id.safeUpdateGestureBtn) {  // 手势密码
                onOpen();
            } else if (view.getId() == R.id.safeUpdateSecretBtn) {// 设置密保
                startActivity(new Intent(this, SafeUpdateSecretPass1Activity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_pass);
        super.onCreate(savedInstanceState);
        userManager = new UserSession(this);
        backButton = (Button) findViewById(R.id.backBtn);

        updateLoginPassButton = (Button) findViewById(R.id.safeUpdateLoginPassBtn);
        updatePayPassButton = (Button) findViewById(R.id.safeUpdatePayPassBtn);
        findLoginPassButton = (Button) findViewById(R.id.safeFindLoginPassBtn);
        findPayPassButton = (Button) findViewById(R.id.safeFindPayPassBtn);
        updateGestureButton = (Button) findViewById(R.id.safeUpdateGestureBtn);
        updateSecretButton = (Button) findViewById(R.id.safeUpdateSecretBtn);

        backButton.setOnClickListener(this);
        updateLoginPassButton.setOnClickListener(this);
        updatePayPassButton.setOnClickListener(this);
        findLoginPassButton.setOnClickListener(this);
        findPayPassButton.setOnClickListener(this);
        updateGestureButton.setOnClickListener(this);
        updateSecretButton.setOnClickListener(this);

        // Registered only after every button listener is wired.
        registerPassVerifyReceiver();
    }

    @Override
    protected void onDestroy() {
        Logger.error(TAG, "onDestroy");
        unregisterPassVerifyReceiver();
        // Dismisses any open gesture dialog so it is not left attached after the activity ends.
        onClose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(TAG, "onResume");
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
