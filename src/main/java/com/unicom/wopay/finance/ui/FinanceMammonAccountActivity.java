/*
 * Shows the user's mammon account and routes its actions: each resume reloads the account summary,
 * taps on the yield figures load chart records, and the invest and redeem buttons either send
 * their own XML POST requests or open other finance screens. Every request is built by
 * XmlRequestBuilder, posted to a UrlBuilder address and queued on the shared application queue
 * under TAG, with listeners that take this activity. onClick checks the network first, so no
 * action runs while offline.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.finance.model.FundYield;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 财富账户主页面
 */
public class FinanceMammonAccountActivity extends FinanceBaseActivity {

	static final String TAG = FinanceMammonAccountActivity.class.getSimpleName();

	private PullToRefreshScrollView refreshScrollView;
	private LinearLayout mainLayout2;

	boolean isLoaded = false;

	/**
	 * These are the summary figures; totalAmountTv's text is parsed as a number when the invest
	 * button is tapped.
	 */
	TextView yesterdayRevenueTv, totalAmountTv, totalRevenueTv, //账户信息
	perMonthRevenueTv, perMillionRevenueTv, sevenDayYieldTv;

	BonusProduct account = new BonusProduct();
	ArrayList<BonusProduct> accountList = new ArrayList<BonusProduct>();

	ArrayList<FundYield> revenueList = new ArrayList<FundYield>();
	ArrayList<FundYield> redeemList = new ArrayList<FundYield>();
	ArrayList<BankCard> bankCards = new ArrayList<BankCard>();

	/**
	 * Starts empty and is sent unchanged by loadRecords.
	 */
	String fundCode = ""; // 基金编码
	/**
	 * Set by onClick just before loadRecords: 1 for per-million revenue, 0 for the seven-day
	 * annual yield; the request itself does not carry it.
	 */
	int recordsTag = 0; // 七日年化收益率、万份收益点击标志

	double investAmount = 0.00;

