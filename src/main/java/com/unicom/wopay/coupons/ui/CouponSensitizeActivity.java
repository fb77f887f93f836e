/*
 * Collects the SMS code that verifies the signed-in mobile for the e-voucher account. onOpen shows
 * the masked number, wires the get-code and next buttons, and registers smsReceiver for a custom
 * text-change broadcast. The get-code button posts Dzj02, and the next button posts the entered
 * code as Dzj07. The countdown starter and the receiver are separate classes constructed with this
 * activity. onDestroy removes the receiver, the pending Runnable and the timer, and it relies on
 * onOpen having created handler.
 */
package com.unicom.wopay.coupons.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.InputValidator;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 
 * 电子券敏感验证页面
 * 主要功能是输入手机短信验证码
 * 获取验证码
 *
 */
public class CouponSensitizeActivity extends BaseTitleActivity implements View.OnClickListener
{
    
    private static final String TAG = null;
    
    /**
     * 手机号码显示框
     */
    private TextView mobileTv;
    
    /**
     * 验证码编辑框
     */
    MyEditText codeEdit;
    
    /**
     * 获取验证码按钮
     */
    Button getCodeBtn;
    
    /**
     * 错误提示语
     */
    private TextView errorTv;
    
    /**
     * 提交信息
     */
    Button nextBtn;
    
    boolean counting;
    
    String lastCode;
    
    /**
     * 手机号码
     */
    private String mobile;
    
    /**
     * Created in onOpen. onDestroy uses it to remove resendRunnable, so onOpen must have run
     * first.
     */
    Handler handler;
    
    /**
     * 倒计时器
     */
    CountDownTimer countDownTimer = null;
    
    /**
     * 倒计时Runable启动器实例
     */
    Runnable resendRunnable = new CouponSensitizeCountdownStarter(CouponSensitizeActivity.this);
    
    /**
     * 监听短信输入变化
     */
    BroadcastReceiver smsReceiver = new SensitizeTextChangeReceiver(CouponSensitizeActivity.this);
    
    /**
     * 方法描述：显示错误信息
     * @param errorMsg 错误信息，为空时隐藏
     */
    final void showError(String errorMsg)
    {
        // Null or empty text hides the error line; any other text shows it.
        errorTv.setText(errorMsg);
        if (TextUtils.isEmpty(errorMsg))
        {
            errorTv.setVisibility(View.GONE);
        }
        else
        {
            errorTv.setVisibility(View.VISIBLE);
        }
    }
    
    private void onOpen()
    {
        handler = new Handler();
        
        setHeaderTitleRes(R.string.wopay_coupon_sensitize_title);
        
        // The mobile used for the prompt is the login mobile.
        mobile = UserSession.getInstance().getMobile();
        // 手机号码
        mobileTv = (TextView)findViewById(R.id.wopay_coupon_mobileNum);
        // The result of formatMobile must split on spaces into at least three groups. The first
        // and third groups are shown and the middle one is replaced by asterisks, so "AAA BBBB
        // CCCC" shows as "AAA **** CCCC".
        String maskedMobile = InputValidator.formatMobile(mobile);
        String[] mobiles = maskedMobile.split(" ");
        mobileTv.setText("请输入" + mobiles[0] + " **** " + mobiles[2] + "的短信验证码");
        
        // 验证码输入框
        codeEdit = (MyEditText)findViewById(R.id.wopay_coupon_vifiryCodeEdt);
        codeEdit.setRule(MyEditText.RULE_SMS_CODE);
        codeEdit.setBackgroudLine(true);
        // 获取验证码按钮
        getCodeBtn = (Button)findViewById(R.id.wopay_coupon_getVifiryCodeBtn);
        errorTv = (TextView)findViewById(R.id.wopay_coupon_errorTipsTV);
        // nextBtn
        nextBtn = (Button)findViewById(R.id.wopay_coupon_nextBtn);
        
        getCodeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerSmsReceiver();
        
        // The offline state is only reported here; each button checks the network again before it
        // sends a request.
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
    }
    
