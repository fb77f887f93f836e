/*
 * Parses the flash-sale goods reply into FlashSaleGoods beans on the activity's purchaseList and
 * then asks the activity to redraw the list. Every outcome ends in loadList, so the list view is
 * refreshed even on errors, but only success with rows replaces the list contents.
 */
package com.unicom.wopay.purchase.ui;

import android.text.TextUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class PurchaseListResponseListener implements Listener {
    final PurchaseActivity activity;

    PurchaseListResponseListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult pr = XmlResponseParser
                .parseFullResults(response);
        // A null parse result shows a system-error toast and redraws the current list.
        if (pr == null) {
            String tip = "系统错误.";
            activity.showToast(tip);
            activity.loadList();
        } else {
            if (!TextUtils.isEmpty(pr.getResultCode())
                    && pr.getResultCode().equals("0")) {
                if (pr.getRows() != null && pr.getRows().size() > 0) {
                    // Old goods are cleared only when new rows arrived, so an empty or failed
                    // reply keeps the previous list.
                    activity.purchaseList.clear();
                    FlashSaleGoods bean;
                    // Each row maps eight numbered keys onto the bean's fields; a missing key
                    // passes null to that setter.
                    for (HashMap<String, String> map : pr.getRows()) {
                        bean = new FlashSaleGoods();
                        bean.setGoodsNo(map.get("201101"));
                        bean.setGoodsName(map.get("201102"));
                        bean.setGoodImg(map.get("201103"));
                        bean.setMarketPrice(map.get("201104"));
                        bean.setBuyPrice(map.get("201105"));
                        bean.setStartTime(map.get("201106"));
                        bean.setEndTime(map.get("201107"));
                        bean.setServerTime(map.get("201108"));
                        activity.purchaseList.add(bean);
                    }
                    activity.loadList();
                } else {
                    String tip = "";
                    if (!TextUtils.isEmpty(pr.getReason())) {
                        tip = pr.getReason();
                    }
                    activity.loadList();
                }
            } else {
                // A non-zero or empty result code shows the server's reason, or a generic
                // system-error text when none is given.
                String tip;
                if (!TextUtils.isEmpty(pr.getReason())) {
                    tip = pr.getReason();
                } else {
                    tip = "系统错误";
                }
                activity.showToast(tip);
                activity.loadList();
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
