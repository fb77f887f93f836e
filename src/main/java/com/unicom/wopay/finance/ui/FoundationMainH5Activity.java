/*
 * Shows the supermarket entry as a local HTML page in a WebView with JavaScript enabled, under a
 * title bar with back and "my finance" buttons. onCreate sets the layout, loads the asset page,
 * attaches MainH5ChromeClient and MainH5WebViewClient, then wires the title bar. Only the back
 * button has an action, which finishes the activity.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;

public class FoundationMainH5Activity extends Activity implements
		View.OnClickListener {
	private WebView webView;
	private String url = "file:///android_asset/wopay_finance_enter_h5.html";

	private Button backButton = null;

	private Button moneyBillButton = null;

	private TextView titleView = null;

	@Override
	public void onClick(View v) {
		// Only the back id is matched. A click on the money bill button reaches this switch and
		// does nothing.
		switch (v.getId()) {
		case R.id.wopay_header_backBtn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Resources resources = getResources();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wopay_finance_supermarket_enter);
		webView = (WebView) findViewById(R.id.wopay_finance_supermarket_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebChromeClient(new MainH5ChromeClient(this));
		webView.setWebViewClient(new MainH5WebViewClient(this));
		View titleBar = findViewById(R.id.wopay_finance_supermarket_enter_titltBar);
		backButton = (Button) titleBar.findViewById(R.id.wopay_header_backBtn);
		moneyBillButton = (Button) titleBar
				.findViewById(R.id.wopay_header_moneyBillBtn);
		titleView = (TextView) titleBar.findViewById(R.id.wopay_header_titleTv);
		backButton.setOnClickListener(this);
		moneyBillButton.setOnClickListener(this);
		moneyBillButton.setVisibility(View.VISIBLE);
		titleView.setText(resources.getString(R.string.wopay_finance_title_supermarket));
		moneyBillButton.setText(resources.getString(R.string.wopay_finance_title_myfinance));
	}

}
