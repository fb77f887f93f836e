/*
 * Shows a product's protocol page in a WebView with JavaScript enabled. The header title and the
 * URL come from the "title" and "protocol" extras that the detail screen sets.
 */
package com.unicom.wopay.finance.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

/**
 * 
 * 理财产品协议。
 */
@SuppressLint("SetJavaScriptEnabled")
public class FinanceProductProtocolActivity extends FinanceBaseActivity {

	/**
	 * 调试信息标签。
	 */
	private static final String LOG_TAG = FinanceProductProtocolActivity.class.getSimpleName();

	/**
	 * 产品说明展示页面。
	 */
	private WebView protocolWebView;

	/**
	 * 响应生命周期事件。
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 
		// The layout is set before super.onCreate, so the base class's onCreate sees the content
		// view.
		setContentView(R.layout.wopay_finance_show_protocol);
		
		super.onCreate(savedInstanceState);
		 
		// The header shows the product name passed by the detail screen.
		setHeaderTitle(getIntent().getStringExtra("title"));
		 
		protocolWebView = (WebView) findViewById(R.id.wopay_finance_protocolwV);
		protocolWebView.getSettings().setJavaScriptEnabled(true);
		// The "protocol" extra is loaded as a URL unchanged; the detail screen fills it from
		// product.protocol.
		String url = getIntent().getStringExtra("protocol");
		Logger.error(LOG_TAG, "url="+url);
		// The page loads once in onCreate; the other lifecycle methods only log and call super.
		protocolWebView.loadUrl(url);
	}

	/**
	 * 响应生命周期事件。
	 */
	@Override
	protected void onDestroy() {
		Logger.error(LOG_TAG, "onDestroy");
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
