package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

/**
 * Ignores failures, so the user is shown nothing.
 */
class MessageEmptyErrorListener implements ErrorListener {
    final MessageActivity activity;

    MessageEmptyErrorListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    	// 不做任何处理
    }

}
