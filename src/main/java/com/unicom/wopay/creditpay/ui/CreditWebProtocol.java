/*
 * Shows a web page in a WebView, taking the address from the "linkurl" intent extra and wiring the
 * back button to a separate close listener.
 */
package com.unicom.wopay.creditpay.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

/**
 * 信用卡协议内嵌网页
 */
public class CreditWebProtocol extends Activity {
	private Button backButton;
	WebView webView;

	@Override
	public void onCreate(Bundle inState) {
		super.onCreate(inState);
		String url = getIntent().getStringExtra("linkurl");
		// The "linkurl" extra is required: a missing one makes url null and length() throws, while
		// an empty one skips setContentView and leaves the activity without content.
		if (url.length() > 0) {
			Logger.error("protocol","url is " + getIntent().getStringExtra("linkurl"));
			setContentView(R.layout.wopay_life_webview);
			webView = (WebView) findViewById(R.id.webView);
			webView.loadUrl(getIntent().getStringExtra("linkurl"));
			backButton = (Button) findViewById(R.id.backBtn);
			backButton.setOnClickListener(new CreditWebCloseListener(this));
		}
	}

}
