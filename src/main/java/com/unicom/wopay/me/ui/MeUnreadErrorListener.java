package com.unicom.wopay.me.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class MeUnreadErrorListener implements ErrorListener {
    final MeMainActivity activity;

    MeUnreadErrorListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgressDialog();
        String state = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(state);
        // Only logs the state and the mapped message; the user sees nothing.
        Logger.debug(MeMainActivity.TAG, "state:" + state + "===errorMsg:" + errorMsg);
        // 获取未读消息时，如果出现异常，不弹出错误原因。
    }

}
