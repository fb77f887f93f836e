/*
 * The back button steps back through the WebView's history first and finishes MessageWebActivity
 * only when no history is left.
 */
package com.unicom.wopay.me.ui;

import android.view.View;

class MessageWebBackClickListener implements View.OnClickListener {

	final MessageWebActivity activity;
	
	MessageWebBackClickListener(final MessageWebActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( activity.webView.canGoBack()){
			activity.webView.goBack();
		} else {
			activity.finish();
		}
	}

}
