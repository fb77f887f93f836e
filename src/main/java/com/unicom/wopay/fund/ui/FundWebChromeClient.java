/*
 * Reports page load progress to FundWebActivity and replaces page alerts with the app's own
 * dialog. onProgressChanged stores each value in the activity's progress field, which gates
 * back-key handling, and keeps loadingLayout visible until progress reaches 100.
 */
package com.unicom.wopay.fund.ui;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;

public class FundWebChromeClient extends WebChromeClient{
	final FundWebActivity activity;

	public FundWebChromeClient(FundWebActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onJsAlert(WebView view, String url, String message,JsResult result) {
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        // Every alert shows the fixed no-network text rather than the page's message.
        builder.setTitle(activity.getString(R.string.tips)) 
               .setMessage(activity.getString(R.string.no_network))  
               .setPositiveButton("确定", new DialogInterface.OnClickListener() {  
               	@Override
               	public void onClick(DialogInterface dialog, int which) {  
               		dialog.dismiss();
               	}  
               	});  
         builder.buildDialog().show();  
         // Confirming right away lets the waiting script continue while the dialog stays open.
         // Returning true stops the WebView from showing its own alert.
         result.confirm();  
         return true; 
    } 
	
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    	activity.progress = newProgress; 
        if(100 == newProgress) {
        	activity.loadingLayout.setVisibility(View.GONE);
        } else {
        	activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
