/*
 * Lists purchase-limit descriptions for the bank cards passed as the serializable "banks" extra.
 * The cards are bound to a ListView through LimitedDescAdapter.
 */
package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.LimitedDescAdapter;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

public class FinanceProductLimitedDescActivity extends FinanceBaseActivity {
	/**
	 * 调试标签。
	 */
	private static final String LOG_TAG = FinanceProductLimitedDescActivity.class.getSimpleName();
	
	/**
	 * 限购说明表。
	 */
	ListView limitedDescListView;
	
	/**
	 * 限购适配器。
	 */
	LimitedDescAdapter limitedDescAdapter;

	/**
	 * Bank cards received from the caller; the adapter is built over this list.
	 */
	ArrayList<BankCard> bankList;
	
	/**
	 * 响应生命周期事件。
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, just as on the other finance screens.
		setContentView(R.layout.wopay_finance_limited_desc);
		
		super.onCreate(savedInstanceState);
		initHeader(R.string.wopay_finance_limited_desc);
		// Unchecked cast of the "banks" extra; getExtras() must be non-null, so callers must
		// always supply extras.
		bankList = (ArrayList<BankCard>) getIntent().getExtras().getSerializable("banks");
		limitedDescListView = (ListView) this.findViewById(R.id.wopay_finance_limited_descLv);
		limitedDescAdapter = new LimitedDescAdapter(this, bankList);
		limitedDescListView.setAdapter(limitedDescAdapter);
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
