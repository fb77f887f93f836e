/*
 * Handles the XML reply that supplies the payment code for CouponBarCodeActivity. On success it
 * takes the code from the first row and shows it as formatted text, as a QR code with a logo, and
 * as a bar code. When the reply also carries a pay pass, it shows the pass and starts the refresh
 * timer. The couponNumber stored by the balance listener decides whether the no-balance icon or
 * the QR layout stays visible. A null reply or any failure code shows the error view.
 */
package com.unicom.wopay.coupons.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class CouponBarCodeResponseListener implements com.android.volley.Response.Listener {
    final CouponBarCodeActivity activity;

    CouponBarCodeResponseListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        // Loading is hidden before parsing, so the indicator is gone even if parsing throws.
        activity.hideLoading();
        ResponseResult response = XmlResponseParser.parseFullResults(parser);
        String payPass = "";
        if (response == null) {
            activity.showErrorView(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!TextUtils.isEmpty(response.getResultCode()) && response.getResultCode().equals("0")) {

            payPass = response.getRows().get(0).get("201101");

            // Only the exact string "0" keeps the bar hidden here, so "0.00" still shows it.
            if (!"0".equals(activity.couponNumber)) {
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
            activity.unsuccessText.setVisibility(View.VISIBLE);
            activity.qrCodeLayout.setVisibility(View.VISIBLE);
            activity.errorLayout.setVisibility(View.GONE);

            // 二维码
            activity.orderNo = response.getRows().get(0).get("201102");
            // formatCode produces only the readable text, and both images below are built from the
            // raw orderNo.
            activity.barCodeText = InputValidator2.formatCode(activity.orderNo);

            activity.barCodeNumberText.setText(activity.barCodeText);
            // If createQrCode or createBarCode throws WriterException, the pay-pass and balance
            // steps below are skipped and only hideLoading runs.
            try {
                Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wopay_icon_qrcode_logo);
                activity.qrCodeImage.setImageBitmap(activity.createQrCode(activity.orderNo, logo, BarcodeFormat.QR_CODE));
                activity.barCodeImage.setImageBitmap(activity.createBarCode(activity.orderNo));
                // The refresh timer starts only when the reply carried a non-empty pay pass, and
                // otherwise the tip layout keeps its visibility.
                if (!TextUtils.isEmpty(payPass)) {
                    activity.smsCodeText.setText(activity.getText(R.string.wopay_coupon_barcode_paypass_tip) + payPass);
                    activity.tipLayout.setVisibility(View.GONE);
                    activity.startRefreshTimer();
                }

                // This check runs after qrCodeLayout was made visible above, so a balance of "0"
                // or "0.00" overrides it back to GONE and shows the no-balance icon instead.
                if ("0".equals(activity.couponNumber) || "0.00".equals(activity.couponNumber)) {
                    activity.noBalanceIcon.setVisibility(View.VISIBLE);
                    activity.qrCodeLayout.setVisibility(View.GONE);
                } else {
                    activity.noBalanceIcon.setVisibility(View.GONE);
                    activity.qrCodeLayout.setVisibility(View.VISIBLE);
                }
                activity.hideLoading();
            } catch (WriterException e) {
                e.printStackTrace();
                activity.hideLoading();
            }
        } else {
            String errmsg = activity.getString(R.string.wopay_comm_server_not_responding);
            if (!TextUtils.isEmpty(response.getReason())) {
                errmsg = response.getReason();
            }
            activity.showErrorView(activity.getString(R.string.wopay_comm_server_not_responding));
        }

    }

    @Override
    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
