/*
 * Shows the pull-to-refresh list of finance products and loads it one page at a time. Each
 * onResume resets paging to page 1, clears both lists and queues a list request built from the
 * user id, pageNumber and a page size of "5". Item clicks, pull gestures and last-item events go
 * to listener classes built with this activity, and the adapter wraps productList. With no network
 * the error bar is shown; tapping it reloads the list and starts a fade on imageView1.
 */
package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.FinanceProductAdapter;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 *  理财产品列表主页面。
 */
public class FinanceProductMainActivity extends FinanceBaseActivity {

	/**
	 * 调试标签。
	 */
	static final String LOG_TAG = FinanceProductMainActivity.class.getSimpleName();
	
	/**
	 * 每页显示的条数。
	 */
	private static String pageSize = "5";
	
	/**
	 * 产品列表缓存。
	 */
	ArrayList<FinanceProduct> cachedProducts = new ArrayList<FinanceProduct>();

	/**
	 * 错误信息显示条。
	 */
	LinearLayout errorLayout;
	
	/**
	 * 产品列表视图。
	 */
	PullToRefreshListView productListView;

	/**
	 * 产品列表视图的适配器。
	 */
	FinanceProductAdapter productAdapter;

	/**
	 * 当前查看的产品。
	 */
	FinanceProduct selectedProduct;

	/**
	 * 产品列表。
	 */
	ArrayList<FinanceProduct> productList = new ArrayList<FinanceProduct>();

	/**
	 * 是否在加载中。
	 */
	boolean isLoading = false;

	/**
	 * 当前页数。
	 */
	int pageNumber = 1;

	int lastPage = 1;
	
	/**
	 * 加载产品列表。
	 */
	final void loadProductList() {
		// Clears the list before the request is queued, so every call, including a call for a
		// later page, starts from an empty productList; cachedProducts is left alone here.
		productList.clear();
		this.onOpen();
		
		String url = UrlBuilder.getTestCxa01Url(this);
		// pageNumber is sent as a decimal string, for example page 2 as "2", together with the
		// fixed page size "5".
		String body = XmlRequestBuilder.buildCxa01Request(this, helper.getUserId(), Integer.toString(pageNumber), pageSize);
		ProductListResponseListener responseListener = new ProductListResponseListener(this);
		ProductMainErrorListener2 errorListener = new ProductMainErrorListener2(this);
		XmlRequest stringRequest = new XmlRequest(this, Request.Method.POST, url, body, responseListener, errorListener);
		MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
	}

	final void loadBanner() {
		// The adapter's bonus is cleared before the request, so the old value is not shown while
		// the new one loads.
		productAdapter.setBonus(null);
		String url = UrlBuilder.getTestCxhb01Url(this);
		String body = XmlRequestBuilder.buildCxhb01Request(this, helper.getUserId(),
				helper.getMobile().replace(" ", ""));
		ProductMainResponseListener2 responseListener = new ProductMainResponseListener2(this);
		ProductMainErrorMessageListener errorListener = new ProductMainErrorMessageListener(this);
		XmlRequest stringRequest = new XmlRequest(this,
				Request.Method.POST, url, body, responseListener, errorListener);
		MyApplication.getInstance().addToRequestQueue(stringRequest, LOG_TAG);
	}


	/**
	 * 处理用户点击事件。
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// With no network, any click only shows the error bar; the reload branch is skipped.
		if (!SystemUtils.isNetworkAvailable(this)) {
			errorLayout.setVisibility(View.VISIBLE);
		} else if (v.getId() == R.id.wopay_finance_errorLl) { //点击无网可用区
			this.loadProductList();
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation alpha = new AlphaAnimation(1f, 0);
			// Fades imageView1 from fully opaque to transparent over 500 ms;
			// ProductMainAnimationListener receives the animation's events.
			alpha.setDuration(500);
			alpha.setAnimationListener(new ProductMainAnimationListener(this));
			animationSet.addAnimation(alpha); 
			findViewById(R.id.imageView1).startAnimation(animationSet);
		}
	}

	/**
	 * 响应生命周期事件。
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_finance_main_ex);
		
		super.onCreate(savedInstanceState);
		initHeader(R.string.wopay_finance_title_supermarket);

		errorLayout = (LinearLayout) findViewById(R.id.wopay_finance_errorLl);
		errorLayout.setOnClickListener(this);
		
		productListView = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshListView1);
		// The later setMode call replaces this one, so the list ends up with pull-from-start only.
		productListView.setMode(Mode.BOTH);
		
		// The adapter is built over productList itself, the same list that loadProductList and
		// onResume clear.
		productAdapter = new FinanceProductAdapter(this, productList);
		productListView.setAdapter(productAdapter);
		productListView.setOnItemClickListener(new ProductMainItemClickListener(this));
		productListView.setMode(Mode.PULL_FROM_START);
		productListView.setOnPullEventListener(new ProductMainPullEventListener(this));
		productListView.setOnLastItemVisibleListener(new ProductMainRefreshListener(this));

		// The bar is only shown here; onResume still queues a list load whether or not the network
		// is available.
		if (!SystemUtils.isNetworkAvailable(this)) {
			errorLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 响应生命周期事件。
	 */
	@Override
	protected void onDestroy() {	
		Logger.error(LOG_TAG, "onDestroy");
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
		//加载数据列表
		pageNumber = 1;
		productList.clear();
		cachedProducts.clear();
		this.loadProductList();
		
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
