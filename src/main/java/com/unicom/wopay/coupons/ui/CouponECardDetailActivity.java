/*
 * Shows one e-card's details. onCreate looks up the views, reads an ECardBean from the
 * "CouponECardBean" intent extra into four string fields, writes those strings into the views and
 * posts a Dzj14 query to the shared Volley queue; the reply goes to ECardDetailListener or
 * ECardDetailErrorListener. The order of the three calls in onCreate matters, because showDetails
 * reads both the views set by onOpen and the strings set by onClose. A click can hide the cover
 * button, copy the card password shown in epassTv, or open a shopping app by a fixed package name,
 * with its website opened in a browser when that app is absent.
 */
package com.unicom.wopay.coupons.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.coupons.bean.ECardBean;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.DateUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.List;
import com.android.volley.Request;

/**
 * 
 * 电子券管理-历史电子券-电子券详情
 */
public class CouponECardDetailActivity extends BaseTitleActivity implements View.OnClickListener
{
    /**
     * Tag passed to the shared request queue with each request sent from this screen.
     */
    private static final String TAG = CouponECardDetailActivity.class.getSimpleName();
    /**
     * 返回按钮
     */
    private Button backBtn;
    /**
     * 标题
     */
    private TextView titleTv;
    /**
     * 金额
     */
    private TextView balanceTv;
    
    /**
     * 账单按钮
     */
    private Button moneyBillBtn;
    
    /**
     * 接收电子券单子
     */
    private ECardBean couponBean;
    
    /**
     * 订单日期
     */
    private TextView orderDateTv;
    
    /**
     * 订单号
     */
    private TextView orderNumTv;
    
    /**
     * 详情实体
     */
    private String balance, orderDate, orderTime, orderNum;
    
    /**
     * 提交至京东商城
     */
    private Button submitBtn;
    
    /**
     * 有效期
     */
    private TextView validityTv;
    
    /**
     * 复制按钮
     */
    private Button copyBtn;
    
    /**
     * 复制粘贴板
     */
    private ClipboardManager clipboardManager;
    
    /**
     * Holds the last clip built by the copy button, which is the epassTv text with its hyphens
     * removed.
     */
    private ClipData clipData;
    
    /**
     * 卡号、卡密
     */
    TextView enumTv, epassTv;
    
