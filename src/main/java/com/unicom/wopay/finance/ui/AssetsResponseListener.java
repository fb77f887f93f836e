/*
 * Turns the assets query reply into screen state for FinanceMyAssetsActivity. The XML is read with
 * XmlResponseParser.parseExtendedResults. Three cases end in a toast carrying the server's reason
 * or, without a reason, the error view with the retry text: a null result, a result code other
 * than "0", or a success with no rows. A success with rows fills totalAssetsText, totalAssetsView
 * and assetsList, and updateAssetsView is called once after every row has been read.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.AssetItem;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.text.MessageFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class AssetsResponseListener implements Listener {

    final FinanceMyAssetsActivity activity;

    AssetsResponseListener(FinanceMyAssetsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        // onClose runs before parsing, so it happens on every path, including the failure ones.
        activity.onClose();
        ResponseResult responseResult = XmlResponseParser.parseExtendedResults(response);

        if (responseResult == null) {
            String tip = activity.getResources().getString(R.string.wopay_finance_pull_to_retry);
            activity.showError(tip);
        } else {
            // An empty or missing result code counts as a failure, just like any code other than
            // "0". A reason from the server is put into the wopay_finance_pull_to_retry2 pattern
            // and toasted; without one, the plain retry text goes to showError.
            if (TextUtils.isEmpty(responseResult.getResultCode())
                    || !responseResult.getResultCode().equals("0")) {
                String tip = activity.getResources().getString(R.string.wopay_finance_pull_to_retry);
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    tip = responseResult.getReason();
                    tip = MessageFormat.format(activity.getResources().getString(R.string.wopay_finance_pull_to_retry2), tip);
                    activity.showToast(tip);
                } else {
                    activity.showError(tip);
                }
            } else {
                if (responseResult.getRows() != null
                        && responseResult.getRows().size() > 0) {
                    // The total is reset to the "--.--" placeholder before the loop, so it keeps
                    // that text when no row carries key 201101. totalAssetsView itself is written
                    // only when such a row is found.
                    activity.totalAssetsText = "--.--";
                    // Each row is classified by the first key it holds, checked in the order
                    // 201101, 301101, 401101; a row with none of them is skipped. assetsList is
                    // appended to and not cleared here, so it keeps earlier items unless the
                    // activity emptied it beforehand.
                    for (int i = 0; i < responseResult.getRows().size(); i++) {
                        HashMap<String, String> data = responseResult.getRows().get(i);
                        Logger.error(FinanceMyAssetsActivity.TAG, "bean size=" + Integer.toString(responseResult.getRows().size()));
                        // If several rows carry 201101, the last one sets both totalAssetsText and
                        // the view.
                        if (data.containsKey("201101")) {
                        	activity.totalAssetsText = data.get("201101");
                        	activity.totalAssetsView.setText(MoneyFormat.formatAmountDecimals(activity.totalAssetsText));
                        } else if (data.containsKey("301101")) {
                        	Logger.error(FinanceMyAssetsActivity.TAG, "data.containsKey 301101");
                            AssetItem assets = new AssetItem();
                            assets.productId = data.get("301101");
                            // Amount, income and total income go through MoneyFormat.formatAmount,
                            // and the rate through formatPercent. Every other field is the raw
                            // string, or null where its key is absent.
                            assets.amount = MoneyFormat.formatAmount(data.get("301102"));
                            assets.productCode = data.get("301103");
                            assets.productName = data.get("301104");
                            assets.productType = data.get("301105");
                            assets.companyName = data.get("301106");
                            assets.investDirection = data.get("301107");
                            assets.rate = MoneyFormat.formatPercent(data.get("301108"));
                            assets.protocol = data.get("301109");
                            assets.status = data.get("301113");
                            assets.riskLevel = data.get("301117");
                            assets.buyTime = data.get("301120");
                            assets.confirmTime = data.get("301121");
                            assets.redeemTime = data.get("301122");
                            assets.serialNo = data.get("301123");
                            
                            assets.income = MoneyFormat.formatAmount(data.get("301124"));
                            assets.totalIncome = MoneyFormat.formatAmount(data.get("301125"));
                             
                        	activity.assetsList.add(assets);
                        	Logger.error(FinanceMyAssetsActivity.TAG, "add assetsList");
                        } else if (data.containsKey("401101")) {
                        	// These rows are inserted at index 0 rather than appended, so they
                        	// come before the 301101 items; of two such rows, the later one ends
                        	// up first. Their amount uses formatAmountDecimals, unlike the 301101
                        	// rows.
                        	AssetItem bonus = new AssetItem();
                        	bonus.productCode = data.get("401101");
                        	bonus.productName = data.get("401102");                        	
                        	bonus.amount = MoneyFormat.formatAmountDecimals(data.get("401103"));
                        	bonus.date = data.get("401104");
                        	activity.assetsList.add(0, bonus);
                        	Logger.error(FinanceMyAssetsActivity.TAG, "add assetsList2");
                        }
                        


                    }

                    // Reached only on the rows branch, after every row has been processed.
                    activity.updateAssetsView();


                } else {
                    // A success code with no rows is handled like a failed code: a toast with the
                    // reason, or the error view with the retry text.
                    String tip = activity.getResources().getString(R.string.wopay_finance_pull_to_retry);
                    if (!TextUtils.isEmpty(responseResult.getReason())) {
                    	tip = responseResult.getReason();
                    	tip = MessageFormat.format(activity.getResources().getString(R.string.wopay_finance_pull_to_retry2), tip);
                        activity.showToast(tip);
                    } else {
                        activity.showError(tip);
                    }
                }
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		// The cast requires the request to deliver an XmlPullParser; any other type throws
		// ClassCastException.
		handleResponse((XmlPullParser)response);
	}
}
