/*
 * Builds the finance product list from a paged XML reply. Each row appends to the activity's
 * cachedProducts: a total-assets entry (page 1, logged in), a regular product, or a fund entry
 * typed 002 placed ahead of the first unpinned product that is not on sale. A fourth row kind sets
 * lastPage instead. After the rows, the whole cache is copied into productList with one entry
 * pinned at the top. The adapter is then refreshed and pageNumber advances. cachedProducts
 * therefore accumulates across pages until a pull reset clears it, while productList is rebuilt
 * from it on every successful reply.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.text.MessageFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ProductListResponseListener implements Listener {

	private final FinanceProductMainActivity activity;

	ProductListResponseListener(
			FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	public void onProductListResponse(XmlPullParser xmlPullParser) {

		// onClose is called before anything else on every reply.
		activity.onClose();

		// The banner request fires on every list reply while logged in, before parsing. It
		// therefore runs even when this reply turns out to be an error.
		if (activity.helper.isLoggedIn()) {

			activity.loadBanner();
		}

		ResponseResult responseResult = XmlResponseParser
				.parseExtendedResults(xmlPullParser);
		if (responseResult != null) {
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				if (responseResult.getRows() != null
						&& responseResult.getRows().size() > 0) {
					for (int i = 0; i < responseResult.getRows().size(); i++) {
						HashMap<String, String> kvMap = responseResult.getRows()
								.get(i);
						// The login check is part of this condition, so when logged out a 201101
						// row falls through to the 301101, 401101 and 501101 checks. When logged
						// in but past page 1, the row is ignored.
						if (kvMap.containsKey("201101") && activity.helper.isLoggedIn()) {
							if (activity.pageNumber == 1) {
								FinanceProduct financeProduct = new FinanceProduct();
								String rvalueStr = kvMap.get("201101");
								financeProduct.collectedAmount = MoneyFormat
										.formatAmountDecimals(rvalueStr);

								// An empty productType keeps this entry out of the 002 checks.
								// pinned marks it for the logged-in pinning step. Its productName
								// is not assigned here, which the item click listener tests to
								// open the assets screen from the first row. The entry is kept
								// only when the amount string is non-empty.
								financeProduct.productType = "";
								financeProduct.pinned = true;

								if (!TextUtils.isEmpty(rvalueStr)) {
									activity.cachedProducts.add(financeProduct);
								}
								Logger.error(FinanceProductMainActivity.LOG_TAG, "totalAssets:"
										+ rvalueStr);
							}
						} else if (kvMap.containsKey("301101")) {
							// Regular products are appended in reply order. Amounts and revenues
							// go through MoneyFormat, while collectedAmount from 301118 stays raw.
							FinanceProduct financeProduct = new FinanceProduct();
							financeProduct.productType = kvMap.get("301101");
							financeProduct.productId = kvMap.get("301102");
							financeProduct.productName = kvMap.get("301103");
							financeProduct.period = kvMap.get("301104");
							financeProduct.rate = MoneyFormat.formatPercent(kvMap
									.get("301105"));
							financeProduct.saleStart = kvMap.get("301106");
							financeProduct.saleEnd = kvMap.get("301107");
							financeProduct.minInvest = kvMap.get("301108");
							financeProduct.investStep = kvMap.get("301109");
							financeProduct.valueDate = kvMap.get("301110");
							financeProduct.remainingAmount = MoneyFormat
									.formatAmount(kvMap.get("301111"));
							financeProduct.totalAmount = MoneyFormat
									.formatAmount(kvMap.get("301112"));
							financeProduct.saleable = kvMap.get("301113");
							financeProduct.status = kvMap.get("301114");
							financeProduct.dailyRevenue = MoneyFormat
									.formatAmount(kvMap.get("301116"));
							financeProduct.monthlyRevenue = MoneyFormat
									.formatAmount(kvMap.get("301117"));
							financeProduct.collectedAmount = kvMap
									.get("301118");
							financeProduct.maxInvest = kvMap.get("301119");
							financeProduct.inviteType = kvMap.get("301120");
							financeProduct.inviteCode = kvMap.get("301121");
							financeProduct.protocol = kvMap.get("301122");
							financeProduct.extraInfo6 = kvMap.get("301123");

							activity.cachedProducts.add(financeProduct);
						} else if (kvMap.containsKey("401101")) {

							// added records whether the loop below inserted the fund; if not, the
							// fund is appended at the end.
							boolean added = false;
							// 删除之前的基金项，避免重复添加
							for (int k = 0; k < activity.cachedProducts.size(); k++) {

								if (!TextUtils
										.isEmpty(activity.cachedProducts.get(k).productType)
										&& activity.cachedProducts.get(k).productType
												.equals("002")) {
									activity.cachedProducts.remove(k);
								}
							}

							FinanceProduct financeProduct = new FinanceProduct();
							financeProduct.productType = "002";
							financeProduct.productId = kvMap.get("401101");
							financeProduct.productName = kvMap.get("401102");
							financeProduct.rate = MoneyFormat
									.formatTwoDecimals(kvMap.get("401103"));
							financeProduct.saleStart = kvMap.get("401104");
							financeProduct.collectedAmount = kvMap.get("401105");
							// These are static AppConfig fields shared across the app, overwritten
							// by each fund row parsed.
							AppConfig.fundName = kvMap.get("401107");
							AppConfig.fundNote = kvMap.get("401108");
							AppConfig.fundLink = kvMap.get("401109");
							AppConfig.fundPhone = kvMap.get("401110");

							// Pinned entries are skipped. The fund goes before the first unpinned
							// entry that has saleable 0 or a status other than UNOPEN or ONSALE.
							// Example: [pinned assets, P1 saleable 1 ONSALE, P2 saleable 0]
							// becomes [assets, P1, fund, P2].
							for (int j = 0; j < activity.cachedProducts.size(); j++) {

								if (!activity.cachedProducts.get(j).pinned) {

									Logger.error(FinanceProductMainActivity.LOG_TAG, "productNameAA1:"
											+ activity.cachedProducts.get(j).productName);

									if (activity.cachedProducts.get(j).saleable.equals("0")) {

										activity.cachedProducts
												.add(j, financeProduct);

										added = true;

										Logger.error(FinanceProductMainActivity.LOG_TAG,
												"productNameAA2:"
														+ activity.cachedProducts.get(j).productName);
										break;
									}
									else if (!(activity.cachedProducts.get(j).status
											.equals("UNOPEN") || activity.cachedProducts
											.get(j).status.equals("ONSALE"))) {
										Logger.error(FinanceProductMainActivity.LOG_TAG,
												"productNameAA4:"
														+ activity.cachedProducts.get(j).productName);

										activity.cachedProducts
												.add(j, financeProduct);

										added = true;
										break;
									} else {
										Logger.error(FinanceProductMainActivity.LOG_TAG,
												"productNameAA3:"
														+ activity.cachedProducts.get(j).productName);
									}
								}
							}

							if (!added) {
								activity.cachedProducts.add(financeProduct);
							}

							for (int k = 0; k < activity.cachedProducts.size(); k++) {
								Logger.error(FinanceProductMainActivity.LOG_TAG, "productNameAA:"
										+ activity.cachedProducts.get(k).productName);
							}

						} else if (kvMap.containsKey("501101")) {
							// The refresh listener compares pageNumber against this value to
							// decide whether another page is loaded.
							activity.lastPage = Integer.parseInt(kvMap
									.get("501101"));
							Logger.error(FinanceProductMainActivity.LOG_TAG, "totalPageNo:"
									+ activity.lastPage);
						}

					}

					// If nothing matches, index 0 is pinned. The cache is then copied into
					// productList with the pinned entry moved to the front: cache [A,B,C] with
					// maxIdx 1 gives [B,A,C]. An empty cache leaves productList empty.
					int maxIdx = 0;
					// When logged out, the first non-fund product that is saleable "1" with status
					// UNOPEN or ONSALE is pinned. When logged in, the first already pinned entry is
					// used.
					if (activity.cachedProducts.isEmpty()) {
						// Pinning is skipped for an empty cache because get(maxIdx) needs at least
						// one element.
						activity.productList.clear();
					} else if (!activity.helper.isLoggedIn()) {
						for (int j = 0; j < activity.cachedProducts.size(); j++) {

							Logger.error(FinanceProductMainActivity.LOG_TAG, "productName:"
									+ activity.cachedProducts.get(j).productName);

							// Example, logged out: cache [fund, P1 saleable 0, P2 saleable 1
							// ONSALE] pins P2 at index 2, giving productList [P2, fund, P1].
							if (!activity.cachedProducts.get(j).productType
									.equals("002")
									&& activity.cachedProducts.get(j).saleable
											.equals("1")
									&& (activity.cachedProducts.get(j).status
											.equals("UNOPEN") || activity.cachedProducts
											.get(j).status.equals("ONSALE"))) {
								maxIdx = j;
								break;
							}
						}

						// 置顶
						activity.selectedProduct = activity.cachedProducts
								.get(maxIdx);
						// Both lists hold the same objects, so the pinned flag also sticks to the
						// entry in cachedProducts. Later fund insertion then skips it.
						activity.selectedProduct.pinned = true;
						activity.productList.clear();
						activity.productList.addAll(activity.cachedProducts);
						activity.productList.remove(maxIdx);
						activity.productList.add(0, activity.selectedProduct);
					} else {
						for (int j = 0; j < activity.cachedProducts.size(); j++) {
							// Logged in, the first pinned entry wins, such as the total-assets
							// entry added from page 1.
							if (activity.cachedProducts.get(j).pinned) {
								maxIdx = j;
								break;
							}
						}

						// 置顶
						activity.selectedProduct = activity.cachedProducts
								.get(maxIdx);
						activity.selectedProduct.pinned = true;
						activity.productList.clear();
						activity.productList.addAll(activity.cachedProducts);
						activity.productList.remove(maxIdx);
						activity.productList.add(0, activity.selectedProduct);
					}

					// pageNumber advances only here on success, so after a failed reply it still
					// holds the page that failed.
					activity.errorLayout.setVisibility(View.GONE);
					activity.productAdapter.notifyDataSetChanged();

					activity.pageNumber++;
				} else {
					// A code of 0 with no rows: if the server gave a reason, only a toast built
					// from pull_to_retry2 and that reason is shown. Otherwise the error layout and
					// the retry message appear.
					String errorMsg = activity.getResources().getString(
							R.string.wopay_finance_pull_to_retry);
					if (!TextUtils.isEmpty(responseResult.getReason())) {
						errorMsg = responseResult.getReason();
						String toastMsg = MessageFormat.format(
								activity.getResources().getString(
										R.string.wopay_finance_pull_to_retry2),
								errorMsg);
						activity.showToast(toastMsg);
					} else {
						activity.errorLayout.setVisibility(View.VISIBLE);
						activity.showError(errorMsg);
					}
				}
			} else {
				// A non-zero code inverts the layout handling. With a reason, the error layout is
				// shown together with the toast; without one, only showError is called.
				String errorMsg = activity.getResources().getString(
						R.string.wopay_finance_pull_to_retry);
				if (!TextUtils.isEmpty(responseResult.getReason())) {
					errorMsg = responseResult.getReason();
					activity.errorLayout.setVisibility(View.VISIBLE);

					String toastMsg = MessageFormat.format(
							activity.getResources().getString(
									R.string.wopay_finance_pull_to_retry2),
							errorMsg);
					activity.showToast(toastMsg);
				} else {
					activity.showError(errorMsg);
				}
			}
		} else {
			// A null parse shows both the error layout and the retry message.
			String errorMsg = activity.getResources().getString(
					R.string.wopay_finance_pull_to_retry);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.showError(errorMsg);
		}

	}

	@Override
	public void onResponse(Object response) {
		onProductListResponse((XmlPullParser) response);
	}
}
