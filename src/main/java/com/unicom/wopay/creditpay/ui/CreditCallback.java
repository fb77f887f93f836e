/*
 * Receives a request's outcome: an error message, result fields, or a progress stop.
 */
package com.unicom.wopay.creditpay.ui;

import java.util.HashMap;

public interface CreditCallback {

	void showError(String error);

	void onResult(HashMap<String, String> data);

	void hideProgress();

}
