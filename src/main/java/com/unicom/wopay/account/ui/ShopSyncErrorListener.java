/*
 * Volley error callback holding a GesturePassCreateActivity; onErrorResponse does nothing with the
 * error, so a failed request changes no state and shows nothing.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ShopSyncErrorListener implements ErrorListener {
    final GesturePassCreateActivity activity;

    ShopSyncErrorListener(GesturePassCreateActivity activity){
        this.activity = activity;
    }
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // 请求失败时不做处理
    }
}
