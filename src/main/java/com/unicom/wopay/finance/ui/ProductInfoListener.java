/*
 * Fills activity.account and the account text views from a product-info reply. The returned
 * product code becomes the current fund code in both the activity and the user session. On success
 * the method calls loadRevenue and leaves the loading dialog open. It closes the dialog only on
 * the failure paths.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ProductInfoListener implements Listener {

	final FinanceMammonAccountActivity activity;

	ProductInfoListener(
			FinanceMammonAccountActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleProductInfo(XmlPullParser response) {
		ResponseResult respResult = XmlResponseParser
				.parseFullResults(response);
		if (respResult == null) {
			String errorMsg = activity.getResources().getString(
					R.string.wopay_finance_server_is_too_busy);
			activity.showToast(errorMsg);
			activity.onClose();
		} else {
			if (!TextUtils.isEmpty(respResult.getResultCode())
					&& respResult.getResultCode().equals("0")) {
				if (respResult.getRows() != null
						&& respResult.getRows().size() > 0) {
					// Only the first row is used.
					HashMap<String, String> fundInfo = respResult
							.getRows().get(0);

					// yesterdayRevenue is formatted with formatAmount, while the other amounts use
					// formatAmountDecimals.
					activity.account.yesterdayRevenue = MoneyFormat
							.formatAmount(fundInfo.get("201101"));
					activity.account.totalAmount = MoneyFormat
							.formatAmountDecimals(fundInfo.get("201102"));
					activity.account.totalRevenue = MoneyFormat
							.formatAmountDecimals(fundInfo.get("201103"));
					activity.account.sevenDayYield = MoneyFormat
							.formatPercent(fundInfo.get("201104"));
					activity.account.productCode = fundInfo.get("201105");
					activity.fundCode = activity.account.productCode;
					activity.helper.setCurrentFundCode(activity.fundCode);
					Logger.error(FinanceMammonAccountActivity.TAG,
							"+++++++++++++++++++++++++currProductCode="
									+ activity.account.productCode);
					activity.account.perMillionRevenue = MoneyFormat
							.formatAmountDecimals(fundInfo.get("201106"));
					activity.account.perMonthRevenue = MoneyFormat
							.formatAmountDecimals(fundInfo.get("201107"));

					activity.account.dividendType = fundInfo
							.get("201108");
					activity.account.accountFlag = fundInfo.get("201109");

					activity.yesterdayRevenueTv.setText(activity.account.yesterdayRevenue);
					activity.totalRevenueTv.setText(activity.account.totalRevenue);
					activity.totalAmountTv.setText(activity.account.totalAmount);
					activity.perMonthRevenueTv.setText(activity.account.perMonthRevenue);

					// The total is compared as a string, so the redeem button is disabled only
					// when formatAmountDecimals returned exactly "0.00".
					if (activity.account.totalAmount.equals("0.00"))
						activity.findViewById(R.id.btn_wopay_finance_mammon_redeem)
								.setEnabled(false);
					else
						activity.findViewById(R.id.btn_wopay_finance_mammon_redeem)
								.setEnabled(true);
					
					// Both branches call loadRevenue. A yield of exactly "0.00%" only skips
					// updating the yield and per-million views, which keep their earlier text.
					if (activity.account.sevenDayYield.equals("0.00%")) {
						activity.loadRevenue();
					} else {
						activity.sevenDayYieldTv.setText(activity.account.sevenDayYield);
						activity.perMillionRevenueTv.setText(activity.account.perMillionRevenue);
						activity.loadRevenue();
					}
					
					// Logs account.fundCode, which this method does not update, not the
					// productCode read above.
					Logger.error(FinanceMammonAccountActivity.TAG,
							"+++++++++++++++++++++++++CXB01 mammon fundCode22="
									+ activity.account.fundCode);
				} else {
					// A success with no rows is reported as the generic busy message.
					activity.showToast(activity.getResources().getString(
							R.string.wopay_finance_server_is_too_busy));
					activity.onClose();
				}
			} else {
				String errorMsg = activity.getResources().getString(
						R.string.wopay_finance_server_is_too_busy);
				activity.onClose();
				if (!TextUtils.isEmpty(respResult.getReason()))
					errorMsg = respResult.getReason();

				activity.showToast(errorMsg);
				return;
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleProductInfo((XmlPullParser) response);
	}

}
