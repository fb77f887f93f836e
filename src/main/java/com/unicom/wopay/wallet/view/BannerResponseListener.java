/*
 * Volley success callback that rebuilds the wallet main screen's banner from an XML reply. Only a
 * reply with result code "0" and at least one row is used, and any other reply leaves the current
 * banner as it is. Each row becomes a CX10Bean in a fresh cx10Beans list. The previous BannerView
 * is then stopped and replaced in bannerLayout by a new one built from that list.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.wallet.model.bean.CX10Bean;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BannerResponseListener implements com.android.volley.Response.Listener {
    private final WalletMainActivity activity;

    BannerResponseListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    public void onResponse(XmlPullParser response) {
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
        if (responseResult != null && !TextUtils.isEmpty(responseResult.getResultCode()) && responseResult.getResultCode().equals("0")
                && responseResult.getRows() != null && responseResult.getRows().size() > 0) {
            ArrayList<HashMap<String, String>> rows = responseResult.getRows();
            // Replacing the list rather than appending to it means banners from an earlier reply
            // never pile up.
            this.activity.cx10Beans = new ArrayList();
            for (HashMap hashMap : rows) {
                CX10Bean cx10Bean = new CX10Bean();
                // Absent keys are stored as empty strings rather than null. A key that is present
                // with a null value still stores null.
                cx10Bean.set_201101(hashMap.containsKey("201101") ? (String) hashMap.get("201101") : "");
                cx10Bean.set_201102(hashMap.containsKey("201102") ? (String) hashMap.get("201102") : "");
                cx10Bean.set_201103(hashMap.containsKey("201103") ? (String) hashMap.get("201103") : "");
                // Logs the 201104 value before it is copied. The log prints null when the key is
                // absent.
                Logger.debug("banner", "pic is " + (String) hashMap.get("201104"));
                cx10Bean.set_201104(hashMap.containsKey("201104") ? (String) hashMap.get("201104") : "");
                cx10Bean.set_201105(hashMap.containsKey("201105") ? (String) hashMap.get("201105") : "");
                cx10Bean.set_201106(hashMap.containsKey("201106") ? (String) hashMap.get("201106") : "");
                cx10Bean.set_201107(hashMap.containsKey("201107") ? (String) hashMap.get("201107") : "");
                cx10Bean.set_201108(hashMap.containsKey("201108") ? (String) hashMap.get("201108") : "");
                activity.cx10Beans.add(cx10Bean);
            }
            Logger.debug("banner", "size is ============= " + activity.cx10Beans.size());
            if (activity.cx10Beans != null && activity.cx10Beans.size() > 0) {
                // The previous banner's auto-play is stopped before a new BannerView takes its
                // place. On the first reply there is no previous banner, hence the null check.
                if (activity.bannerController != null) activity.bannerController.stopAutoPlay();
                activity.bannerController = new com.unicom.wopay.wallet.view.diy.BannerView(activity, activity.cx10Beans);
                // Removing all views first keeps exactly one banner in bannerLayout.
                activity.bannerLayout.removeAllViews();
                activity.bannerLayout.addView(activity.bannerController);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        onResponse((XmlPullParser) response);
    }
}
