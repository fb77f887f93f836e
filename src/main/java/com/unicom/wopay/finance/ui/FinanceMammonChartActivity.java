/*
 * Shows two swipeable chart pages, yield and revenue, built from lists passed in the "yeild" and
 * "revenue" extras. The "tag" extra picks the starting page and its radio tab.
 * ChartTabCheckedListener and ChartPageChangeListener link the radio tabs and the pager, and
 * setupPages builds both pages only after onCreate has read the lists.
 */
package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.diy.RevenueChart;
import com.unicom.wopay.finance.model.FundYield;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益率与收益图表页面
 *
 */
public class FinanceMammonChartActivity extends FinanceBaseActivity {
	ViewPager viewPager;
	private LinearLayout yieldContainer;
	private LinearLayout revenueContainer;
	/**
	 * 页卡数组
	 */
	private List<View> pageViews;
	private RadioGroup tabGroup;
	RadioButton yieldTab;
	RadioButton revenueTab;
	/**
	 * 初始Tab
	 */
	private int initialTab = 0;

	/**
	 * These empty lists are replaced in onCreate by the extras, which are null if the keys are
	 * missing.
	 */
	private ArrayList<FundYield> yieldList = new ArrayList<FundYield>();
	private ArrayList<FundYield> revenueList = new ArrayList<FundYield>();


	/**
	 * Both pages inflate the same layout and add a RevenueChart sized to 98% of screen width and
	 * 80% of screen height; on a 1080x1920 screen that is 1058 by 1536 pixels after truncation.
	 */
	private void setupPages() {
		viewPager = (ViewPager)this.findViewById(R.id.wopay_finance_vPager);
		pageViews = new ArrayList<View>();

		LayoutInflater inflater = getLayoutInflater();
		//收益率图表
		View yieldView = inflater.inflate(R.layout.wopay_finance_mammon_chart, null);
		// The mode string "yeild" is passed as spelled.
		RevenueChart revenueChartView = new RevenueChart(this, yieldList, "yeild");
		yieldContainer = (LinearLayout) yieldView.findViewById(R.id.wopay_finance_mammon_chartLl);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = (int) (dm.widthPixels * 0.98d);
		int height = (int) (dm.heightPixels * 0.8d);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		yieldContainer.addView(revenueChartView, lp);
		pageViews.add(yieldView);
		//收益图表
		View revenueView = inflater.inflate(R.layout.wopay_finance_mammon_chart, null);
		revenueChartView = new RevenueChart(this, revenueList, "revenue");
		revenueContainer = (LinearLayout) revenueView.findViewById(R.id.wopay_finance_mammon_chartLl);
		dm = getResources().getDisplayMetrics();
		width = (int) (dm.widthPixels * 0.98d);
		height = (int) (dm.heightPixels * 0.8d);
		lp = new LinearLayout.LayoutParams(width, height);
		revenueContainer.addView(revenueChartView, lp);
		pageViews.add(revenueView);

		viewPager.setAdapter(new ChartPagerAdapter(this ,pageViews));		
		// Opens on the page chosen by the "tag" extra.
		viewPager.setCurrentItem(initialTab);
		viewPager.setOnPageChangeListener(new ChartPageChangeListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_finance_mammon_bonus);
		super.onCreate(savedInstanceState);

		//获取参数
		Bundle bundle = getIntent().getExtras();
		yieldList = (ArrayList<FundYield>) bundle.getSerializable("yeild");
		revenueList = (ArrayList<FundYield>) bundle.getSerializable("revenue");
		initialTab = getIntent().getIntExtra("tag", 0);

		this.initHeader(R.string.wopay_finance_little_fund);

		yieldTab = (RadioButton) this.findViewById(R.id.wopay_finance_radio0);
		revenueTab = (RadioButton) this.findViewById(R.id.wopay_finance_radio1);

		// Any nonzero tag checks the revenue tab.
		if (initialTab == 0) {
			yieldTab.setChecked(true);
		} else {
			revenueTab.setChecked(true);
		}

		tabGroup = (RadioGroup) this.findViewById(R.id.wopay_finance_menu_radioGroup);		
		// The listener is attached after the initial setChecked, so that initial check does not
		// trigger it.
		tabGroup.setOnCheckedChangeListener(new ChartTabCheckedListener(this));

		this.setupPages();		
	}
}
