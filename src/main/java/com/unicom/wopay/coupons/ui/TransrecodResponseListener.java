/*
 * Handles the XML reply for a page of transaction records in TransrecodActivity. It hides loading
 * first. On success it turns each row with a non-empty order id into a CouponOrderBean and appends
 * it to the activity's records until the list holds 50 entries. On failure the result code decides
 * whether the head and bottom views are hidden or shown, and a null reply shows a toast.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.coupons.bean.CouponOrderBean;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class TransrecodResponseListener implements com.android.volley.Response.Listener {
    final TransrecodActivity activity;

    TransrecodResponseListener(TransrecodActivity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        activity.hideLoading();
        ResponseResult response = XmlResponseParser.parseFullResults(parser);
        if (response == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
            activity.onOpen();
        } else if (!response.getResultCode().equals("0")) {
            String errmsg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(response.getReason())) {
                errmsg = response.getReason();
            }
            // onOpen runs on every outcome.
            activity.onOpen();

            // Failure code MKM01014 hides the header and bottom views. Any other failure code
            // shows them, with the reason.
            if ("MKM01014".equals(response.getResultCode())) {
                activity.bottomView.setVisibility(View.GONE);
                activity.headView.setVisibility(View.GONE);
            } else {
                activity.showToast(errmsg);
                activity.bottomView.setVisibility(View.VISIBLE);
                activity.headView.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows are appended to the existing records, so load-more pages extend the list, and
            // only pull-to-refresh clears it.
            List<HashMap<String, String>> list = response.getRows();
            for (int i = 0; i < list.size(); i++) {
                // Rows whose 201101 value is null or empty are skipped, as in the product list.
                if (!TextUtils.isEmpty(list.get(i).get("201101"))) {
                    CouponOrderBean record = new CouponOrderBean();
                    record.setOrderId(list.get(i).get("201101"));
                    record.setOrderTime(list.get(i).get("201102"));
                    record.setOrderAmount(list.get(i).get("201103"));
                    record.setPayAmount(list.get(i).get("201104"));
                    record.setMerchantName(list.get(i).get("201105"));
                    record.setMerchantId(list.get(i).get("201106"));
                    record.setProductName(list.get(i).get("201107"));
                    record.setProductCode(list.get(i).get("201108"));
                    record.setExpireDate(list.get(i).get("201109"));
                    record.setUseDate(list.get(i).get("201110"));
                    record.setPayStatus(list.get(i).get("201111"));
                    record.setSerialNumber(list.get(i).get("201112"));
                    record.setPhoneNumber(list.get(i).get("201113"));
                    record.setRemark(list.get(i).get("201114"));
                    record.setChannel(list.get(i).get("201115"));
                    record.setPayChannel(list.get(i).get("201116"));
                    record.setValidityDate(list.get(i).get("201117"));
                    record.setCreateTime(list.get(i).get("201118"));
                    // The records list never grows past 50 here: with 48 stored and a page of five
                    // valid rows, only the first two are added and the other three are dropped.
                    if (activity.records.size() < 50) {
                        activity.records.add(record);
                    }
                }
            }

            activity.onOpen();
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver an XmlPullParser, or it throws
        // ClassCastException.
        parseResponse((XmlPullParser) response);
    }
}
