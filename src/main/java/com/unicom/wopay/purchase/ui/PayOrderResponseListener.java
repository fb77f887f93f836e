/*
 * Handles the server's reply to the order payment request. On result code 0 with at least one row,
 * it builds a payment page address from the first row and loads it into the activity's WebView.
 * Otherwise it shows the error page and hides the progress circle. The currentUrl set earlier on
 * the activity is appended as the session id when present, and a null parse result changes
 * nothing.
 */
package com.unicom.wopay.purchase.ui;

import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class PayOrderResponseListener implements Listener {
    final PurchaseOrderPayActivity activity;

    PayOrderResponseListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    public void handleResponse(XmlPullParser response) {
        ResponseResult pr = XmlResponseParser.parseFullResults(response);
        if (pr != null) {
            // The result code must be exactly 0; an empty or any other code takes the error-page
            // branch.
            if (!TextUtils.isEmpty(pr.getResultCode()) && pr.getResultCode().equals("0")) {
                if (pr.getRows() != null && pr.getRows().size() > 0) {
                    // Only the first row is read; its four keys give the base address, the post
                    // body, the GET param and the load type, each defaulting to empty when absent.
                    HashMap<String, String> map = pr.getRows().get(0);
                    String url = "";
                    if (map.containsKey("201101")) {
                        url = map.get("201101");
                    }
                    String postParam = "";
                    if (map.containsKey("201102")) {
                        postParam = map.get("201102");
                    }
                    String param = "";
                    if (map.containsKey("201103")) {
                        param = map.get("201103");
                    }
                    String type = "";
                    if (map.containsKey("201104")) {
                        type = map.get("201104");
                    }
                    // With a session the address becomes, for example,
                    // base?isClient=1&jsessionid=S&reqcharset=UTF-8; without one no query string
                    // is added, so a later &param= is joined to the bare address.
                    if (!TextUtils.isEmpty(activity.currentUrl)) {
                        url += "?isClient=1&jsessionid=" + activity.currentUrl;
                        url += "&reqcharset=UTF-8";
                        // the session id is masked in the log
                        Logger.error(PurchaseOrderPayActivity.TAG, "order url ==== "
                                + url.replace(activity.currentUrl, "***"));
                    }
                    try {
                        // Type "0" loads by GET with the param appended, e.g. "...&param=p". Any
                        // other type, including empty, posts postParam.
                        if (type.equals("0")) {
                            url += "&param=" + param;
                            Logger.error(PurchaseOrderPayActivity.TAG, "order url ==== "
                                    + (TextUtils.isEmpty(activity.currentUrl) ? url : url.replace(activity.currentUrl, "***")));
                            activity.webView.loadUrl(url);
                        } else {
                            // getBytes here encodes postParam with the platform default charset.
                            activity.webView.postUrl(url, postParam.getBytes());
                        }
                    } catch (Exception e) {
                        // A failure while loading is only printed; no error page is shown for it.
                        e.printStackTrace();
                    }
                } else {
                    String tip = "";
                    if (!TextUtils.isEmpty(pr.getReason())) {
                        tip = pr.getReason();
                    }
                    // An empty row list is treated like a failed result code.
                    activity.loadErrorPage();
                    activity.ivCircle.setVisibility(View.GONE);
                }
            } else {
                String tip = "";
                if (!TextUtils.isEmpty(pr.getReason())) {
                    tip = pr.getReason();
                }
                activity.loadErrorPage();
                activity.ivCircle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the raw object, which is cast to XmlPullParser; any other response type
        // throws ClassCastException.
        handleResponse((XmlPullParser) response);
    }
}
