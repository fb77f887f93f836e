package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.text.MessageFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Updates the shown product from the extended reply, then queries its status. Progress is closed
 * on every failure path; only the success path leaves it open.
 */
class ProductDetailResponseListener implements Listener {

    final FinanceProductDetailActivity activity;

    ProductDetailResponseListener(FinanceProductDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {

        ResponseResult responseResult = XmlResponseParser.parseExtendedResults(response);

        if (responseResult == null) {
        	activity.onClose();
            String tip = activity.getResources().getString(R.string.wopay_finance_pull_to_retry);
            activity.showError(tip);
        } else {
            // With a reason, closes progress and toasts it inside wopay_finance_pull_to_retry2.
            // Without one, closes progress and shows the retry text.
            if (TextUtils.isEmpty(responseResult.getResultCode())
                    || !responseResult.getResultCode().equals("0")) {
            	String tip = activity.getResources().getString(R.string.wopay_finance_pull_to_retry);
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                	tip = responseResult.getReason();
                	tip = MessageFormat.format(activity.getResources().getString(R.string.wopay_finance_pull_to_retry2), tip);
                	activity.onClose();
                    activity.showToast(tip);
                } else {
                	activity.onClose();
                    activity.showError(tip);
                }
            } else {
                if (responseResult.getRows() != null
                        && responseResult.getRows().size() > 0) {
                    // Rows are matched on the productId the activity already holds, so
                    // productId must be set before the request. The first match is applied and
                    // ends the loop.
                    for (int i = 0; i < responseResult.getRows().size(); i++) {
                        HashMap<String, String> data = responseResult.getRows().get(i);
				        
                        // Only the row describing the product currently shown is applied
                        if (!data.containsKey("301101") || !data.get("301102").equals(activity.product.productId)) {
				        	continue;
				        }

                        activity.product.productId = data.get("301102");
				        activity.product.productCode = data.get("301102");
				        activity.product.productName = data.get("301103");
				        
                        activity.product.productType = data.get("301101");
				        activity.product.rate = MoneyFormat.formatPercent(data.get("301105"));
				        activity.product.companyName = data.get("301106");
				        activity.product.riskLevel = data.get("301107");
				        
				        activity.product.startDate = data.get("301108");
				        activity.product.endDate = data.get("301109");
				        activity.product.status = data.get("301114");
				        // Amounts and the rate go through MoneyFormat. All other fields are copied
				        // as raw strings, and are null where the key is absent.
				        activity.product.minAmount = MoneyFormat.formatAmount(data.get("301111"));
				        activity.product.maxAmount = MoneyFormat.formatAmount(data.get("301112"));
				        activity.product.description = data.get("301113");
				        activity.product.tradeRule = data.get("301114");
				        activity.product.minRedeemAmount = MoneyFormat.formatAmount(data.get("301116"));
				        activity.product.maxRedeemAmount = MoneyFormat.formatAmount(data.get("301117"));
				        
				        activity.product.buyTime = data.get("301118");
				        activity.product.confirmTime = data.get("301119");
				        activity.product.incomeTime = data.get("301120");
				        activity.product.arriveTime = data.get("301121");
				        activity.product.protocol = data.get("301122");
				        activity.product.remark = data.get("301123");
				        
				        break;
                   }

                    // The status query runs even when no row matched, with the product fields left
                    // as they were.
                    activity.queryProductStatus();
                } else {
                	String tip = activity.getResources().getString(R.string.wopay_finance_pull_to_retry);
                    if (!TextUtils.isEmpty(responseResult.getReason())) {
                    	tip = responseResult.getReason();
                    	tip = MessageFormat.format(activity.getResources().getString(R.string.wopay_finance_pull_to_retry2), tip);
                    	activity.onClose();
                        activity.showToast(tip);
                    } else {
                    	activity.onClose();
                        activity.showError(tip);
                    }
                }
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}
}