    /**
     * 
     * 方法描述：校验验证码
     *
     */
    private void onClose()
    {
        // Empty input only shows the error. Any non-empty text is sent, with spaces removed in
        // submitCode.
        if (TextUtils.isEmpty(codeEdit.getText().toString()))
        {
            showError("请输入手机验证码");
        }
        else
        {
            submitCode();
        }
    }
    
    /**
     * 方法描述：注册短信广播监听器
     */
    private void registerSmsReceiver()
    {
        Logger.debug(TAG, "registerBroadcastReciver");
        IntentFilter intentFilter = new IntentFilter();
        // The action string belongs to the app itself, not to a system broadcast.
        intentFilter.addAction("com.unicom.wopay.utils.broadcast.textChange");
        registerReceiver(smsReceiver, intentFilter);
    }
    
    /**
     * 方法描述：注销短信广播监听器
     */
    private void unregisterSmsReceiver()
    {
        Logger.debug(TAG, "unRegisterBroadcastReciver");
        try
        {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. The exception is swallowed so that onDestroy always goes on to the
            // cleanup after it.
            unregisterReceiver(smsReceiver);
        }
        catch (Exception ex)
        {
        }
        
    }
    
    /**
     * 方法描述：获取手机验证码
     */
    private void requestCode()
    {
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
        else
        {
            showLoading();
            String userId = UserSession.getInstance().getUserId();
            String mobileNo = UserSession.getInstance().getMobile();
            String url = UrlBuilder.getAccountDzj02Url(CouponSensitizeActivity.this);
            // The code request carries only the user id and the mobile from the session.
            String data = XmlRequestBuilder.buildDzj02Request(this, userId, mobileNo);
            XmlRequest request = new XmlRequest(this, Request.Method.POST, url, data, new CouponSensitizeListener(CouponSensitizeActivity.this), new CouponSensitizeErrorListener(CouponSensitizeActivity.this));
            MyApplication.getInstance().addToRequestQueue(request, TAG);
        }
    }
    
    /**
     * 方法描述：提交手机验证码
     */
    private void submitCode()
    {
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
        else
        {
            // Spaces are removed first, so "12 34 56" is submitted as "123456".
            String code = codeEdit.getText().toString().replace(" ", "");
            showLoading();
            String userId = UserSession.getInstance().getUserId();
            String url = UrlBuilder.getAccountDzj07Url(this);
            // Submits the code with the session's account number and the fixed type value "2".
            String data = XmlRequestBuilder.buildDzj07Request(this, userId, UserSession.getInstance().getAccountNo(), "2", code);
            XmlRequest request = new XmlRequest(CouponSensitizeActivity.this,
                                                Request.Method.POST,
                                                url,
                                                data,
                                                new SensitizeResponseListener(CouponSensitizeActivity.this),
                                                new SensitizeErrorListener(CouponSensitizeActivity.this));
            MyApplication.getInstance().addToRequestQueue(request, TAG);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        // The base class sees every click before the id checks below.
        super.onClick(v);
        if (v.getId() == R.id.wopay_coupon_getVifiryCodeBtn)
        {
            requestCode();
        }
        else if (v.getId() == R.id.wopay_coupon_nextBtn)
        {
            onClose();
        }
        else if(v.getId() == R.id.backBtn)
        {
            finish();
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        
        // The content view is set before super.onCreate and before onOpen, which looks up views in
        // it.
        setContentView(R.layout.wopay_coupon_sensitizenum);
        super.onCreate(savedInstanceState);
        
        onOpen();
    }
    
    @Override
    protected void onDestroy()
    {
        
        // Cleanup runs before super.onDestroy, in this order: the receiver, then the pending
        // resend Runnable, then the timer if one was started.
        unregisterSmsReceiver();
        handler.removeCallbacks(resendRunnable);
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        
        super.onDestroy();
    }
    
}
