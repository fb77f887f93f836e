/*
 * Shows the wallet supermarket entry screen. The screen has a title bar, an experience banner the
 * user can dismiss, and a list of three product groups fed to MainListAdapter. onCreate sets the
 * layout and then calls initViews, which looks up the views, builds the list data through
 * buildProductGroups and attaches listeners. Taps on the title bar and the banner arrive in
 * onClick. Taps on buttons inside list rows come back from the adapter through the
 * ItemClickCallback click method. Both handlers map a view id to a target screen and start it with
 * openActivity.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.ItemClickCallback;
import com.unicom.wopay.finance.adapter.MainListAdapter;
import com.unicom.wopay.finance.model.FundSummary;

import java.util.ArrayList;

/**
 * 钱包超市入口页面
 */
public class FoundationMainActivity extends Activity implements
		View.OnClickListener, ItemClickCallback {
	/**
	 * Experience banner. Tapping its icon sets it to View.GONE, and it stays hidden for the rest
	 * of this activity instance.
	 */
	private View enterExperienceView = null;

	private Button backButton = null;

	private Button moneyBillButton = null;

	// 页面标题
	private TextView titleView = null;

	// 产品列表
	private ListView productList = null;

	// 体验图标
	private ImageView experienceIcon = null;

	// 登入按钮
	private TextView experienceLoginView = null;

	/**
	 * Built once in initViews and handed to the adapter. The outer index is the group, and the
	 * inner list holds that group's products in display order.
	 */
	private ArrayList<ArrayList<FundSummary>> productGroups = null;

	/**
	 * 初始化页面
	 */
	public void initViews() {
		// Every lookup needs the wopay_foundation_main_enter layout to be set already, which is
		// why onCreate calls setContentView before initViews.
		enterExperienceView = findViewById(R.id.wopay_foundation_main_enter_experience);
		experienceIcon = (ImageView) findViewById(R.id.wopay_foundation_main_enter_experience_icon);
		View titleBar = findViewById(R.id.wopay_foundation_main_enter_titltBar);
		// Header buttons are searched inside the title bar view, so the shared header ids resolve
		// to this bar's children.
		backButton = (Button) titleBar.findViewById(R.id.wopay_header_backBtn);
		moneyBillButton = (Button) titleBar
				.findViewById(R.id.wopay_header_moneyBillBtn);
		titleView = (TextView) titleBar.findViewById(R.id.wopay_header_titleTv);
		experienceLoginView = (TextView) findViewById(R.id.wopay_foundation_main_enter_experience_login);
		productList = (ListView) findViewById(R.id.wopay_foundation_main_list);

		Resources resources = getResources();
		// The data must exist before the adapter is built, because the adapter receives the list.
		// This activity is passed both as context and as the click callback.
		productGroups = buildProductGroups();
		MainListAdapter mainListAdapter = new MainListAdapter(this,
				productGroups, this);
		productList.setAdapter(mainListAdapter);
		// 设置标题相关
		titleView.setText(resources
				.getString(R.string.wopay_finance_title_supermarket));

		moneyBillButton.setText(resources
				.getString(R.string.wopay_finance_title_myfinance));
		// The money bill button is shown with the "my finance" label. Tapping it opens
		// FoundationPurchaseActivity through onClick.
		moneyBillButton.setVisibility(View.VISIBLE);
		// 标题栏的点击处理
		moneyBillButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// 关闭体验
		experienceIcon.setOnClickListener(this);
		// 进入体验账户
		enterExperienceView.setOnClickListener(this);
	}

	/**
	 * 打开页面
	 */
	public void openActivity(Class<?> cls, int tag) {
		// Builds an explicit intent for cls with no extras and starts it.
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	/**
	 * 构建并返回列表Item数据
	 */
	public ArrayList<ArrayList<FundSummary>> buildProductGroups() {
		// Returns three groups. The first holds three products (week, month, mammon), the second
		// holds one (regular) and the third holds five topic items. setStatus receives a drawable
		// resource id that serves as the item's image.
		Resources resources = getResources();
		// 设置列表数据
		ArrayList<ArrayList<FundSummary>> groups = new ArrayList<ArrayList<FundSummary>>();

		ArrayList<FundSummary> group = new ArrayList<FundSummary>();
		FundSummary productGroup1 = new FundSummary();
		productGroup1.setName(resources
				.getString(R.string.wopay_foundation_info_week));
		productGroup1.setCode(resources
				.getString(R.string.wopay_foundation_info_week_ps1));
		productGroup1.setType(resources
				.getString(R.string.wopay_foundation_info_week_ps2));
		// The value passed to setStatus is a drawable id, not a status code.
		productGroup1
				.setStatus(R.drawable.wopay_foundation_main_week_img);
		group.add(productGroup1);
		FundSummary productGroup2 = new FundSummary();
		productGroup2.setName(resources
				.getString(R.string.wopay_foundation_info_month));
		productGroup2.setCode(resources
				.getString(R.string.wopay_foundation_info_month_ps1));
		productGroup2.setType(resources
				.getString(R.string.wopay_foundation_info_month_ps2));
		productGroup2.setStatus(R.drawable.wopay_foundation_main_month_img);
		group.add(productGroup2);
		FundSummary productGroup3 = new FundSummary();
		productGroup3.setName(resources
				.getString(R.string.wopay_foundation_info_mammon));
		productGroup3.setCode(resources
				.getString(R.string.wopay_foundation_info_mammon_ps1));
		productGroup3.setType(resources
				.getString(R.string.wopay_foundation_info_mammon_ps2));
		productGroup3.setStatus(R.drawable.wopay_foundation_main_mammon_img);
		// Only this item in the first group gets a date, taken from its description string.
		productGroup3
				.setDate(resources
						.getString(R.string.wopay_foundation_info_mammon_des));
		group.add(productGroup3);
		groups.add(group);

		// 理财专区
		group = new ArrayList<FundSummary>();
		FundSummary productGroup4 = new FundSummary();
		productGroup4
				.setName(resources.getString(R.string.wopay_foundation_info_regular));
		productGroup4.setCode(resources
				.getString(R.string.wopay_foundation_info_regular_ps1));
		productGroup4.setType(resources
				.getString(R.string.wopay_foundation_info_regular_ps2));
		productGroup4
				.setDate(resources
						.getString(R.string.wopay_foundation_info_regular_des));
		productGroup4
				.setStatus(R.drawable.wopay_foundation_main_longterm_img);
		group.add(productGroup4);
		groups.add(group);

		// 主题专区
		group = new ArrayList<FundSummary>();
		// Topic items get only a name and a code; type, status and date keep whatever a new
		// FundSummary holds.
		FundSummary productGroup5 = new FundSummary();
		productGroup5
				.setName(resources
						.getString(R.string.wopay_foundation_info_major_proName1));
		productGroup5.setCode(resources
				.getString(R.string.wopay_foundation_info_major_ps1));
		group.add(productGroup5);
		FundSummary productGroup6 = new FundSummary();
		productGroup6
				.setName(resources
						.getString(R.string.wopay_foundation_info_major_proName2));
		productGroup6.setCode(resources
				.getString(R.string.wopay_foundation_info_major_ps2));
		group.add(productGroup6);
		FundSummary productGroup7 = new FundSummary();
		productGroup7
				.setName(resources
						.getString(R.string.wopay_foundation_info_major_proName3));
		productGroup7.setCode(resources
				.getString(R.string.wopay_foundation_info_major_ps3));
		group.add(productGroup7);
		FundSummary productGroup8 = new FundSummary();
		productGroup8
				.setName(resources
						.getString(R.string.wopay_foundation_info_major_proName4));
		productGroup8.setCode(resources
				.getString(R.string.wopay_foundation_info_major_ps4));
		group.add(productGroup8);
		FundSummary productGroup9 = new FundSummary();
		productGroup9
				.setName(resources
						.getString(R.string.wopay_foundation_info_major_proName5));
		productGroup9.setCode(resources
				.getString(R.string.wopay_foundation_info_major_ps5));
		group.add(productGroup9);
		groups.add(group);

		// Example: groups.size() is 3, and the inner sizes are 3, 1 and 5.
		return groups;
	}

	@Override
	public void click(View view) {
		// Defaults to -1 when the view carries no tag. A non-null tag must be an Integer, or the
		// cast throws ClassCastException.
		int position = -1;
		if (view.getTag() != null)
			position = (Integer) view.getTag();
		// The listitem1 buttons open the temp page, the listitem2 button opens
		// FinanceProductMainActivity, and the listitem3 buttons open FoundationTopicActivity and
		// show a toast. For example, a tag of 2 shows "topic2". Any other id does nothing.
		switch (view.getId()) {
		case R.id.wopay_foundation_main_listitem1_btn1:
			openActivity(FoundationTempPageActivity.class, position);
			break;
		case R.id.wopay_foundation_main_listitem1_btn2:
			openActivity(FoundationTempPageActivity.class, position);
			break;
		case R.id.wopay_foundation_main_listitem1_btn3:
			openActivity(FoundationTempPageActivity.class, position);
			break;
		case R.id.wopay_foundation_main_listitem2_btn:
			openActivity(FinanceProductMainActivity.class, position);
			break;
		case R.id.wopay_foundation_main_listitem3_btn1:
			openActivity(FoundationTopicActivity.class, position);
			Toast.makeText(this, "topic" + position, Toast.LENGTH_SHORT).show();
			break;
		case R.id.wopay_foundation_main_listitem3_btn2:
			openActivity(FoundationTopicActivity.class, position);
			Toast.makeText(this, "topic" + position, Toast.LENGTH_SHORT).show();
			break;
		case R.id.wopay_foundation_main_listitem3_btn3:
			openActivity(FoundationTopicActivity.class, position);
			Toast.makeText(this, "topic" + position, Toast.LENGTH_SHORT).show();
			break;
		case R.id.wopay_foundation_main_listitem3_btn4:
			openActivity(FoundationTopicActivity.class, position);
			Toast.makeText(this, "topic" + position, Toast.LENGTH_SHORT).show();
			break;
		case R.id.wopay_foundation_main_listitem3_btn5:
			openActivity(FoundationTopicActivity.class, position);
			Toast.makeText(this, "topic" + position, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Title bar and banner taps pass -1 as the tag because they carry no row position.
		switch (v.getId()) {
		case R.id.wopay_header_backBtn:
			finish();
			break;
		case R.id.wopay_header_moneyBillBtn:
			openActivity(FoundationPurchaseActivity.class, -1);
			break;
		case R.id.wopay_foundation_main_enter_experience:
			openActivity(FoundationTempPageActivity.class, -1);
			break;
		case R.id.wopay_foundation_main_enter_experience_icon:
			// GONE removes the banner and the space it took, so neither the banner nor its icon
			// can be tapped again.
			enterExperienceView.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews runs its findViewById calls.
		setContentView(R.layout.wopay_foundation_main_enter);
		initViews();

	}

}
