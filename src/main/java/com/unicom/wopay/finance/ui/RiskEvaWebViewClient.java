package com.unicom.wopay.finance.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every requested URL in the same WebView and reports it as handled.
 */
class RiskEvaWebViewClient extends WebViewClient{
	  
	  RiskEvaWebViewClient(FoundationRiskEvaActivity arg0){
		activity = arg0;
	}

	final FoundationRiskEvaActivity activity;

	@Override 
	    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	       view.loadUrl(url);	       
	       return true;	       
	    } 
	  
	}
