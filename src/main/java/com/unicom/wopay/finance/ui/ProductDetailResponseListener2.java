/*
 * Handles the product detail reply by reading only the first row, storing server time and the
 * formatted remaining balance on the activity and product. With a positive balance, a refresh
 * recalculates the remaining time. Otherwise, invite type and code decide between loadProductInfo
 * and the invitation code screen. A zero or negative balance marks the button sold out. Parse,
 * code and empty-row failures show the server reason or a busy message.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ProductDetailResponseListener2 implements Listener {
	private final FinanceProductDetailActivity activity;

	ProductDetailResponseListener2(FinanceProductDetailActivity activity) {
		this.activity = activity;
	}

	public void onProductDetailResponse(XmlPullParser xmlPullParser) {

		// onClose is called here only when needsRefresh is set.
		if (activity.needsRefresh)
			activity.onClose();

		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(xmlPullParser);
		if (responseResult != null) {
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				if (responseResult.getRows() != null
						&& responseResult.getRows().size() > 0) {
					HashMap<String, String> kvMap = responseResult.getRows()
							.get(0);

					// serverTime is stored before any balance check, so it is updated even when
					// the balance is missing or sold out; it is null if the key is absent.
					activity.serverTime = kvMap.get("201102");

					if (kvMap.containsKey("201101")) {
						String productBalance = kvMap.get("201101");
						try {
							// 剩余金额
							activity.product.remainingAmount = MoneyFormat
									.formatAmount(productBalance);

							// The raw string is compared, not the formatted one. A value that
							// fails to parse, including null, lands in the catch and disables
							// submit.
							if (Double.parseDouble(productBalance) > 0) {

								if (activity.needsRefresh) {

									activity.calculateRemainTime();

								} else {
									// Across the three branches, every case calls loadProductInfo
									// except one: the invitation code screen opens only when the
									// code is empty and the type is not 2.
									if (!activity.product.inviteType
											.equals("1")
											&& !activity.product.inviteType
													.equals("2")
											&& !TextUtils
													.isEmpty(activity.product.inviteCode)) {
										activity.loadProductInfo();

									} else if (TextUtils
											.isEmpty(activity.product.inviteCode)) {
										// 邀请码为空

										if (activity.product.inviteType
												.equals("2")) {
											activity.loadProductInfo();
										} else {
											Intent intent = new Intent(
													activity,
													FinanceInvitationCodeActivity.class);
											intent.putExtra("product",
													activity.product);
											activity.startActivityForResult(
													intent, 0);
										}
									} else {

										activity.loadProductInfo();
									}
								}

							} else {

								// 售罄
								activity.submitBtn.setEnabled(false);
								activity.submitBtn.setText("抢完了");
							}
						} catch (Exception e) {
							activity.submitBtn.setEnabled(false);
						}
					} else {
						// A first row without 201101 disables submit and shows no message.
						activity.submitBtn.setEnabled(false);
					}

				} else {
					String errorMsg = activity
							.getResources()
							.getString(
									R.string.wopay_finance_server_is_too_busy);
					if (!TextUtils.isEmpty(responseResult.getReason()))
						errorMsg = responseResult.getReason();

					activity.showError(errorMsg);
				}
			} else {
				String errorMsg = activity
						.getResources()
						.getString(
								R.string.wopay_finance_server_is_too_busy);
				if (!TextUtils.isEmpty(responseResult.getReason()))
					errorMsg = responseResult.getReason();

				activity.showError(errorMsg);
			}
		} else {
			String errorMsg = activity
					.getResources()
					.getString(R.string.wopay_finance_server_is_too_busy);

			activity.showError(errorMsg);
		}
	}

	@Override
	public void onResponse(Object response) {
		onProductDetailResponse((XmlPullParser) response);
	}
}
