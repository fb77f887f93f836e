/*
 * Parses the reply of the bank card lookup and stores its fields on RechargeBankCheckActivity for
 * RechargeBankCheckHandler. handleResponse closes the progress dialog and parses the XML. On
 * result code 0 it copies seven keyed values from the first row into bankId, cardType, cardAlias,
 * bankCode, payerName, payerId and bankName, then sends message 1 to the activity handler. A
 * non-zero code shows an error line and an unparsable reply shows a toast; in both cases no
 * message is sent.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 * @ClassName: RechargeBankCheckResponseListener
 * @Description:返回参数
 */
class RechargeBankCheckResponseListener implements
        Response.Listener {
    final RechargeBankCheckActivity activity;

    RechargeBankCheckResponseListener(
    		RechargeBankCheckActivity anActivity) {
        this.activity = anActivity;
    }

    public void handleResponse(XmlPullParser xmlResponse) {
        // 关闭进度框

        activity.dismissProgressDialog();

        // 解析银行卡信息查询接口返回xml
        ResponseResult result = XmlResponseParser.parseFullResults(xmlResponse);

        if (result == null) {
        	activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));

        } else {
            // On code 0 the fields are written before message 1 is queued, so the handler reads
            // the values from this reply.
            if (result.getResultCode().equals("0")) {
                // 数据集合
                ArrayList<HashMap<String, String>> resultList = result
                        .getRows();

                // With no rows every stored field is reset to an empty string, so no value from an
                // earlier lookup survives. The success message is still sent, and the handler then
                // rejects the empty card alias.
                if (resultList == null || resultList.size() == 0) {
                	activity.bankName = "";
                	activity.bankId = "";
                	activity.cardType = "";
                	activity.cardAlias = "";
                	activity.bankCode = "";
                	activity.payerId = "";
                	activity.cardAlias = "";
                	activity.payerName = "";

                } else {
                    // Only the first row is read; any further rows are ignored.
                    HashMap<String, String> resultLoop = resultList.get(0);
                    // 银行编码
                    String bankId = "";
                    // Each field defaults to an empty string when its key is absent, so a missing
                    // key never puts null into the activity.
                    if (resultLoop.containsKey("201101")) {
                        bankId = resultLoop.get("201101");
                    }
                    activity.bankId = bankId;

                    // 卡性质
                    String cardType = "";
                    if (resultLoop.containsKey("201102")) {
                        cardType = resultLoop.get("201102");
                    }
                    activity.cardType = cardType;

                    String cardAlias = "";
                    if (resultLoop.containsKey("201103")) {
                        cardAlias = resultLoop.get("201103");
                    }
                    activity.cardAlias = cardAlias;

                    String bankCode = "";
                    if (resultLoop.containsKey("201104")) {
                        bankCode = resultLoop.get("201104");
                    }
                    activity.bankCode = bankCode;

                    String payerName = "";
                    if (resultLoop.containsKey("201106")) {
                        payerName = resultLoop.get("201106");
                    }
                    activity.payerName = payerName;
                    String payerId = "";
                    if (resultLoop.containsKey("201107")) {
                        payerId = resultLoop.get("201107");
                    }
                    activity.payerId = payerId;

                    // 银行卡名称
                    String bankName = "";
                    if (resultLoop.containsKey("201108")) {
                        bankName = resultLoop.get("201108");
                    }
                    activity.bankName = bankName;
                }

                // 银行卡信息查询成功操作
                activity.handler.sendEmptyMessage(1);
            } else {
                // The server's non-empty reason replaces the generic request-error text, and the
                // result goes to the error line rather than to a toast.
                String errorMsg = activity
                        .getString(R.string.wopay_comm_server_request_error);

                if (!TextUtils.isEmpty(result.getReason())) {
                    errorMsg = result.getReason();
                }

                // 非正确返回
                activity.showError(errorMsg);
            }
        }
    }


	@Override
	public void onResponse(Object response) {
		this.handleResponse((XmlPullParser) response);
	}
}
