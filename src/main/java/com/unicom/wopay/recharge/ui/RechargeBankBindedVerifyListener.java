package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 绑定银行卡充值.发送短信验证码
 *
 */
class RechargeBankBindedVerifyListener implements com.android.volley.Response.Listener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedVerifyListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /**
     * Handles the SMS verification reply. A null result gives a toast; a code other than "0"
     * builds pendingError from the reason, or from a generic message.
     */
    public void handleResponse(XmlPullParser response) {

        activity.dismissProgressDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null)
        {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!result.getResultCode().equals("0"))
        {
            activity.pendingError = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason()))
            {
                activity.pendingError = result.getReason();
            }

            // resultPage "0" keeps the user here with the error shown. Any other value, null
            // included, goes to navigateToResult with "0" and the message.
            if ("0".equals(result.getResultPage()))
            {
                activity.showError(activity.pendingError);
            } else
            {
                activity.navigateToResult("0", activity.pendingError);
            }
        } else
        {// 成功
            // On success, navigateToResult gets "1" and an empty message.
            activity.navigateToResult("1", "");

        }
    }

    @Override
    public void onResponse(Object _response) {
        handleResponse((XmlPullParser) _response);
    }

}
