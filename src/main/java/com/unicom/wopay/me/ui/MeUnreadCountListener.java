package com.unicom.wopay.me.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Counts rows whose field "201116" is "N" and shows that count on the message badge.
 */
class MeUnreadCountListener implements Listener {
    final MeMainActivity activity;

    MeUnreadCountListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissProgressDialog();
        ResponseResult resultResponse = XmlResponseParser.parseFullResults(response);
        // A null reply, an empty result code or a non-zero result code is ignored silently, and
        // the badge keeps its current state.
        if (resultResponse == null || TextUtils.isEmpty(resultResponse.getResultCode())
                || !resultResponse.getResultCode().equals("0")) {
            // do nothing....
        } else {
            if (resultResponse.getRows() != null && resultResponse.getRows().size() > 0) {
                int count = 0;
                for (HashMap<String, String> item : resultResponse.getRows()) {
                    if (item.get("201116").equals("N")) {
                        count++;
                    }
                }

                // A count of zero leaves the badge untouched; this code never hides it.
                if (count > 0) {
                    // Counts of 10 or more show "...", so 12 unread appears as "...".
                    activity.messagePointText.setText(count < 10 ? ("" + count) : "...");
                    activity.messagePointText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
