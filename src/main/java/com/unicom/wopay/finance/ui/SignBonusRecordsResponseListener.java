/*
 * Loads the bonus product list for FinanceMammonSignAndGetBonusActivity from a parseFullResults
 * reply. A null result or a code other than "0" leads to onClose and a toast with the server's
 * reason or the server-busy text. On success with rows, productList is rebuilt from the rows. When
 * exactly one product results, submitBonusPurchase is called at once.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SignBonusRecordsResponseListener implements Listener {

    final FinanceMammonSignAndGetBonusActivity activity;

    SignBonusRecordsResponseListener(FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        // onClose is called inside each failure branch rather than up front, so the success path
        // does not call it.
        if (responseResult == null) {
            activity.onClose();
            String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showToast(tip);
        } else {
            if (TextUtils.isEmpty(responseResult.getResultCode())
                    || !responseResult.getResultCode().equals("0")) {
            	activity.onClose();
                String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                	tip = responseResult.getReason();
                }
                activity.showToast(tip);
            } else {
                if (responseResult.getRows() != null
                        && responseResult.getRows().size() > 0) {
                	// The list is cleared only once rows are present, so a success with no rows
                	// keeps the old list and shows nothing.
                	activity.productList.clear();
                	for (int i = 0; i < responseResult.getRows().size(); i++) {
                        HashMap<String, String> data = responseResult.getRows().get(i);
                        BonusProduct product = new BonusProduct();
                        
                        product.productCode = data.get("201101");
                        product.productName = data.get("201102");
                        product.companyName = data.get("201103");
                        // The rate is formatted as a percent and the amount as money. The other
                        // fields are raw strings, null when their key is absent.
                        product.rate = MoneyFormat.formatPercent(data.get("201104"));
                        product.amount = MoneyFormat.formatAmount(data.get("201105"));
                        product.productId = data.get("201106");
                        activity.productList.add(product);
                	}

                	// A single product triggers submitBonusPurchase at once; with two or more
                	// products, this listener does nothing further.
                	if (activity.productList.size() == 1) {
                		activity.submitBonusPurchase();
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
