package com.unicom.wopay.wallet.model.adapter;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * Shows the ErrorMessages text for a failed withdraw query. A key with no entry passes null.
 */
class WithdrawErrorListener implements w{
    final BannerAdapter adapter;

    WithdrawErrorListener(BannerAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onErrorResponse(ac error) {
        String errKey = o.a(error);
        String errMsg = (String) ErrorMessages.getMessages().get(errKey);
        adapter.showToast(errMsg);
    }
}
