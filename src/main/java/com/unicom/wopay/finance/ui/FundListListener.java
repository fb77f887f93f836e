/*
 * Parses the held-fund reply into BonusProduct entries that replace the activity's accountList.
 * When exactly one fund is held, it also becomes the current fund. Its code is set on the activity
 * and on the user session, its yield and per-million revenue are shown, and its identity fields
 * are copied into activity.account. Every path closes the loading dialog first. Failures show a
 * toast, using the server reason when there is one.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class FundListListener implements Listener {

	final FinanceMammonAccountActivity activity;

	FundListListener(FinanceMammonAccountActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleFundList(XmlPullParser response) {
		activity.onClose();
		ResponseResult respResult = XmlResponseParser
				.parseFullResults(response);
		if (respResult == null) {
			String errorMsg = activity.getResources().getString(
					R.string.wopay_finance_server_is_too_busy);
			activity.showToast(errorMsg);

		} else {
			if (!TextUtils.isEmpty(respResult.getResultCode())
					&& respResult.getResultCode().equals("0")) {
				if (respResult.getRows() != null
						&& respResult.getRows().size() > 0) {
					// 更新持仓基金
					activity.accountList.clear();
					for (int i = 0; i < respResult.getRows().size(); i++) {
						HashMap<String, String> fundInfo = respResult
								.getRows().get(i);
						BonusProduct data = new BonusProduct();
						data.fundCode = fundInfo.get("201101");
						data.productName = fundInfo
								.get("201102");
						data.productType = fundInfo
								.get("201103");
						data.sevenDayYield = MoneyFormat
								.formatPercent(fundInfo
										.get("201104"));
						data.perMillionRevenue = MoneyFormat
								.formatAmountDecimals(fundInfo
										.get("201105"));
						data.productStatus = fundInfo
								.get("201106");

						activity.accountList.add(data);
					}

					// With two or more funds, nothing is chosen here; the current fund code and
					// the header fields keep their earlier values.
					if (activity.accountList.size() == 1) {
						Logger.error(FinanceMammonAccountActivity.TAG,
								"+++++++++++++++++++++++++fundCode="
										+ activity.accountList.get(0).fundCode);
						activity.fundCode = activity.accountList.get(0).fundCode;
						activity.helper.setCurrentFundCode(activity.fundCode);

						activity.sevenDayYieldTv.setText(activity.accountList
								.get(0).sevenDayYield);
						activity.perMillionRevenueTv
								.setText(activity.accountList
										.get(0).perMillionRevenue);
						// Only fundCode, productName, productType and productStatus are copied.
						// The amount and revenue fields of account are set in ProductInfoListener.
						activity.account.fundCode = activity.accountList.get(0).fundCode;
						activity.account.productName = activity.accountList
								.get(0).productName;
						activity.account.productType = activity.accountList
								.get(0).productType;
						activity.account.productStatus = activity.accountList
								.get(0).productStatus;

					}

				}
			} else {
				String errorMsg = activity.getResources().getString(
						R.string.wopay_finance_server_is_too_busy);
				if (!TextUtils.isEmpty(respResult.getReason()))
					errorMsg = respResult.getReason();
				activity.showToast(errorMsg);
				return;
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleFundList((XmlPullParser) response);

	}

}
