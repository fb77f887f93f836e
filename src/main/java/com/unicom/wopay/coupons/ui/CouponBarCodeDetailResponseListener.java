/*
 * Handles the XML reply to a coupon detail query for CouponBarCodeActivity. On success it copies
 * the first row's fields into a CouponBean, and the category value decides between the pay-success
 * view and a message with refresh. A null reply shows a toast, and a failure code containing MKM
 * shows the server reason through showMessageAndRefresh. Other failure codes and an empty code
 * produce no visible output. Unlike the balance listener, it never calls hideLoading.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class CouponBarCodeDetailResponseListener implements com.android.volley.Response.Listener {
    final CouponBarCodeActivity activity;

    CouponBarCodeDetailResponseListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser.parseFullResults(parser);
        if (response == null) {
            activity.showToast("服务器无响应.");
        } else if (TextUtils.isEmpty(response.getResultCode())) {
            if (!TextUtils.isEmpty(response.getReason())) {
                response.getReason();
            }
        } else if (!response.getResultCode().equals("0")) {
            // Only failure codes containing MKM, for example MKM01014, reach the user, and any
            // other nonzero code ends here with nothing shown.
            if (response.getResultCode().indexOf("MKM") != -1) {
                activity.showMessageAndRefresh(response.getReason());
            }
        } else {
            List<HashMap<String, String>> list = response.getRows();
            String couponCode = list.get(0).get("201103");
            String couponCategory = list.get(0).get("201104");
            String couponNumber = list.get(0).get("201105");
            String startTime = list.get(0).get("201106");
            String endTime = list.get(0).get("201107");
            String balance = list.get(0).get("201108");
            String shopName = list.get(0).get("201109");
            String couponDesc = list.get(0).get("201110");
            // The value at 201112 goes into no bean field and is read only by the f-category
            // branch below.
            String resultDesc = list.get(0).get("201112");

            CouponBean bean = new CouponBean();
            bean.setCouponCode(couponCode);
            bean.setCouponCategory(couponCategory);
            bean.setCouponNumber(couponNumber);
            bean.setStartTime(startTime);
            bean.setEndTime(endTime);
            bean.setBalance(balance);
            bean.setShopName(shopName);
            bean.setCouponDesc(couponDesc);

            // Category "s" or "S" passes the bean to showPaySuccess. "f" or "F" shows the text
            // from field 201112. Any other category does nothing. A null category throws here.
            if (couponCategory.equalsIgnoreCase("s")) {
                activity.showPaySuccess(bean);
            }
            // These are two separate ifs, but one category string cannot equal both s and f
            // ignoring case, so at most one of them runs.
            if (couponCategory.equalsIgnoreCase("f")) {
                activity.showMessageAndRefresh(resultDesc);

            }
        }
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
