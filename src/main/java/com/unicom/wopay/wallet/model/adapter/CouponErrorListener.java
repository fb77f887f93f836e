package com.unicom.wopay.wallet.model.adapter;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Shows the ErrorMessages text for the error's key and opens nothing. A key with no entry passes
 * null to showToast.
 */
class CouponErrorListener implements w{
    final BannerAdapter adapter;

    CouponErrorListener(BannerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(ac error) {
        String errKey = o.a(error);
        String errMsg = (String) ErrorMessages.getMessages().get(errKey);
        adapter.showToast(errMsg);
    }
}
