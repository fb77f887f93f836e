/*
 * Handles the server reply that carries the key used to encrypt the payment password. A good reply
 * with rows passes the key to the password field, stores the field's output in extraInfo and calls
 * submitPayment. A missing reply, an error code or no rows ends in a toast, and the last two also
 * leave a message in pendingError.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 绑定银行卡充值.支付密码
 *
 */
class RechargeBankBindedKeyListener implements com.android.volley.Response.Listener {

    /**
     * 外围类
     */
    final RechargeBankBindedActivity activity;

    /**
     * 构造器
     *
     * @param owner
     */
    RechargeBankBindedKeyListener(RechargeBankBindedActivity owner) {
        activity = owner;
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(XmlPullParser response) {
        // The dialog is closed on every path, before the result is examined.
        activity.dismissProgressDialog();

        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null)
        {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!result.getResultCode().equals("0"))
        {
            // The generic request error is the fallback; it is replaced by the server's reason
            // when that is not empty.
            activity.pendingError = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason()))
            {
                activity.pendingError = result.getReason();
            }

            activity.showToast(activity.pendingError);

        } else if (result.getRows() == null || result.getRows().size() == 0)
        {
            // Unlike the null-result case, an empty row list also records the message in
            // pendingError.
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
            activity.pendingError = activity.getString(R.string.wopay_comm_server_not_data);
        } else
        {

            // Only the first row is read, and the key comes from field "201101"; if that field is
            // absent, an empty key is passed to setCipherKey.
            HashMap<String, String> row = result.getRows().get(0);

            String key = "";

            if (row.containsKey("201101"))
            {
                key = row.get("201101");
            }

            // The key is set before getOutput4 so the output uses it, and submitPayment runs only
            // after extraInfo holds that output.
            activity.payPasswordEdt.setCipherKey(key);
            activity.extraInfo = activity.payPasswordEdt.getOutput4();

            activity.submitPayment();

        }

    }

    @Override
    public void onResponse(Object _response) {
        // Volley passes an Object; the cast requires the request to deliver an XmlPullParser.
        handleResponse((XmlPullParser) _response);
    }

}
