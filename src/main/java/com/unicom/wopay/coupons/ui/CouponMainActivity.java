/*
 * Routes entry into the coupon feature. onCreate reads two boolean extras. For an e-voucher
 * account it immediately opens either the SMS verification screen or the normal coupon screen and
 * then finishes itself. Any other account stays on this screen over an advertising background. A
 * back press cancels requests queued under this class's name before closing.
 */
package com.unicom.wopay.coupons.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;

/**
 * 
 * 优惠券启动页
 * 判断是否跳转对应页面
 * 当前页面只作为启动页，作为中转
 *
 */
public class CouponMainActivity extends BaseTitleActivity
{
	Button backBtn;
    LinearLayout contentContainer;
    
    /**
     * Both extras default to false, so an intent without them shows the ad. When isDZJAccount is
     * true, conn false leads to CouponSensitizeActivity and conn true to CouponNormalActivity. In
     * both cases finish() takes this screen off the back stack.
     */
    @SuppressLint("NewApi")
    private void onClose()
    {
        // 清空内容容器
        contentContainer.removeAllViews();
        
        boolean conn = getIntent().getBooleanExtra("conn", false);
        
        boolean isDZJAccount = getIntent().getBooleanExtra("isDZJAccount", false);
        if (!isDZJAccount)
        {
            // 显示广告背景
            contentContainer.setBackgroundResource(R.drawable.wopay_coupon_ad);
        }
        else
        {
            if (!conn)
            {
                // 跳转敏感号码页面
                startActivity(new Intent(this, CouponSensitizeActivity.class));
                finish();
            }
            else
            {
                startActivity(new Intent(this, CouponNormalActivity.class));
                finish();
            }
        }
    }
    
    protected void onOpen()
    {
        // Closes only when ClickDebounce.isRepeatedClick() returns false. A press reported as
        // repeated leaves the screen open.
        if (!ClickDebounce.isRepeatedClick())
        {
            finish();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // Requests are cancelled by the full class name, so only those queued under that exact tag
        // are dropped.
        MyApplication.getInstance().cancelRequestsByTag(this.getClass().getName());
        onOpen();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.wopay_coupon_main);
        super.onCreate(savedInstanceState);
        
        backBtn = (Button)findViewById(R.id.backBtn);
        // The back button is handled by a separate listener object that holds this activity.
        backBtn.setOnClickListener(new CouponMainSearchListener(this));
        contentContainer = (LinearLayout)findViewById(R.id.content_container_ll);
        onClose();
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        Logger.debug("coupon", "coupon_main_activity_onresume");
    }
    
}
