/*
 * Shows the user's fund holdings. The screen has a title bar with the total assets and yesterday's
 * earnings, three radio tabs, and a ViewPager of three pull-to-refresh lists. onCreate runs
 * initData, initTitleBar and initViewPager in that order. initData parses the money values and
 * fills purchaseItems; the title bar reads those values and every page's adapter shares the list.
 * Row buttons report back through PurchaseClickListener.click, and title bar buttons through
 * onClick. Tab, page, pull and last-item events go to helper listener classes that are given this
 * activity.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.PurchaseClickListener;
import com.unicom.wopay.finance.adapter.PurchaseListAdapter;
import com.unicom.wopay.finance.model.FundProduct;
import com.unicom.wopay.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class FoundationPurchaseActivity extends FinanceBaseActivity implements
		View.OnClickListener, PurchaseClickListener {

	static final String TAG = FoundationPurchaseActivity.class
			.getSimpleName();
	ViewPager viewPager;
	private List<View> pageViews;
	private Button backButton, moneyBillButton;
	private TextView titleView, oldMoneyView, myMoneyView;
	private RadioGroup menuRadioGroup;
	RadioButton mammonRadio, regularRadio, financeRadio;
	/**
	 * One list instance is shared by all three page adapters, so every page shows the same items.
	 */
	ArrayList<FundProduct> purchaseItems = new ArrayList<FundProduct>();
	/**
	 * Parsed from string resources in initData and null before that, so initTitleBar must run
	 * after initData.
	 */
	private Double oldMoney, myMoney;
	boolean isLoading = false;// 是否正在加载
	int currentPage = 1; // 当前页
	int pageCount = 1;// 总页数
	/**
	 * Holds the list from the last page inflated; each loop pass overwrites it, and errorLayout
	 * below the same way.
	 */
	private PullToRefreshListView pullListView;// 刷新列表

	private LinearLayout errorLayout = null;

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.wopay_foundation_vPager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		View pageOne = null;
		PurchaseListAdapter purchaseAdapter;
		// Inflates the same list layout three times, giving each page its own adapter over the
		// shared items plus pull-down refresh and load-more listeners.
		for (int i = 0; i < 3; i++) {
			pageOne = inflater.inflate(R.layout.wopay_foundation_purchase_list,
					null);
			errorLayout = (LinearLayout) pageOne
					.findViewById(R.id.wopay_myFinance_error);
			errorLayout.setOnClickListener(this);
			pullListView = (PullToRefreshListView) pageOne
					.findViewById(R.id.wopay_foundation_purchace_prolist);
			purchaseAdapter = new PurchaseListAdapter(this, purchaseItems, this);

			pullListView.setAdapter(purchaseAdapter);
			pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 下拉刷新
			pullListView
					.setOnPullEventListener(new PurchasePullEventListener(this));
			pullListView
					.setOnLastItemVisibleListener(new PurchaseLoadMoreListener(
							this));
			// If the network is unavailable on the first pass, that page's error layout is shown
			// and the method returns. In that case no page is added, no pager adapter is set and
			// no page listener is attached.
			if (!SystemUtils.isNetworkAvailable(this)) {
				errorLayout.setVisibility(View.VISIBLE);
				return;
			}
			pageViews.add(pageOne);
		}

		// Pages are added in loop order, and page 0 is selected first.
		PurchasePagerAdapter pagerAdapter = new PurchasePagerAdapter(this,
				pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PurchasePageChangeListener(this));
	}

	@Override
	public void click(View v) {
		// The product name button must carry a String tag, while the redeem and purchase buttons
		// must carry Integer tags; a tag of another type throws ClassCastException at the cast.
		// For example, an Integer tag of 1 on the redeem button shows "redemption1".
		switch (v.getId()) {

		case R.id.wopay_foundation_purchase_proNamebtn:
			startActivity( new Intent(this, FoundationTempPageActivity.class));
			Toast.makeText(this, "production" + (String) v.getTag(),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.wopay_foundation_purchase_redemptionBtn:
			startActivity(new Intent(this, FoundationCollectMoneyActivity.class));
			Toast.makeText(this, "redemption" + (Integer) v.getTag(),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.wopay_foundation_purchase_purchaseBtn:
			startActivity( new Intent(this, FoundationTempPageActivity.class));
			Toast.makeText(this, "purchase" + (Integer) v.getTag(),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	public void initTitleBar() {
		Resources resources = getResources();
		View titleBar = findViewById(R.id.wopay_foundation_purchase_enter_titltBar);
		backButton = (Button) titleBar.findViewById(R.id.wopay_header_backBtn);
		moneyBillButton = (Button) titleBar
				.findViewById(R.id.wopay_header_moneyBillBtn);
		titleView = (TextView) titleBar.findViewById(R.id.wopay_header_titleTv);
		// The money bill button is relabelled as the deal detail button; onClick opens
		// FoundationDetailDealActivity from it.
		moneyBillButton.setText(resources
				.getString(R.string.wopay_foundation_purchase_dealDetailInfo));
		// 设置标题相关
		titleView.setText(resources
				.getString(R.string.wopay_finance_title_myfinance));
		moneyBillButton.setVisibility(View.VISIBLE);
		// 标题栏的点击处理
		backButton.setOnClickListener(this);
		moneyBillButton.setOnClickListener(this);
		// 设置资产
		myMoneyView = (TextView) findViewById(R.id.wopay_foundation_purchase_myMoney);
		oldMoneyView = (TextView) findViewById(R.id.wopay_foundation_purchase_oldMoney);
		// 设置总资产和昨日收益
		myMoneyView.setText(myMoney.toString());
		oldMoneyView.setText(oldMoney.toString());

		mammonRadio = (RadioButton) findViewById(R.id.wopay_foundation_purchase_mammon_rd);
		regularRadio = (RadioButton) findViewById(R.id.wopay_foundation_purchase_regularFinance_rd);
		financeRadio = (RadioButton) findViewById(R.id.wopay_foundation_purchase_finance_rd);
		menuRadioGroup = (RadioGroup) findViewById(R.id.wopay_finance_menu_radioGroup);
		// Tab switches are delegated to PurchaseTabCheckListener.
		menuRadioGroup
				.setOnCheckedChangeListener(new PurchaseTabCheckListener(this));

	}

	public void initData() {
		Resources resources = getResources();
		// parseDouble throws NumberFormatException if the resource text is not a number; for
		// example, "12.5" becomes 12.5.
		oldMoney = Double.parseDouble(resources
				.getString(R.string.wopay_foundation_purchase_oldMoney));
		myMoney = Double.parseDouble(resources
				.getString(R.string.wopay_foundation_purchase_myMoney));

		// Adds two identical items built from the same resources, each with purchase status 2 and
		// holding state 0.
		for (int i = 0; i < 2; i++) {
			FundProduct purchaseItem = new FundProduct();
			purchaseItem
					.setPurchaseStatus(2);
			purchaseItem
					.setName(resources
							.getString(R.string.wopay_foundation_purchase_proName));
			purchaseItem
					.setHoldingState(0);
			purchaseItem
					.setMoney(resources
							.getString(R.string.wopay_foundation_purchase_confirmMoney));
			purchaseItem
					.setLatestRate(resources
							.getString(R.string.wopay_foundation_purchase_lastestRate));
			purchaseItem
					.setOldRate(resources
							.getString(R.string.wopay_foundation_purchase_oldRate));
			purchaseItem
					.setTotalRate(resources
							.getString(R.string.wopay_foundation_purchase_totalRate));
			purchaseItems.add(purchaseItem);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wopay_header_backBtn:
			finish();
			break;
		case R.id.wopay_header_moneyBillBtn:
			startActivity(new Intent(this, FoundationDetailDealActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate. The init calls follow in order because each one
		// uses what the previous one set.
		setContentView(R.layout.wopay_foundation_purchase);
		super.onCreate(savedInstanceState);
		initData();
		initTitleBar();// 标题栏
		initViewPager();// 三个选项视图
	}

}
