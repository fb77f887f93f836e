/*
 * Runs a risk evaluation questionnaire from a local HTML page in a WebView and drives it from
 * native buttons. onCreate enables JavaScript, loads the page, requests the page's initView
 * function and attaches RiskEvaChromeClient and RiskEvaWebViewClient. It then wires a submit
 * button and the title bar. Submit calls the page's selectChange function, and back finishes the
 * activity.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;

public class FoundationRiskEvaActivity  extends Activity implements
        View.OnClickListener {

    private WebView webView;
    private String url = "file:///android_asset/wopay_foundation_riskeval.html";

    private Button backButton = null;

    private Button moneyBillButton = null;

    private TextView titleView = null;

    private View submitButton;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.wopay_header_backBtn:
            finish();
            break;

        case R.id.wopay_foundation_riskeval_submitBtn:
            // A javascript: URL runs selectChange in the page currently loaded, which needs
            // JavaScript to be enabled. Control then falls into default, which only breaks.
            webView.loadUrl("javascript:selectChange()");
        default:
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resources = getResources();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wopay_foundation_riskeval);
        webView = (WebView) findViewById(R.id.wopay_foundation_riskeval_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // Requests the page's initView function right after asking for the page itself to load.
        webView.loadUrl("javascript:initView()");
        webView.setWebChromeClient(new RiskEvaChromeClient(this));
        webView.setWebViewClient(new RiskEvaWebViewClient(this));
        submitButton = findViewById(R.id.wopay_foundation_riskeval_submitBtn);
        submitButton.setOnClickListener(this);
        View titleBar = findViewById(R.id.wopay_foundation_riskEval_enter_titltBar);

        // 设置标题栏内容
        backButton = (Button) titleBar.findViewById(R.id.wopay_header_backBtn);
        moneyBillButton = (Button) titleBar.findViewById(R.id.wopay_header_moneyBillBtn);
        titleView = (TextView) titleBar.findViewById(R.id.wopay_header_titleTv);

        backButton.setOnClickListener(this);
        // The share button is shown and given this listener, but onClick has no case for its id,
        // so its clicks do nothing.
        moneyBillButton.setOnClickListener(this);

        moneyBillButton.setVisibility(View.VISIBLE);

        titleView.setText(resources.getString(R.string.wopay_foundation_riskeval));
        moneyBillButton.setText(resources.getString(R.string.wopay_foundation_riskeval_share));
    }
}
