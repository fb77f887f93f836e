/*
 * Main coupon screen for an account linked to both a mobile number and an e-voucher account.
 * onOpen wires the views, gives the adapter the same coupons list this class keeps, and schedules
 * a refresh 500 ms later. loadCoupons posts a Dzj15 query for a fixed channel, and
 * CouponNormalBalanceListener is told whether the call is a load-more. onClose pushes the coupons
 * list into the adapter and ends the list's refresh state. A status of 3 blocks both exchange and
 * coupon taps. The network is checked before each action that queues a request or opens the bill
 * screen.
 */
package com.unicom.wopay.coupons.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.coupons.adapter.CouponListAdapter;
import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.diy.ylistview.OnLoadListener;
import com.unicom.wopay.utils.diy.ylistview.OnRefreshListener;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 
 * 优惠券正常的账号（绑定联通手机号码和电子券账户）
 *
 */
public class CouponNormalActivity extends BaseTitleActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, OnLoadListener, OnRefreshListener
{
    
	/**
	 * Tag for every request this screen queues.
	 */
	private static final String TAG = CouponNormalActivity.class.getSimpleName();
	/**
     * 页面容器
     */
    View bgView;

    /**
     * 余额
     */
    TextView balanceTv;

    /**
     * 无余额按钮
     */
    private ImageView noBalanceIv;

    /**
     * 兑换按钮区
     */
   View exchangeLayout;
    
    /**
     * E卡状态
     */
    int status;
    
    /**
     * 优惠券列表
     */
    YListView couponList;
    
    /**
     * 优惠券列表适配器
     */
    private CouponListAdapter couponAdapter;
    
    /**
     * 优惠券列表数据
     */
    ArrayList<CouponBean> coupons;
    
    /**
     * 分页大小
     */
    private int pageSize = 20;
    /**
     * 分页第一页
     */
    int pageIndex = 1;
    
    /**
     * 页总数
     */
    int totalPages;
    
	/**
	 * Link to the user's e-card list and an advertising text view; only myEcardTv gets a click
	 * handler.
	 */
	private TextView myEcardTv,adTv;
    
    /**
     * 图片标识
     */
    ImageView logoIv;

