/*
 * Shows a pull-to-refresh list of fund topics. The list is filled locally by loadTopics with four
 * entries built from string resources, not from a network reply. onCreate fills the list before
 * building the adapter, and onResume clears and refills it. Tapping the error view also rebuilds
 * the list, then fades out the error image. Network status only decides whether the error view
 * appears and whether the header button gets its text. A product click, reported through click,
 * opens FoundationTempPageActivity and toasts the view's Integer tag.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.ProductClickListener;
import com.unicom.wopay.finance.adapter.ProductTopicAdapter;
import com.unicom.wopay.finance.model.FundRate;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;

import java.util.ArrayList;

public class FoundationTopicActivity extends Activity implements View.OnClickListener,ProductClickListener{
	static final String logTag = FoundationTopicActivity.class.getSimpleName();

	private Button backButton = null;
	private Button moneyBillButton = null;
	private TextView titleView = null;
	private PullToRefreshListView topicList = null;
	
	/**
	 * Backing data for the list. It is cleared before every reload except the first in onCreate,
	 * so it holds exactly four entries after each load.
	 */
	ArrayList<FundRate> topics = new ArrayList<FundRate>() ;

	LinearLayout errorView = null;
	//加载更多相关
	boolean hasMore = false; 
	/**
	 * Reset to 1 on every resume.
	 */
	int pageIndex = 1;
	int pageCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wopay_foundation_topic);
		// The list is filled before the adapter is created, so the adapter starts with four
		// entries.
		loadTopics();
		
		errorView = (LinearLayout) findViewById(R.id.wopay_foundation_error);
		errorView.setOnClickListener(this);
		
		View topicView = findViewById(R.id.wopay_foundation_topic_enter_titltBar);
		backButton = (Button) topicView.findViewById(R.id.wopay_header_backBtn);
		moneyBillButton = (Button) topicView.findViewById(R.id.wopay_header_moneyBillBtn);
		titleView = (TextView) topicView.findViewById(R.id.wopay_header_titleTv);
		topicList = (PullToRefreshListView) findViewById(R.id.wopay_foundation_topic_list);
		Resources res = this.getResources();
		ProductTopicAdapter adapter = new ProductTopicAdapter(this,topics,this);
		topicList.setAdapter(adapter);
		// PULL_FROM_START allows only the pull-down gesture. Loading more at the bottom is driven
		// by the last-item-visible listener instead.
		topicList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		topicList.setOnPullEventListener(new TopicPullEventListener(this));
		topicList.setOnLastItemVisibleListener(new TopicLoadMoreListener(this));
		backButton.setOnClickListener(FoundationTopicActivity.this);
		// Only checked once, at creation. When offline, the error view is shown, and the header
		// button text is not set for this instance.
		if (!SystemUtils.isNetworkAvailable(this)) {
			//没有网络
			errorView.setVisibility(View.VISIBLE);
		} else {
			//有网络
			moneyBillButton.setText(res.getString(R.string.wopay_finance_title_myfinance));
		}
	}
	
	public void loadTopics () {
		Resources res = this.getResources();
		// All four entries get the same resource strings, so the rows are identical.
		for (int i = 0;i<4;i++) {
			FundRate topic = new FundRate();
			topic.setFundName(res.getString(R.string.wopay_foundation_topic_proName));
			topic.setFundCode(res.getString(R.string.wopay_foundation_topic_proType));
			topic.setMonthlyGrowth(res.getString(R.string.wopay_foundation_topic_riskNum));
			topic.setNetValue(res.getString(R.string.wopay_foundation_topic_proPrice));
			topic.setWeeklyGrowth(res.getString(R.string.wopay_foundation_topic_netMarginNum));
			topic.setDailyGrowth(res.getString(R.string.wopay_foundation_topic_yieldRateNum));
			topics.add(topic);
		}
		
	}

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
		// Because of this reset and refill, returning from another screen rebuilds the list from
		// scratch with the first page index.
		pageIndex = 1;
		topics.clear();
		loadTopics();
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

	@Override
	public void onClick(View v) {
		// Every click rechecks the network first. When offline it shows the error view, and the
		// back button still closes the screen.
		if (!SystemUtils.isNetworkAvailable(this)) {
			//没有网络
			errorView.setVisibility(View.VISIBLE);
			if (v.getId() == R.id.wopay_header_backBtn) {
				finish();
			}
		} else {
			if (v.getId() == R.id.wopay_header_backBtn) {
				finish();
			} else if (v.getId() == R.id.wopay_foundation_error) {
				//点击网络错误界面
				topics.clear();
				loadTopics();
	            // Once the list is rebuilt, the error image fades from fully opaque to transparent
	            // over 500 ms. TopicAnimationListener receives the animation callbacks.
	            AnimationSet set = new AnimationSet(true);
	            AlphaAnimation animation = new AlphaAnimation(1f,0f);
	            animation.setDuration(500);
	            animation.setAnimationListener(new TopicAnimationListener(this));
	            set.addAnimation(animation);
	            findViewById(R.id.wopay_foundation_errImg).startAnimation(set);
			}
		}
	}

	@Override
	public void click(View v) {
		Intent intent = new Intent(this, FoundationTempPageActivity.class);
		startActivity(intent);
		// The clicked view's tag must be an Integer; any other tag type throws ClassCastException.
		Toast.makeText(this, "purchase:" + (Integer) v.getTag(), Toast.LENGTH_SHORT).show();
		
	}
}
