package com.unicom.wopay.finance.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

/**
 * 财富账户全部赎回提示
 */
public class FinanceMammonAllRedeemAlertActivity extends FinanceBaseActivity {
	static final String TAG = FinanceMammonAllRedeemAlertActivity.class.getSimpleName();

	/**
	 * Sends the same user id and account number request as the account page's redeemMammon, with
	 * listeners bound to this alert.
	 */
	private void redeemAll() {
		onOpen();
		String url = UrlBuilder.getTestCxb09Url(this);
		String xml = XmlRequestBuilder.buildCxb09Request(this, prefs.getUserId(), prefs.getAccountNo());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new RedeemAlertQueryListener(this),
				new RedeemAlertErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.wopay_finance_cancelBtn || v.getId() == R.id.wopay_main_layoutRl) {
			// The caller gets the same code 39321 from every dismiss path, so it cannot tell them
			// apart.
			setResult(39321);
			finish();
		} else if (v.getId() == R.id.wopay_finance_iknowBtn) {
			// 我知道了
			redeemAll();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_finance_mammon_all_redeem);
		super.onCreate(savedInstanceState);
		initHeader(0);

		findViewById(R.id.wopay_finance_iknowBtn).setOnClickListener(this);// 我知道了
		findViewById(R.id.wopay_finance_cancelBtn).setOnClickListener(this);// 取消
		findViewById(R.id.wopay_main_layoutRl).setOnClickListener(this);// 取消
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(39321);
			finish();
		}
		// The Back key is still passed to the superclass after setResult and finish.
		return super.onKeyDown(keyCode, event);
	}
}
