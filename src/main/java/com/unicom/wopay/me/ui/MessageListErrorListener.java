/*
 * When the message list request fails, it shows a message looked up by error type and then calls
 * onClose().
 */
package com.unicom.wopay.me.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class MessageListErrorListener implements Response.ErrorListener {

	final MessageActivity activity;
	
	MessageListErrorListener(final MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		// Network and generic errors get the app's own no-network string instead of the table
		// entry.
		if( "NetworkError".equals(state)|| "GenericError".equals(state)){
			errorMsg = activity.getString(R.string.wopay_comm_network_not_power_pull);
		}
		activity.showToast(errorMsg);
		activity.onClose();
	}

}
