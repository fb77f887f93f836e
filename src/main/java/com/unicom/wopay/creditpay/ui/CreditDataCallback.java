/*
 * Receives a query's outcome: an error message, a parsed ResponseResult, or a loading stop.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.response.ResponseResult;

public interface CreditDataCallback {

	void showError(String error);

	void onQueryResult(ResponseResult responseResult);

	void dismissLoading();

}
