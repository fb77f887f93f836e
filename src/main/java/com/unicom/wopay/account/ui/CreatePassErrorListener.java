/*
 * Handles a failed network request from the gesture-creation screen. It hides the progress
 * indicator first, then maps the Volley error to an error-type key and looks up the user-facing
 * message for that key. It logs the key and message together and shows the message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 创建手势密码网络错误处理类
 */
class CreatePassErrorListener implements com.android.volley.Response.ErrorListener {
    final GesturePassCreateActivity activity;

    CreatePassErrorListener(GesturePassCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        activity.dismissProgress();
        String sta = VolleyErrorHelper.getErrorType(error);
        String errorMsg = ErrorMessages.getMessages().get(sta);
        Logger.error(
                GesturePassCreateActivity.TAG,
                "state:" + sta + "===errorMsg:"
                        + errorMsg);
        activity.showToast(errorMsg);
    }
}
