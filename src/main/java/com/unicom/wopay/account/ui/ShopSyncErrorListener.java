package com.unicom.wopay.account.ui;

import com.a.a.ac;
import com.a.a.w;

class ShopSyncErrorListener implements w {
    final GesturePassCreateActivity activity;

    ShopSyncErrorListener(GesturePassCreateActivity activity){
        this.activity = activity;
    }
    /**
     * A failed request is ignored: nothing is saved and nothing is shown.
     */
    @Override
    public void onErrorResponse(ac volleyError) {
        // 请求失败时不做处理
    }
}
