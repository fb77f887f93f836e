/*
 * Error callback for WalletModel.loadMenuList's menu request. It closes the progress dialog and
 * maps the Volley error to a code and its ErrorMessages text. It then only logs both under
 * WalletModel.TAG and shows nothing to the user.
 */
package com.unicom.wopay.wallet.model;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class LoadErrorListener implements ErrorListener {

	final WalletModel model;
	LoadErrorListener(WalletModel model){
		this.model = model;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		model.hideProgress();
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
		
		Logger.error(WalletModel.TAG, "state:"+errorCode+"===errorMsg:"+errorMsg);
	}

}
