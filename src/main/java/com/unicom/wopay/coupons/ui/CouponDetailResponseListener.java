/*
 * Handles the XML reply that lists products for CouponDetailActivity. On success it appends one
 * CouponProductBean to the activity's couponList for each row with a non-empty 201101 value,
 * creating the list on first use. It then gives the list to the adapter and refreshes the view. A
 * null reply or a failure code shows a toast, using the server reason when there is one.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.coupons.bean.CouponProductBean;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class CouponDetailResponseListener implements com.android.volley.Response.Listener {
    final CouponDetailActivity activity;

    CouponDetailResponseListener(CouponDetailActivity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        activity.hideLoading();
        ResponseResult response = XmlResponseParser.parseFullResults(parser);
        if (response == null) {
            activity.showToast("服务器无响应.");
        } else if (TextUtils.isEmpty(response.getResultCode()) || !response.getResultCode().equals("0")) {
            String resultDesc = "系统错误";
            if (!TextUtils.isEmpty(response.getReason())) {
                resultDesc = response.getReason();
            }
            activity.showToast(resultDesc);
        } else {
            // The list is appended to and never cleared here, so each successful reply adds its
            // rows after those already stored.
            if (activity.couponList == null) {
                activity.couponList = new ArrayList<CouponProductBean>();
            }
            List<HashMap<String, String>> list = response.getRows();
            for (int i = 0; i < list.size(); i++) {
                // Rows whose 201101 value is null or empty are skipped, so three rows with a blank
                // second one add two beans.
                if (!TextUtils.isEmpty(list.get(i).get("201101"))) {
                    CouponProductBean bean = new CouponProductBean();
                    bean.setProductName(list.get(i).get("201101"));
                    bean.setProductId(list.get(i).get("201102"));
                    bean.setProductType(list.get(i).get("201103"));
                    bean.setProductRemark(list.get(i).get("201104"));
                    bean.setProductPrice(list.get(i).get("201105"));
                    bean.setProductUnit(list.get(i).get("201106"));
                    bean.setProductStock(list.get(i).get("201107"));
                    bean.setProductDesc(list.get(i).get("201108"));
                    activity.couponList.add(bean);
                }
            }
            //刷新UI
            activity.adapter.setItems(activity.couponList);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
