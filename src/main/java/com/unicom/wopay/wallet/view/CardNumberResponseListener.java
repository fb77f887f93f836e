/*
 * Reads the card-number reply for WochangeAcountActivity and shows one value from it in
 * balanceText. Like the error listener, it dismisses loading only when the activity is resumed,
 * and it always completes refreshView's refresh before parsing. A non-"0" result code toasts the
 * server reason or a generic error. Success with at least one row extracts the value from the
 * first row's 201105 field, and a null parse does nothing more.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

class CardNumberResponseListener implements Listener {
    final WochangeAcountActivity activity;

    CardNumberResponseListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        parseCardNumber((XmlPullParser) obj);
    }

    public void parseCardNumber(XmlPullParser xml) {
        if (activity.resumed) {
            activity.dismissLoading();
        }
        activity.refreshView.postRefreshComplete();
        ResponseResult results = XmlResponseParser.parseFullResults(xml);
        if (results != null) {
            if (!results.getResultCode().equals("0")) {
                String msg = activity.getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(results.getReason())) {
                    msg = results.getReason();
                }
                activity.showToast(msg);
            } else if (results.getRows() != null && results.getRows().size() != 0) {
                // Field 201105 holds comma separated "key:value" pairs; the value of key 201 is shown
                for (String keyString : ((String) ((Map) results.getRows().get(0)).get("201105")).toString().split(",")) {
                    // Example: "201:12.50,300:x" sets pendingValue to "12.50". The limit -1 keeps
                    // a trailing empty value, so "201:" gives "". If key 201 appears twice the
                    // last one wins, and if it is absent pendingValue keeps its previous value.
                    String[] keys = keyString.split(":", -1);
                    if ("201".equals(keys[0])) {
                        String key = keys[1].toString();
                        activity.pendingValue = key;
                    }
                }
                activity.balanceText.setText(activity.pendingValue);
            }
        }
    }
}