    /**
     * 电子票接口--通过渠道查询可用优惠券
     */
    private void loadCoupons(boolean isLoadMore)
    {
        // The loading indicator is shown only after the network check. When offline, the toast
        // follows, the refresh state ends and no request is queued.
        
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            onClose();
        }
        else
        {
            showLoading();
            String userId = UserSession.getInstance().getUserId();
            String mobile = UserSession.getInstance().getMobile();
            String channel="JD";// 京东电子券
            String url = UrlBuilder.getAccountDzj15Url(CouponNormalActivity.this);
            String data = XmlRequestBuilder.buildDzj15Request(this, userId, mobile,channel);
            // The response listener receives isLoadMore: onLoad passes true and every other caller
            // in this class passes false.
            XmlRequest request = new XmlRequest(this,
                                                Request.Method.POST,
                                                url,
                                                data,
                                                new CouponNormalBalanceListener(CouponNormalActivity.this, isLoadMore),
                                                new CouponNormalBalanceErrorListener(CouponNormalActivity.this));
            MyApplication.getInstance().addToRequestQueue(request, TAG);
        }
    }
    
    private void onOpen()
    {      
    	resources = getResources();
        
    	// The title, back and bill buttons sit in the included title layout and are looked up from
    	// it.
    	View layout = findViewById(R.id.wopay_title_layout);
        
        TextView titleTv = (TextView)layout.findViewById(R.id.wopay_header_titleTv);
        titleTv.setText(getResources().getString(R.string.wopay_money_main_btn_coupon));
        
        Button backBtn = (Button)layout.findViewById(R.id.wopay_header_backBtn);
        Button moneyBillBtn = (Button)layout.findViewById(R.id.wopay_header_moneyBillBtn);
        // The bill button shows an icon background and no text.
        moneyBillBtn.setBackgroundResource(R.drawable.wopay_coupon_normal_bill);
        moneyBillBtn.setText("");
        
        exchangeLayout = findViewById(R.id.wopay_coupon_normal_exchangeLiner);
        // 我的电子券后券的按钮
        ecardLayout = findViewById(R.id.wopay_coupon_normal_ecardLiner);
        myEcardTv = (TextView)findViewById(R.id.wopay_coupon_normal_myecard);
        adTv = (TextView)findViewById(R.id.wopay_coupon_normal_adTv);
        logoIv = (ImageView)findViewById(R.id.wopay_coupon_normal_logo);
        balanceTv = (TextView)findViewById(R.id.wopay_coupon_normal_balance);
        noBalanceIv = (ImageView)findViewById(R.id.wopay_coupon_normal_no_balance);
        bgView = findViewById(R.id.wopay_coupon_normal_bg);
        
        
        // The list is created once and handed to the adapter. onClose passes the field again
        // before notifying, so the adapter still follows if coupons is later replaced by a new
        // list.
        coupons = new ArrayList<CouponBean>();
        couponList = (YListView)findViewById(R.id.wopay_coupon_normal_couponlist);
        couponList.setNoDataTips("");
        couponList.setNoMoreDataTips("");
        couponList.setAutoLoadMore(true);
        
        couponAdapter = new CouponListAdapter(this);
        couponAdapter.setCoupons(coupons);

        couponList.setAdapter(couponAdapter);
        
        backBtn.setOnClickListener(this);
        moneyBillBtn.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        noBalanceIv.setOnClickListener(this);
        myEcardTv.setOnClickListener(this);
        couponList.setOnItemClickListener(this);
        couponList.setOnLoadListener(this);
        couponList.setOnRefreshListener(this);
        
        couponList.refreshDelayed(true, 500L);//列表默认下拉刷新
    }
    
    /**
     * 刷新显示优惠券列表
     */
    final void onClose()
    {
        // Used on each offline path in this class. postRefreshComplete ends the pull-down state so
        // the list does not stay in refreshing mode.
        couponAdapter.setCoupons(coupons);
        couponAdapter.notifyDataSetChanged();
        couponList.postRefreshComplete();
    }
    

    /**
     * Asks for page pageIndex with 20 rows, an empty rspType and an empty date range. The local
     * pageSize hides the field of the same name.
     */
    final void requestCoupons()
    {
        showLoading();
        
        String userId1 = UserSession.getInstance().getUserId() ;
        String rspType = "" ;
        String sdate = "";     
        String edate = "";
        // pageIndex starts at 1; this method reads it but never advances it.
        int pageNo = pageIndex;
        int pageSize =  20;
        String mobileNo = UserSession.getInstance().getMobile();
        
        String url = UrlBuilder.getAccountDzj03Url(CouponNormalActivity.this);
        String data = XmlRequestBuilder.buildBillRequest03(this, userId1, rspType, sdate,edate,pageNo,pageSize,mobileNo);
        XmlRequest request = new XmlRequest(this,
                                            Request.Method.POST,
                                            url,
                                            data,
                                            new CouponNormalListListener(CouponNormalActivity.this), 
                                            new CouponNormalListErrorListener(CouponNormalActivity.this));
        MyApplication.getInstance().addToRequestQueue(request, TAG);
    }
    
    @Override
    public void onLoad()
    {
        // Unlike onRefresh, load-more does no network check of its own here; loadCoupons makes
        // that check.
        loadCoupons(true);
    }
    
    @Override
    public void onRefresh()
    {
        // Refresh is skipped when offline; the toast is shown and the refresh state ends.
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
            onClose();
        }
        else
        {
            loadCoupons(false);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.wopay_header_backBtn)
        {
            finish();
        }
        else if (v.getId() == R.id.wopay_header_moneyBillBtn)
        {
            // The bill screen opens only when online; an offline tap shows the toast and stays on
            // this screen.
            if (!SystemUtils.isNetworkAvailable(this))
            {
                showToast(getString(R.string.wopay_comm_network_not_connected));
            }
            else
            {
                startActivity(new Intent(this, TransrecodActivity.class));
            }
        }
        else if(v.getId() == R.id.wopay_coupon_normal_myecard)
        {
        	//点击跳转至我的电子券页面
        	startActivity(new Intent(this, CouponECardActivity.class));
        }
        else if (v.getId() == R.id.wopay_coupon_normal_exchangeLiner)
        {
        	// 优惠券失效时，兑换不可点击
            if (status == 3)
            {
                //无需跳转
            }
            // 点击进入电子券兑换第一个页面
            else
            {
                // Reached for any status other than 3.
                startActivity(new Intent(this, ExchangeECardActivity.class));
            }
        }
        // 类似于刷新
        else if (v.getId() == R.id.wopay_coupon_normal_no_balance)
        {
            // The no-balance image acts as a refresh and calls loadCoupons with isLoadMore false.
            if (!SystemUtils.isNetworkAvailable(this))
            {
                showToast(getString(R.string.wopay_comm_network_not_connected));
                onClose();
            }
            else
            {
                loadCoupons(false);
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before onOpen, which finds every view in it.
        setContentView(R.layout.wopay_coupon_normal);
        onOpen();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
        else
        {
            //优惠券失效的时候，不可点击
            if (status == 3)
            {

            }
            else
            {
                 Logger.debug("position", "out position===" + position);
                 Intent intent = new Intent(this, CouponBarCodeActivity.class);
                 // List positions run one ahead of coupons, so position 1 opens coupons.get(0).
                 // The bean is passed to CouponBarCodeActivity under the key "couponbean".
                 intent.putExtra("couponbean", coupons.get(position - 1));
                 startActivity(intent);
            }
        }
    }
    
    //我的电子券后券父容器
    View ecardLayout;
    /**
     * 资源
     */
    Resources resources;
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the coupons are queried again
        // each time the screen returns to the front.
        if (!SystemUtils.isNetworkAvailable(this))
        {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
        else
        {
            loadCoupons(false);
        }
    }
    
}
