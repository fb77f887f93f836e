/*
 * Shows one finance product passed in as the serializable "product" extra and decides whether its
 * purchase button can be used. onCreate binds the views and fills them from the product. onResume
 * grays the button when the product is not saleable or its status is neither UNOPEN nor ONSALE;
 * otherwise it queues a status query. Every request goes through the application-wide Volley queue
 * tagged with LOG_TAG, and its reply goes to a separate listener class built with this activity.
 * calculateRemainTime sets the button from the gap between serverTime and the sale start, and can
 * start the countdown by posting timeTicker on handler.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import com.android.volley.Request;

/**
 * 
 *  理财产品详情页面。
 *
 *  产品已售完或不在售时，抢购按钮置灰；否则向后台确认产品状态。
 * 
 */
public class FinanceProductDetailActivity extends FinanceBaseActivity {

	/**
	 * 调试标签。
	 */
	static final String LOG_TAG = FinanceProductDetailActivity.class.getSimpleName();
	
	/**
	 * 每页显示的条数。
	 */
	private static String pageSize = "5";
	
	/**
	 * 理财产品信息。
	 */
	FinanceProduct product = null;
	
	/**
	 * 是否需要刷新产品信息。
	 */
	boolean needsRefresh = true;
	
	/**
	 * 银行卡信息列表。
	 */
	ArrayList<BankCard> items = new ArrayList<BankCard>();
	
	/**
	 * 计数器。
	 */
	int counter = 0;
	
	/**
	 * 服务器当前时间。
	 */
	String serverTime = "";
	
	/**
	 * 距开售的剩余时长（毫秒）。
	 */
	long remainingMillis = 0;
	
	/**
	 * 抢购按钮。
	 */
	Button submitBtn;
	
	/**
	 * 已募集金额。
	 */
	TextView collectedAmountTv;
	
	/**
	 * 产品期限（天）。
	 */
	TextView durationTv;
	
	/**
	 * 查看更多（产品协议）。
	 */
	TextView moreDetailTv;
	
	/**
	 * 金额（元）。
	 */
	TextView priceTv;
	
	/**
	 * 理财产品详情参数。
	 */
	TextView rateTv;
	
	/**
	 * 理财产品详情参数。
	 */
	TextView saleEndTv;
	
	/**
	 * 理财产品详情参数（销售开始）。
	 */
	TextView saleStartTv;
	
	/**
	 * 理财产品详情参数。
	 */
	TextView valueDateTv;
	
	/**
	 * 页号。
	 */
	private int pageIndex = 1;

	/**
	 * 用于投递倒计时任务。
	 */
	private Handler handler;
	
	/**
	 * 倒计时。
	 */
	CountDownTimer countDownTimer = null;
	
	/**
	 * 销售倒计时触发器。
	 */
	Runnable timeTicker = new CountdownStartRunnable(this);
	
