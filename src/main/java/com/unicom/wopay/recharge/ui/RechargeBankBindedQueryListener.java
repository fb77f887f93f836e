package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 绑定银行卡充值.查询银行卡
 *
 */
class RechargeBankBindedQueryListener implements com.android.volley.Response.Listener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedQueryListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    /**
     * Handles the bank card query. The dialog is closed on every path. A null result or no rows
     * gives a toast; a code other than "0" stores the reason, or a generic message, in
     * pendingError and shows it as a toast; rows go to fillBankCards.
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
            activity.showToast(activity.pendingError);

        } else if (result.getRows() == null || result.getRows().size() == 0)
        {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
        } else
        {

            activity.fillBankCards(result.getRows());

        }

    }

    @Override
    public void onResponse(Object _response) {
        // The response object must be an XmlPullParser, or this cast throws.
        handleResponse((XmlPullParser) _response);
    }

}
