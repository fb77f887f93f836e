/*
 * When a delete request fails, it closes the loading dialog and shows a fixed failure toast
 * without looking at the error type.
 */
package com.unicom.wopay.me.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MessageDeleteErrorListener2 implements Response.ErrorListener {

	final MessageActivity activity;
	
	MessageDeleteErrorListener2(final MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoadingDialog();
		activity.showToast("消息删除失败,请稍后重试.");
	}

}
