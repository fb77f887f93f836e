package com.unicom.wopay.me.ui;

import com.a.a.ac;
import com.a.a.w;

/**
 * Ignores failures, so the user is shown nothing.
 */
class MessageEmptyErrorListener implements w {
    final MessageActivity activity;

    MessageEmptyErrorListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(ac error) {
    	// 不做任何处理
    }

}
