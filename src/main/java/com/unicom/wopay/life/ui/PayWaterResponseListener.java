/*
 * Handles a Volley XML response for PayWaterActivity. It hides the loading indicator and, when the
 * result code is "0", saves any returned rows through ContentDao. It then builds and loads the
 * home URL from getSsoBaseUrl, the session id and the encoded route URL, whatever the result was.
 * Only an empty base URL, or an exception while building or loading, shows the error page instead.
 */
package com.unicom.wopay.life.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;

class PayWaterResponseListener implements com.android.volley.Response.Listener<XmlPullParser> {

    final PayWaterActivity activity;

    PayWaterResponseListener(PayWaterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(XmlPullParser response) {
        activity.hideLoading();

        ResponseResult responseResult = XmlResponseParser
                .parseFullResults(response);
        if (responseResult != null
                && responseResult.getResultCode().equals("0")) {

            if (responseResult.getRows() != null
                    && responseResult.getRows().size() > 0) {

                new ContentDao(activity.getContentResolver())
                        .saveVersions(responseResult.getRows());

            }
        }
        // Unlike the JavaScript refresh path, an empty base URL here shows the error page rather
        // than calling loadPayPage.
        String base_url = activity.getSsoBaseUrl();
        if (!TextUtils.isEmpty(base_url)) {
            try {
                activity.homeUrl = base_url + ";jsessionid="
                        + activity.sessionHelper.getSessionId() + "?backurl="
                        + URLEncoder.encode(activity.routeUrl, "UTF-8");
                activity.setUrl(activity.homeUrl);
                activity.webView.loadUrl(activity.homeUrl);

                activity.bindWebView(activity.webView, PayWaterActivity.TAG);
            } catch (Exception e) {
                activity.showErrorPage();
                e.printStackTrace();
            }
        } else {
            activity.showErrorPage();
        }
    }
}
