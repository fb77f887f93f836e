package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import com.android.volley.Request;

/**
 * 邀请码录入Activity
 */
public class FinanceInvitationCodeActivity extends FinanceBaseActivity {
	/**
	 * Tag under which this screen queues its requests on the shared request queue.
	 */
	static final String TAG = FinanceInvitationCodeActivity.class.getSimpleName();

	FinanceProduct product = null;
	ArrayList<BankCard> bankCards = new ArrayList<BankCard>();
	int index = 0;

	MyEditText codeEt;
	Button goonBtn;// 继续按钮
	private Button skipBtn;// 跳过按钮

	/**
	 * Calls onOpen before queueing the request. product must be non-null here, because
	 * product.productId is read directly. type is "1" for a typed code and "0" for a skip.
	 */
	private void submitCode(String invitationCode, String type) {
		onOpen();
		String url = UrlBuilder.getTestYza03Url(this);
		String xml = XmlRequestBuilder.buildYza03Request(this, product.productId, invitationCode,
				prefs.getUserId(), type);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new InvitationCodeResponseListener(this),
				new InvitationCodeErrorListener(
						this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	/**
	 * Queries the bank card list under the same tag. Unlike submitCode, it does not call onOpen
	 * first.
	 */
	final void loadValidateCode() {
		String url = UrlBuilder.getTestCxa04Url(this);
		String xml = XmlRequestBuilder.buildCxa04Request(this, prefs.getUserId());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml,
				new InvitationCodeBankListListener(this),
				new InvitationCodeErrorListener2(
						this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.wopay_finance_goonBtn) {
			// The code is sent exactly as typed, with no trimming. goonBtn starts disabled in
			// onCreate, so a click needs it to be enabled first.
			String invitationCode = codeEt.getText().toString();
			submitCode(invitationCode, "1");
		} else if (v.getId() == R.id.wopay_finance_skipBtn) { // 跳过
			// Skipping still sends a request, using the fixed code "AAAAAA" and type "0". The skip
			// button is only visible when inviteType is "2".
			String invitationCode = "AAAAAA";
			submitCode(invitationCode, "0");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){

		// The layout is set before super.onCreate and initHeader, so both run with the content
		// view already in place. Keep this order.
		setContentView(R.layout.wopay_finance_validate_code);
		super.onCreate(savedInstanceState);
		initHeader(0);

		codeEt = (MyEditText) findViewById(R.id.wopay_finance_codeEt);
		codeEt.addTextChangedListener(new InvitationCodeTextWatcher(this));

		goonBtn = (Button) findViewById(R.id.wopay_finance_goonBtn);
		goonBtn.setOnClickListener(this);
		goonBtn.setEnabled(false);

		skipBtn = (Button) findViewById(R.id.wopay_finance_skipBtn);
		skipBtn.setOnClickListener(this);
		skipBtn.setVisibility(View.GONE);

		Intent intent = getIntent();
		// The product is null when the "product" extra is missing. The skip button then stays
		// hidden, and a later submitCode would throw on product.productId.
		product = (FinanceProduct) intent.getSerializableExtra("product");

		if(product != null) {
			// Only inviteType "2" shows the skip button. "1" and every other value keep it GONE,
			// and a null inviteType throws here.
			if(!product.inviteType.equals("1")) {
				if(product.inviteType.equals("2")) {
				skipBtn.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		Logger.error(TAG, "onDestroy");
		// onClose runs before super.onDestroy, while the activity is still intact.
		onClose();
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