	/**
	 * Opens the progress state and asks for the current user's account summary; called from every
	 * onResume.
	 */
	final void loadAccount() {
		onOpen();
		String url = UrlBuilder.getTestCxb01Url(this);
		String xml = XmlRequestBuilder.buildCxb01Request(this, prefs.getUserId());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new ProductInfoListener(this),
				new ProductErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Requests the fund list; it takes no user id and, unlike the other loaders here, does not
	 * call onOpen.
	 */
	final void loadRevenue() {
		String url = UrlBuilder.getTestCxb02Url(this);
		String xml = XmlRequestBuilder.buildCxb02Request(this);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new FundListListener(this),
				new FundListErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Requests chart records for fundCode; whichever figure was tapped, the request is the same
	 * and only recordsTag differs.
	 */
	private void loadRecords() {
		onOpen();
		String url = UrlBuilder.getTestCxb03Url(this);
		String xml = XmlRequestBuilder.buildCxb03Request(this, fundCode);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new ChartDataListener(this),
				new ChartErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Sends the invest-side account request for the current user; its response goes to
	 * AccountQueryListener.
	 */
	private void investMammon() {
		onOpen();
		String url = UrlBuilder.getTestCxb06Url(this);
		String xml = XmlRequestBuilder.buildCxb06Request(this, prefs.getUserId());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new AccountQueryListener(this),
				new AccountErrorListener2(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Sends the same request as the all-redeem alert screen, with user id plus account number, but
	 * with this screen's account listeners.
	 */
	private void redeemMammon() {
		onOpen();
		String url = UrlBuilder.getTestCxb09Url(this);
		String xml = XmlRequestBuilder.buildCxb09Request(this, prefs.getUserId(), prefs.getAccountNo());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new AccountInfoListener(this),
				new AccountErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The network check wraps every branch, including the ones that only open another screen.
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		} else {
			if (v.getId() == R.id.wopay_finance_mammon_per_million_revenueTv || v.getId() == R.id
					.wopay_finance_mammon_per_million_revenueTv_title) { //万份收益
				recordsTag = 1;
				loadRecords();//请求万份收益数据
			} else if (v.getId() == R.id.wopay_finance_mammon_seven_day_yeildTv || v.getId() == R
					.id.wopay_finance_mammon_seven_day_yeildTv_title) { //七日年化收益
				recordsTag = 0;
				loadRecords();//请求七日年化数据
			} else if (v.getId() == R.id.btn_wopay_finance_mammon_invest) { // 投资按钮
				Logger.error(TAG, "+++++++++++++++++++++++++mammon fundCode22=" + account.fundCode);
				// Throws NumberFormatException if the shown amount is empty or not numeric.
				investAmount = Double.parseDouble(totalAmountTv.getText().toString());
				// A balance such as "12.50" goes straight to the invest request; "0.00" falls
				// through to the card and account checks below.
				if (investAmount > 0.00) {
					investMammon();
				} else {
					// With no balance: card check state "1" with accountFlag "0" invests, state
					// "1" with any other flag opens the product page, and any other state opens
					// the unchecked card page.
					if ((prefs.getAccountInfo().getCardCheckState()).equals("1")) {
						if ((account.accountFlag).equals("0")) {
							investMammon();
						} else {
							Intent intent = new Intent(this, FinanceMammonProductMainActivity.class);
							startActivity(intent);
						}
					} else {
						Intent intent = new Intent(this, FinanceMammonBankCardNoCheckActivity.class);
						startActivity(intent);
					}
				}

			} else if (v.getId() == R.id.btn_wopay_finance_mammon_redeem) { // 赎回按钮
				redeemMammon();
			} else if (v.getId() == R.id.wopay_finance_mammon_total_revenueTv || v.getId() == R.id
					.wopay_finance_mammon_total_revenueTv_title || v.getId() == R.id
					.wopay_finance_mammon_per_month_revenueTv_title || v.getId() == R.id
					.wopay_finance_mammon_per_month_revenueTv || v.getId() == R.id
					.wopay_finance_mammon_yesterday_revenueTv_title || v.getId() == R.id
					.wopay_finance_mammon_yesterday_revenueTv) {
				// Revenue figures open the records page with tag 0; the total amount below opens
				// it with tag 1.
				Intent intent = new Intent(this, FinanceMammonRecordsActivity.class);
				intent.putExtra("tag", 0);
				startActivity(intent);
			} else if (v.getId() == R.id.wopay_finance_mammon_total_amountTv_title || v.getId() == R
					.id.wopay_finance_mammon_total_amountTv) {
				Intent intent = new Intent(this, FinanceMammonRecordsActivity.class);
				intent.putExtra("tag", 1);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_finance_mammon_account);
		super.onCreate(savedInstanceState);

		initHeader(R.string.wopay_finance_mammon);

		// Sets the shared static currentFlavor to mammonEntry for other code that reads AppConfig.
		AppConfig.currentFlavor = AppConfig.mammonEntry;

		mainLayout2 = (LinearLayout) findViewById(R.id.wopay_main_layout);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout2.getLayoutParams();
		// The main block takes 380/480 of the screen height in integer math: 1920 pixels gives
		// 1520, and 1000 gives 380000 / 480 = 791 after truncation.
		params.height = screenHeight * 380 / 480;
		mainLayout2.setLayoutParams(params);

		yesterdayRevenueTv = (TextView) findViewById(R.id.wopay_finance_mammon_yesterday_revenueTv);

		totalRevenueTv = (TextView) findViewById(R.id.wopay_finance_mammon_total_revenueTv);
		totalRevenueTv.setOnClickListener(this);

		totalAmountTv = (TextView) findViewById(R.id.wopay_finance_mammon_total_amountTv);

		sevenDayYieldTv = (TextView) findViewById(R.id.wopay_finance_mammon_seven_day_yeildTv);
		sevenDayYieldTv.setOnClickListener(this);

		perMonthRevenueTv = (TextView) findViewById(R.id.wopay_finance_mammon_per_month_revenueTv);
		perMonthRevenueTv.setOnClickListener(this);

		perMillionRevenueTv = (TextView) findViewById(R.id.wopay_finance_mammon_per_million_revenueTv);
		perMillionRevenueTv.setOnClickListener(this);

		findViewById(R.id.wopay_finance_mammon_seven_day_yeildTv_title).setOnClickListener(this);// 七日年化
		findViewById(R.id.wopay_finance_mammon_per_million_revenueTv_title).setOnClickListener(this);// 万份收益
		findViewById(R.id.wopay_finance_mammon_yesterday_revenueTv).setOnClickListener(this);// 昨日收益
		findViewById(R.id.wopay_finance_mammon_yesterday_revenueTv_title).setOnClickListener(this);// 昨日收益标签
		findViewById(R.id.wopay_finance_mammon_total_amountTv_title).setOnClickListener(this);// 总金额标签
		findViewById(R.id.wopay_finance_mammon_total_amountTv).setOnClickListener(this);// 总金额

		findViewById(R.id.btn_wopay_finance_mammon_invest).setOnClickListener(this);// 投资按钮
		findViewById(R.id.btn_wopay_finance_mammon_redeem).setOnClickListener(this);// 赎回按钮

		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pulling down from the top triggers the pull listener.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshScrollView.setOnPullEventListener(new MammonPullListener(this));
	}

	@Override
	protected void onResume() {
		// Reloading here runs on the first display after onCreate and again whenever the user
		// returns from the invest, redeem or records screens.
		loadAccount();
		super.onResume();
	}
}
