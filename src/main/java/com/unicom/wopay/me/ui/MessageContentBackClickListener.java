/*
 * Routes clicks on the view with id backBtn to MessageContentActivity.onOpen(); clicks from any
 * other view are ignored.
 */
package com.unicom.wopay.me.ui;

import android.view.View;

import com.unicom.wopay.R;

class MessageContentBackClickListener implements View.OnClickListener {

	final MessageContentActivity activity;
	
	MessageContentBackClickListener(final MessageContentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if( v.getId() == R.id.backBtn){
			activity.onOpen();
		}
	}

}
