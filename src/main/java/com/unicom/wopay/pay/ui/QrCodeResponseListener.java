/*
 * Turns the payment code reply into on-screen codes for ScanActivity. Result code "0" with rows
 * reads field 201103 as the code content, formats it for display, and draws it as a CODE_128
 * barcode and as a QR code with a logo in the centre. BAL99999 marks the session for a new login
 * and shows the top dialog. Any other outcome, including a null result or no rows, goes to the
 * activity's error layout.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class QrCodeResponseListener implements com.android.volley.Response.Listener {
    final ScanActivity activity;

    QrCodeResponseListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showError(activity.getString(R.string.wopay_comm_server_not_responding));
            activity.dismissLoading();
        } else {
            if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
                if (result.getRows() != null && result.getRows().size() > 0) {
                    HashMap<String, String> code = (HashMap) result.getRows().get(0);
                    activity.qrContent = code.get("201103");
                    // qrContent is stored before the emptiness check, so queryPaymentInfo later
                    // sends whatever came back.
                    activity.formattedCode = InputValidator2.formatCode(activity.qrContent);

                    // An empty 201103 value leaves the views as they are and shows no error.
                    if (!TextUtils.isEmpty(activity.qrContent)) {
                        try {
                            // Old images and text are cleared first, so an encoding failure below
                            // leaves blank views rather than a previous code.
                            activity.barCodeImage.setImageBitmap(null);
                            activity.barcodeText.setText("");
                            activity.qrCodeImage.setImageBitmap(null);
                            activity.barCodeImage.setImageBitmap(activity.encodeBarCode(activity.qrContent));
                            activity.barcodeText.setText(activity.formattedCode);
                            activity.bottomBar.setVisibility(View.VISIBLE);
                            activity.qrCodeImage
                                    .setImageBitmap(activity.encodeQrCode(activity.qrContent, activity.logoBitmap, BarcodeFormat.QR_CODE));
                            activity.qrCodeLayout.setVisibility(View.VISIBLE);
                            activity.errorLayout.setVisibility(View.GONE);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    activity.showError(result.getReason());
                    activity.dismissLoading();
                }
            } else if (result.getResultCode().equals("BAL99999")) {
                activity.dismissLoading();
                activity.prefs.setNeedLogin(true);
                activity.showTopDialog();
            } else {
                activity.showError(result.getReason());
                activity.dismissLoading();
            }
        }
    }
}
