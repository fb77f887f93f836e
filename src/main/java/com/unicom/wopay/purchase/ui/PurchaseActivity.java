/*
 * Lists flash-sale goods in three tabs by comparing each item's start and end time with the server
 * time it carries: tab 0 holds ended sales, tab 1 running ones, tab 2 upcoming ones. moveCursor
 * slides the cursor image and calls loadList, which rebuilds the adapter's list from purchaseList
 * for the selected tab. onCreate wires the listeners, selects tab 1 and schedules a refresh, and
 * any finished countdown returns to tab 1. requestPurchaseList queues an XML POST under this
 * class's tag.
 */
package com.unicom.wopay.purchase.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.purchase.adapter.CountdownListener;
import com.unicom.wopay.purchase.adapter.GoodsAdapter;
import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.diy.ylistview.YListView;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.Collections;
import com.android.volley.Request;

public class PurchaseActivity extends BaseActivity implements CountdownListener {

	static final String TAG = PurchaseActivity.class.getSimpleName();

	Button backButton;
	TextView historyTab;
	TextView nowTab;
	TextView futureTab;
	ImageView cursor;
	YListView listView;

	GoodsAdapter adapter;

	Handler handler;

	/**
	 * Starts at -1 so the first moveCursor(1) never hits the same-tab early return, and the cursor
	 * slides in from one tab width left of the screen.
	 */
	int tabIndex = -1;
	int screenWidth;

	UserSession progressHelper = null;

	ArrayList<FlashSaleGoods> purchaseList;

	View.OnClickListener clickListener = new PurchaseTabClickListener(this);

	/**
	 * Does nothing for the tab already shown; otherwise animates between slots screenWidth / 3
	 * wide and reloads the list. On a 1080-pixel screen, tab 1 to tab 2 moves the cursor from 360
	 * to 720.
	 */
	void moveCursor(int index) {
		if (index == tabIndex) {
			return;
		}
		TranslateAnimation animation = new TranslateAnimation(tabIndex
				* (screenWidth / 3), index * (screenWidth / 3), 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
		tabIndex = index;

		loadList();
	}

	void showToast(String msg) {
		WindowToast.makeText(this, msg, 4000).setAnimation(R.style.toast_anim).show();
	}

	/**
	 * Wires the shared click listener to the back button and the three tabs, plus the list's
	 * refresh and item-click listeners; onCreate calls it before the first refresh is scheduled.
	 */
	final void onClose() {
		backButton.setOnClickListener(clickListener);
		historyTab.setOnClickListener(clickListener);
		nowTab.setOnClickListener(clickListener);
		futureTab.setOnClickListener(clickListener);

		listView.setOnRefreshListener(new PurchaseListRefreshListener(this));

		listView.setOnItemClickListener(new PurchaseItemClickListener(this));
	}

	final void loadList() {
		// Cancels the adapter's running timers first so countdowns tied to the previous list stop
		// before it is replaced.
		clearList();
		ArrayList<FlashSaleGoods> tempList = new ArrayList<FlashSaleGoods>();
		if (purchaseList != null && purchaseList.size() > 0) {
			for (FlashSaleGoods item : purchaseList) {
				Logger.error("system", "begin is " + item.getStartTime());
				Logger.error("system", "end is " + item.getEndTime());
				Logger.error("system", "sys is " + item.getServerTime());
				long begin = AmountFormatter.toMillis(item.getStartTime());
				long end = AmountFormatter.toMillis(item.getEndTime());
				long sys = AmountFormatter.toMillis(item.getServerTime());
				Logger.error("system", "begin T time is " + begin);
				Logger.error("system", "end T time is " + end);
				Logger.error("system", "sys time is " + sys);
				// Comparisons are strict: an item whose server time equals its start or end time
				// lands in no tab, and a tabIndex outside 0 to 2 matches nothing.
				if (tabIndex == 0) {
					if (end < sys) {
						tempList.add(item);
					}
				} else if (tabIndex == 1) {
					if (begin < sys && sys < end) {
						tempList.add(item);
					}
				} else if (tabIndex == 2) {
					if (sys < begin) {
						tempList.add(item);
					}
				}
			}
			if (tempList != null && tempList.size() > 0) {
				Collections.sort(tempList, new OrderDateComparator(this));
			}
		}

		// A fresh list is handed over on each call, so an empty purchaseList or no match leaves
		// the adapter with an empty list.
		adapter.setGoodsList(tempList);
		adapter.notifyDataSetChanged();
		listView.postRefreshComplete();
	}

	final void requestPurchaseList() {
		String url = UrlBuilder.getProductSp01Url(this);
		String xml = XmlRequestBuilder.buildSpRequest01(this);
		XmlRequest xr = new XmlRequest(this, Request.Method.POST, url, xml,
				new PurchaseListResponseListener(this),
				new PurchaseListErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(xr, TAG);
	}

	private void clearList() {
		adapter.cancelAllTimers();
	}

	private void closePage() {
		finish();
	}

	@Override
	public void onCountdownFinished(int position) {
		moveCursor(1);
		handler.post(new PurchaseListUpdater(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of the back key closes the page; returning true consumes it so
		// the default back handling does not also run.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			this.closePage();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_purchase_main);
		super.onCreate(savedInstanceState);
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		progressHelper = new UserSession(this);
		handler = new Handler();
		purchaseList = new ArrayList<FlashSaleGoods>();

		backButton = (Button) this.findViewById(R.id.backBtn);
		historyTab = (TextView) this.findViewById(R.id.historyTab);
		nowTab = (TextView) this.findViewById(R.id.nowTab);
		futureTab = (TextView) this.findViewById(R.id.futureTab);
		cursor = (ImageView) this.findViewById(R.id.purchaseCursor);
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		// The cursor is one third of the screen wide, matching the per-tab step moveCursor uses.
		params.width = screenWidth / 3;
		cursor.setLayoutParams(params);

		listView = (YListView) this.findViewById(R.id.yListView);
		listView.setNoDataTips("暂无抢购商品，敬请期待");
		listView.setNoMoreDataTips("");

		adapter = new GoodsAdapter(this);
		adapter.setGoodsList(purchaseList);
		listView.setAdapter(adapter);

		this.onClose();

		this.moveCursor(1);
		// Tab 1 is selected first, so the refresh 500 ms later runs with the tab filter already
		// set.
		this.listView.refreshDelayed(true, 500);
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		this.clearList();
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