	/**
	 * 点击抢购后向后台发起请求。
	 */
	private void submitOrder() {
		this.onOpen();
		// Reuses the list endpoint and builder that the main screen uses, with "0" in the
		// page-number and page-size slots instead of real paging values.
		String url = UrlBuilder.getTestCxa01Url(this);
		String requestString = XmlRequestBuilder.buildCxa01Request(this, helper.getUserId(), "0", "0");
		ProductDetailResponseListener responseListener = new ProductDetailResponseListener(this);
		ProductDetailErrorListener errorListener = new ProductDetailErrorListener(this);	
		XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, requestString, responseListener, errorListener);
		// Tagging with LOG_TAG groups this screen's requests in the shared queue under one tag.
		MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);		
	}
	
	/**
	 * 向后台查询产品状态。
	 */
	final void queryProductStatus() {
		String url = UrlBuilder.getTestCxa06Url(this);
		// Needs a non-null product because product.productId is read here; onResume checks this before
		// calling.
		String body = XmlRequestBuilder.buildCxb09Request(this, product.productId);
		// Status replies get their own listener pair, separate from the pair submitOrder uses, so
		// the two kinds of reply are handled apart.
		ProductDetailResponseListener2 responseListener = new ProductDetailResponseListener2(this);
		ProductDetailErrorListener2 errorListener = new ProductDetailErrorListener2(this);
		XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, body, responseListener, errorListener);
		MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
	}
	
	/**
	 * 异步加载理财产品信息。
	 */
	final void loadProductInfo() {
		String url = UrlBuilder.getTestCxa04Url(this);
		// Only the user id goes into the body; nothing from the product is sent, and the reply
		// goes to a bank-card list listener.
		String body = XmlRequestBuilder.buildCxa04Request(this, helper.getUserId());
		BankCardListResponseListener responseListener = new BankCardListResponseListener(this);
		ProductDetailErrorMessageListener errorListener = new ProductDetailErrorMessageListener(this);
		XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, body, responseListener, errorListener);
		MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
	}
	
	/**
	 * 填充产品信息。
	 */
	public void fillProductInfo() {
		// Needs a non-null product and bound views; onCreate calls this only after every
		// findViewById and the null check.
		this.setHeaderTitle(product.productName);
		collectedAmountTv.setText(product.collectedAmount);
		durationTv.setText(product.period + "天");
		rateTv.setText(product.rate);
		
		/*
		 * 将原始日期字串转换为显示格式，解析失败时显示原始字串
		 */
	    SimpleDateFormat p = (SimpleDateFormat)DateFormat.getDateInstance();
        // One formatter serves all three dates: each block first sets the compact input pattern
        // yyyyMMddHHmmss, parses, then switches to a display pattern before formatting.
        p.applyPattern("yyyyMMddHHmmss");
        
        // Holds the most recently parsed date; each block overwrites it.
        Date d = null;
		try {
			d = p.parse(product.saleStart);
	        // The display pattern is applied only after a successful parse, so on failure the
	        // formatter keeps the compact pattern.
	        p.applyPattern("yyyy.MM.dd HH:mm");
			saleStartTv.setText(p.format(d));
		} catch (ParseException e) {
			// An unparseable value is shown exactly as it arrived, and the next field is still
			// processed.
			saleStartTv.setText(product.saleStart);
			e.printStackTrace();		
		}
        
        // Reset needed because a successful parse above left the display pattern in place; parsing
        // the next raw value with it would throw and show the raw string.
        p.applyPattern("yyyyMMddHHmmss");
        try {
			d = p.parse(product.saleEnd);
	        // Sale end and value date show the day only, with no time part, unlike sale start.
	        p.applyPattern("yyyy.MM.dd");
	        saleEndTv.setText(p.format(d));
		} catch (ParseException e) {
			saleEndTv.setText(product.saleEnd);
			e.printStackTrace();
		}
         
        p.applyPattern("yyyyMMddHHmmss");
        try {
			d = p.parse(product.valueDate);
	        p.applyPattern("yyyy.MM.dd");
	        valueDateTv.setText(p.format(d));
		} catch (ParseException e) {
			valueDateTv.setText(product.valueDate);
			e.printStackTrace();
		}

		// The minimum investment is shown with a 元 suffix and no number formatting.
		priceTv.setText(product.minInvest + "元");
	}

	/**
	 * 计算销售倒计时。
	 */
	public void calculateRemainTime() {
		// Compares two compact timestamps, serverTime and product.saleStart, so both must be set and
		// handler must exist before this runs.
		Logger.error(LOG_TAG, "calculteTime currTime=" + serverTime);
		Date dCurrDate = null;
		Date dEndDate = null;
		SimpleDateFormat p = (SimpleDateFormat)DateFormat.getDateInstance();
        p.applyPattern("yyyyMMddHHmmss");
        try {
			dCurrDate = p.parse(serverTime);
			dEndDate = p.parse(product.saleStart);
			// Positive while the sale has not started and negative once it has; the value is
			// stored only after both strings parse.
			remainingMillis = dEndDate.getTime()-dCurrDate.getTime();
			Logger.error(LOG_TAG, "currTime=" + serverTime);
			Logger.error(LOG_TAG, "time=" + Long.toString(remainingMillis));
			// For example, 90 minutes before opening gives 5,400,000 ms, which is at least
			// 3,600,000, so the button is disabled with the upcoming-sale label and the ticker is
			// posted.
			if(remainingMillis>=60*60*1000) {//距开售一小时及以上
				submitBtn.setEnabled(false);
				submitBtn.setText("即将发售");
				handler.post(timeTicker);
			} else if(remainingMillis<60*60*1000 && remainingMillis>3*1000) {
				handler.post(timeTicker);
			} else {
				// Reached at 3,000 ms or less, including any negative gap after the sale has
				// opened.
				submitBtn.setEnabled(true);
				submitBtn.setText("开始抢购");
			}
		} catch (ParseException e) {
			// If either string fails to parse, the button and remainingMillis stay as they were.
			e.printStackTrace();
		}
	}
	
	/**
	 * 捕捉返回响应。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error(LOG_TAG, "onActivityResult begin");
		// Any request code is accepted. Only RESULT_OK with a non-empty "code" extra changes
		// product, and product.inviteType is then set to "0".
		if (resultCode == Activity.RESULT_OK) {
			Logger.error(LOG_TAG, "onActivityResult RESULT_OK");
			if (data != null) {
				Logger.error(LOG_TAG, "onActivityResult has code");
				String code = data.getStringExtra("code");
				if (!TextUtils.isEmpty(code)) {
					// product must be non-null whenever a non-empty code arrives.
					product.inviteCode = code;
					product.inviteType = "0";
				}
			}
		}
		Logger.error(LOG_TAG, "onActivityResult end");
		// super runs after product has been updated.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 捕捉按键事件。
	 */
	@Override
	public void onClick(View v) {
		// super.onClick runs before the network check, so it runs for every click.
		super.onClick(v);
		// With no network neither action runs; only a toast is shown.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		
		if (v.getId() == R.id.submitBtn) { //提交
			// Cleared before submitting; onResume sets it back to true when it queries the status
			// again.
			needsRefresh = false;
			submitOrder();
		}
		/*
		 * 显示产品协议
		 */
		else if (v.getId() == R.id.wopay_finance_more_detailTv){
			// The protocol screen loads the "protocol" extra as a URL and shows "title" in its
			// header.
			Intent intent = new Intent(this, FinanceProductProtocolActivity.class);
			intent.putExtra("title", product.productName);
			intent.putExtra("protocol", product.protocol);
			startActivity(intent);
		}
		
	}

	/**
	 * 响应生命周期事件。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the content view already exists while the
		// base class's onCreate runs.
		setContentView(R.layout.wopay_finance_product_detail);
		
		super.onCreate(savedInstanceState);

		collectedAmountTv = (TextView) findViewById(R.id.wopay_finance_collected_amountTv);
		// Created in onCreate on the main thread, so the Handler is bound to the main Looper and
		// timeTicker runs on the UI thread.
		handler = new Handler();
		durationTv = (TextView) findViewById(R.id.wopay_finance_param_content1);
		rateTv = (TextView) findViewById(R.id.wopay_finance_param_content2);
		saleStartTv = (TextView) findViewById(R.id.wopay_finance_param_content3);
		moreDetailTv = (TextView) findViewById(R.id.wopay_finance_more_detailTv);
		moreDetailTv.setOnClickListener(this);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(this);
		
		saleEndTv = (TextView) findViewById(R.id.wopay_finance_param_content4);
		valueDateTv = (TextView) findViewById(R.id.wopay_finance_param_content5);
		priceTv = (TextView) findViewById(R.id.wopay_finance_param_content7);

		// If the extra is missing, the views stay empty and onResume skips both the button update
		// and the status query.
		product = (FinanceProduct) getIntent().getSerializableExtra("product");
		if (product != null) {
			this.fillProductInfo();
			Logger.error(LOG_TAG, "need code=" + product.inviteType);
		}

	}

	/**
	 * 响应生命周期事件。
	 */
	@Override
	protected void onDestroy() {		
		Logger.error(LOG_TAG, "onDestroy");
		// onClose runs before super.onDestroy.
		onClose();
		super.onDestroy();
	}
	
	/**
	 * 响应生命周期事件。
	 */
	@Override
	protected void onPause() {
		Logger.error(LOG_TAG, "onPause");
		
		super.onPause();
	}
	
	/**
	 * 响应生命周期事件。
	 */
	@Override
	protected void onResume() {
		Logger.error(LOG_TAG, "onResume");
		//已售完或不在售则置灰；否则向后台确认状态。
		if (product != null) {
			// product.saleable and product.status must be non-null, since equals is called on them.
			if (product.saleable.equals("0")) {
				submitBtn.setEnabled(false);
				submitBtn.setText("抢完了");
			} else {
				if (product.status.equals("UNOPEN") || product.status.equals("ONSALE")) {
					// Set before the query so the flag is true while the status reply is pending.
					needsRefresh = true;
					queryProductStatus();
				} else {
					submitBtn.setEnabled(false);
					submitBtn.setText("抢完了");
				}
			}			
		}
		
		// The button and the query are handled before super.onResume runs.
		super.onResume();
	}
	
	/**
	 * 响应生命周期事件。
	 */
	@Override
	public void onStart() {
		
		Logger.error(LOG_TAG, "onStart");
		
		super.onStart();
	}
	
	/**
	 * 响应生命周期事件。
	 */
	@Override
	public void onStop() {
		Logger.error(LOG_TAG, "onStop");
		
		super.onStop();
	}
}
