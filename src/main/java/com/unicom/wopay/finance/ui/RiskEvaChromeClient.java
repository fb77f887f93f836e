/*
 * WebChromeClient for FoundationRiskEvaActivity. Its title callback only passes on to the default
 * handling, so received page titles are not used here.
 */
package com.unicom.wopay.finance.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RiskEvaChromeClient extends WebChromeClient{ 
	
	RiskEvaChromeClient(FoundationRiskEvaActivity arg0){
		activity = arg0;
	}
	final FoundationRiskEvaActivity activity;
	 
    @Override 
    public void onReceivedTitle(WebView view, String title) { 
        super.onReceivedTitle(view, title); 
    } 
 
}
