package com.unicom.wopay.finance.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads every requested URL in the same WebView and reports it as handled.
 */
class MainH5WebViewClient extends WebViewClient{
	  
	  MainH5WebViewClient(FoundationMainH5Activity arg0){
		activity = arg0;
	}

	final FoundationMainH5Activity activity;

	@Override 
	    public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	       view.loadUrl(url);	       
	       return true;	       
	    } 
	  
	}
