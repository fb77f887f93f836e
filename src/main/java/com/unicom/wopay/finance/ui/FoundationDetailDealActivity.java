/*
 * Lists fund deal records in a ListView. onCreate wires the back button and title inside the title
 * bar view, fills dealList through loadDealList, then passes that list to DealDetailAdapter and
 * attaches DetailItemClickListener. The records are test data built from string resources rather
 * than fetched, so every row holds the same values.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.DealDetailAdapter;
import com.unicom.wopay.finance.model.FundHolding;

import java.util.ArrayList;

public class FoundationDetailDealActivity extends Activity implements View.OnClickListener {

	DealDetailAdapter dealAdapter;
	ArrayList<FundHolding> dealList = new ArrayList<FundHolding>();
	/**
	 * Starts at -1, which is outside every valid list position.
	 */
	int selectedIndex = -1;

	private Button backButton;
	private TextView titleTv;
	private ListView dealListView = null;

	/**
	 * Builds three holdings, each with count 0 and eight records that all equal the deal-name
	 * string; it appends to dealList, so a second call would leave six entries.
	 */
	public void loadDealList() {
		Resources resources = getResources();
		// 测试数据
		for (int i = 0; i < 3; ++i) {
			FundHolding resultSet = new FundHolding();
			resultSet
					.setProductId(resources.getString(R.string.wopay_foundation_detaildeal_proDealName));// 名称
			resultSet
					.setOrderId(resources.getString(R.string.wopay_foundation_detaildeal_proTime)); // 日期
			// The amount is parsed from a string resource with Double.parseDouble, so that
			// resource must hold numeric text or the call throws NumberFormatException.
			resultSet
					.setAmount(Double.parseDouble(resources.getString(R.string.wopay_foundation_detaildeal_proMoney))); // 金额
			resultSet.setCount(0);
			// 交易流水
			ArrayList<String> records = new ArrayList<String>();
			for (int j = 0; j < 8; ++j)
				records.add(resources.getString(R.string.wopay_foundation_detaildeal_proDealName));
			resultSet.setRecords(records);

			this.dealList.add(resultSet);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.wopay_header_backBtn) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources resources = getResources();
		setContentView(R.layout.wopay_foundation_dealdetail);
		// 加载交易记录列表
		dealListView = (ListView) findViewById(R.id.wopay_foundation_dealDetail_list);
		View titltBar = findViewById(R.id.wopay_foundation_dealDetail_enter_titltBar);
		// The back button and title are looked up inside the title bar view rather than the whole
		// layout.
		backButton = (Button) titltBar.findViewById(R.id.wopay_header_backBtn);
		titleTv = (TextView) titltBar.findViewById(R.id.wopay_header_titleTv);
		titleTv.setText(resources.getString(R.string.wopay_foundation_purchase_dealDetailInfo));
		backButton.setOnClickListener(this);

		// The list is filled before the adapter is created, so the adapter sees all three entries
		// on first display.
		loadDealList();

		dealAdapter = new DealDetailAdapter(this, dealList);
		dealListView.setAdapter(dealAdapter);
		dealListView.setOnItemClickListener(new DetailItemClickListener(this));
	}
}