    /**
     * 遮罩层
     */
    private Button coverBtn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wopay_coupon_ecard_detail);
        
        // Must run first, because showDetails writes into the views this method looks up.
        onOpen();
        
        // Must run before showDetails, which reads the four strings this method fills. If the
        // extra holds no bean, those strings stay null.
        onClose();
        
        showDetails();
    }
    
    private void onOpen()
    {
        // Kept for the copy branch of onClick.
        clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        
        // The back, bill and title views live inside the included title bar, so they are looked up
        // from that layout instead of from the activity root.
        View layout = findViewById(R.id.wopay_coupon_my_ecard_titleBar);
        backBtn = (Button)layout.findViewById(R.id.wopay_header_backBtn);
        moneyBillBtn = (Button)layout.findViewById(R.id.wopay_header_moneyBillBtn);
        moneyBillBtn.setVisibility(View.GONE);
        titleTv = (TextView)layout.findViewById(R.id.wopay_header_titleTv);
        titleTv.setText(getResources().getString(R.string.wopay_coupon_my_ecard_title));
        
        balanceTv = (TextView)findViewById(R.id.wopay_coupon_ecard_detail_balance);
        orderDateTv = (TextView)findViewById(R.id.wopay_coupon_ecard_detail_orderDate);
        orderNumTv = (TextView)findViewById(R.id.wopay_coupon_ecard_detail_orderNum);
        submitBtn = (Button)findViewById(R.id.wopay_coupon_ecard_detail_submitBtn);
        validityTv = (TextView)findViewById(R.id.wopay_coupon_ecard_detail_validite);
        copyBtn = (Button)findViewById(R.id.wopay_coupon_ecard_detail_copayBtn);
        enumTv = (TextView)findViewById(R.id.wopay_coupon_ecard_detail_enum);
        epassTv = (TextView)findViewById(R.id.wopay_coupon_ecard_detail_epass);
        coverBtn = (Button)findViewById(R.id.wopay_coupon_ecard_zhezhao);
        
        // All four clicks go to onClick, which tells them apart by view id.
        copyBtn.setOnClickListener(this);
        coverBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
    }
    
    private void onClose()
    {
        // Precondition: the starting intent carries extras. A missing "CouponECardBean" key only
        // leaves couponBean null.
        couponBean = (ECardBean)getIntent().getExtras().getSerializable("CouponECardBean");
        if (couponBean != null)
        {
            // The bean is mapped like this: card name becomes the order number, card number the
            // yyyyMMdd order date, card code the HHmmss time, and card balance the amount.
            orderNum = couponBean.getCardName();
            orderDate = couponBean.getCardNumber();
            orderTime = couponBean.getCardCode();
            balance = couponBean.getCardBalance();
        }
    }
    
    private void showDetails()
    {
        // The balance is wrapped in a font tag in the accent colour, with a smaller yuan sign in
        // front; Html.fromHtml turns that markup into styled text.
        balanceTv.setText(Html.fromHtml("<font color = '#f55121' > <small>￥</small>" + balance + "</font>"));
        
        orderNumTv.setText(orderNum);
        
        // 订单日期yyyyMMdd
        orderDateTv.setText(formatDate(orderDate) + " " + formatCardNumber(orderTime));
        
        // The detail request goes out after the local fields are already on screen.
        requestDetail();
    }
    
    private void requestDetail()
    {
        String userId = UserSession.getInstance().getUserId();
        String mobile = UserSession.getInstance().getMobile();
        String sessionToken = UserSession.getInstance().getSessionId();
        String url = UrlBuilder.getAccountDzj14Url(this);
        // Identity and session come from the UserSession singleton. The request also carries
        // orderNum and orderDate taken from the bean.
        String data = XmlRequestBuilder.buildDzj14Request(this, mobile, userId, orderNum, sessionToken, orderDate);
        XmlRequest request = new XmlRequest(this,
                                            Request.Method.POST,
                                            url,
                                            data,
                                            new ECardDetailListener(CouponECardDetailActivity.this),
                                            new ECardDetailErrorListener(CouponECardDetailActivity.this));
        // Queued under TAG. Both listener objects receive this activity so they can update the
        // screen.
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }
    
    /**
     * 方法描述：格式化日期
     */
    @Override
    public String formatDate(String date)
    {
        // Empty or null input yields DateUtils.getCurrentDate(). Otherwise the value is parsed as
        // yyyyMMdd and formatted again as yyyy-MM-dd, so eight digits come back with dashes after
        // the year and the month.
        return TextUtils.isEmpty(date) ? DateUtils.getCurrentDate() : DateUtils.formatDate("yyyy-MM-dd",
                                                                                           DateUtils.parseDate("yyyyMMdd",
                                                                                                               date));
    }
    
    /**
     * 方法描述：格式化时间（HHmmss转为HH:mm:ss）
     */
    public String formatCardNumber(String date)
    {
        // The loop acts only at even indexes and copies two characters at each. The first two
        // pairs get a trailing colon and later pairs get none. Example: "093015" gives "09:" at 0,
        // "30:" at 2 and "15" at 4, which makes "09:30:15". Input must be non-null and of even
        // length, because each step reads up to i+2.
        String tempDate = "";
        for (int i = 0; i < date.length(); i++)
        {
            if (i % 2 == 0)
            {
                if (i < 4)
                {
                    tempDate = tempDate + date.substring(i, i + 2) + ":";
                }
                else
                {
                    tempDate = tempDate + date.substring(i, i + 2);
                }
            }
        }
        return tempDate;
    }
    
    /**
     * 方法描述：检测京东是否安装
     * @return boolean
     */
    private boolean isJdInstalled()
    {
        boolean b;
        PackageManager pm = getPackageManager();
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is the only path to false.
            pm.getPackageInfo("com.jingdong.app.mall", PackageManager.GET_ACTIVITIES);
            b = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            b = false;
        }
        return b;
    }
    
    /**
     * 方法描述：启动App
     * @param packageName 应用包名
     */
    public void launchApp(String packageName)
    {
        PackageInfo pi = null;
        try
        {
            pi = getPackageManager().getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        
        // The launcher query is limited to the one package, so only that app's entry activities
        // match.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(resolveIntent, 0);
        
        // Only the first matching launcher activity is started.
        ResolveInfo resolveInfo = apps.iterator().next();
        if (resolveInfo != null)
        {
            packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            
            // FLAG_ACTIVITY_NEW_TASK opens the other app in its own task instead of on top of this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An explicit component targets exactly the resolved activity.
            ComponentName cn = new ComponentName(packageName, className);
            
            intent.setComponent(cn);
            startActivity(intent);
        }
        
    }
    
    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        // The base class sees every click first; the branches below act on this screen's ids.
        super.onClick(v);
        if (v.getId() == R.id.wopay_coupon_ecard_zhezhao)
        {
            // 点击遮罩层后将其隐藏
            coverBtn.setVisibility(View.GONE);
        }
        // 复制卡密
        else if (v.getId() == R.id.wopay_coupon_ecard_detail_copayBtn)
        {
            try
            {
                // Hyphens are stripped, so a password shown as 1234-5678 is copied as 12345678.
                clipData = ClipData.newPlainText("wopay_epass_text",
                                                 epassTv.getText().toString().replaceAll("-", ""));
                clipboardManager.setPrimaryClip(clipData);
            }
            catch (Exception e)
            {
            }
            showToast("复制成功");
        }
        // 前往京东商城
        else if (v.getId() == R.id.wopay_coupon_ecard_detail_submitBtn)
        {
            // When the app is installed it is opened by package name; otherwise an ACTION_VIEW
            // intent opens its website.
            if (isJdInstalled())
            {
                launchApp("com.jingdong.app.mall");
            }
            else
            {
                Uri uri = Uri.parse("http://www.jd.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }
}
