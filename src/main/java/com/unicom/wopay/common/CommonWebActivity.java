/*
 * Shows a web page under a title bar: onCreate sets the layout, onOpen binds the WebView, takes
 * the title from the launching intent and sets JavaScript, no caching, zoom and wide-viewport
 * fitting, and then the URL from UrlBuilder.getElevoucherHelperDocUrl is loaded.
 */
package com.unicom.wopay.common;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.utils.response.UrlBuilder;

public class CommonWebActivity extends BaseTitleActivity {
    private WebView webView;


    private void onOpen() {
        webView = (WebView) findViewById(R.id.wopay_common_webview);
        setHeaderTitle(getIntent().getExtras().getString("title"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wopay_common_webview);
        // Must follow setContentView, because the WebView lookup needs the inflated layout; the
        // intent must carry extras, since getExtras returns null without them.
        onOpen();
        webView.loadUrl(UrlBuilder.getElevoucherHelperDocUrl(this));
    }
}
