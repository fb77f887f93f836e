/*
 * Version screen that shows the app name, the installed version from DeviceInfo and a fixed
 * release text, with a check button. When the network is available, the check builds an
 * UpdateManager and gives it the installed version; otherwise it shows a not-connected toast. Back
 * and check clicks share one debounced handler.
 */
package com.unicom.wopay.me.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.me.image.UpdateManager;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.WindowToast;

/**
 * 菜单-版本检测
 */
public class MoreVersionActivity extends BaseActivity {

    /**
     * 日志TAG
     */
    private static final String logTag = MoreVersionActivity.class
            .getSimpleName();

    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 软件名称
     */
    private TextView softNameView;

    /**
     * 当前版本(本地版本)
     */
    private TextView versionNameView;

    /**
     * 更新日期
     */
    private TextView releaseDateView;

    /**
     * 更新检测按钮
     */
    private Button versionCheckButton;

    /**
     * 当前版本号
     */
    private String versionName;

    /**
     * Shows the message with a 4000 ms duration and the app's toast animation style.
     */
    private void showToast(String msg) {
        WindowToast.makeText(this, msg, 4000)
                .setAnimation(R.style.toast_anim).show();
    }

    /**
     * 按钮单击处理
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // 检测按钮防重复单击
        if (!ClickDebounce.isRepeatedClick()) {
            // Repeated clicks inside the debounce window are ignored, so one tap starts at most
            // one update check.
            switch (v.getId()) {
                case R.id.wopay_me_more_version_backBtn:
                    finish();
                    break;
                case R.id.wopay_me_more_version_versionCheckBtn:
                    if (SystemUtils.isNetworkAvailable(MoreVersionActivity.this)) {
                        // A fresh UpdateManager is built per click and given versionName, which
                        // onCreate filled from the installed package.
                        UpdateManager updateManager = new UpdateManager(MoreVersionActivity.this);
                        updateManager.startCheck(versionName, true);
                    } else {
                        // Without network no manager is created; only the toast is shown.
                        showToast(getString(R.string.wopay_comm_network_not_connected));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_me_more_version);
        super.onCreate(savedInstanceState);

        backButton = (Button) findViewById(R.id.wopay_me_more_version_backBtn);
        softNameView = (TextView) findViewById(R.id.wopay_me_more_version_softNameEdt);
        versionNameView = (TextView) findViewById(R.id.wopay_me_more_version_versionNameEdt);
        releaseDateView = (TextView) findViewById(R.id.wopay_me_more_version_releaseDateEdt);
        versionCheckButton = (Button) findViewById(R.id.wopay_me_more_version_versionCheckBtn);

        softNameView.setText(getString(R.string.wopay_app_name));
        // Kept in a field because onClick needs it later for the update check.
        versionName = DeviceInfo.getAppVersion(MoreVersionActivity.this);
        versionNameView.setText(versionName);
        // The release text is a literal in code, not derived from package information.
        releaseDateView.setText("2016-01-04");

        // Only the back and check buttons get listeners; the three text views are for display
        // only.
        backButton.setOnClickListener(this);
        versionCheckButton.setOnClickListener(this);
    }

    /**
     * The lifecycle overrides only log before delegating to the base class.
     */
    @Override
    protected void onDestroy() {
        Logger.error(logTag, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Logger.error(logTag, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger.error(logTag, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.error(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.error(logTag, "onStop");
        super.onStop();
    }
}
