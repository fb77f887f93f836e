/*
 * Volley error handler for the withdraw-account request. It maps the VolleyError to a key with
 * VolleyErrorHelper, shows the matching ErrorMessages text through the adapter's toast, and
 * navigates nowhere.
 */
package com.unicom.wopay.wallet.model.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class WithdrawErrorListener implements ErrorListener{
    final BannerAdapter adapter;

    WithdrawErrorListener(BannerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        String errKey = VolleyErrorHelper.getErrorType(error);
        String errMsg = ErrorMessages.getMessages().get(errKey);
        adapter.showToast(errMsg);
    }
}
