/*
 * Volley error handler for the coupon-balance request. It maps the VolleyError to a key with
 * VolleyErrorHelper, looks up that key's text in ErrorMessages and shows it through the adapter's
 * toast; no screen is opened.
 */
package com.unicom.wopay.wallet.model.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class CouponErrorListener implements ErrorListener{
    final BannerAdapter adapter;

    CouponErrorListener(BannerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        String errKey = VolleyErrorHelper.getErrorType(error);
        String errMsg = ErrorMessages.getMessages().get(errKey);
        adapter.showToast(errMsg);
    }
}
