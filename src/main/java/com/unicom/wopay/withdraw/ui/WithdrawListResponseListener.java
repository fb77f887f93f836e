/*
 * Handles a Volley reply for the card list by parsing the XML, then either shows a toast for a
 * missing reply, a non-zero result code or no rows, or fills the activity's cards from the rows.
 * Every path hides the loading indicator first and redraws the view last.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

class WithdrawListResponseListener implements com.android.volley.Response.Listener<XmlPullParser> {

	final WithdrawListActivity activity;
	WithdrawListResponseListener(WithdrawListActivity activity){
		this.activity = activity;
	}	
	
	public void handleResponse(XmlPullParser result){
		activity.dismissLoading();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(result);
		if(responseResult == null){
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
			activity.refreshView();
			return ;
		}
		// Any result code other than the string "0" counts as a failure, and a null code would
		// throw here.
		if(!responseResult.getResultCode().equals("0")){
			String errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
			// The server's reason text is preferred, and the generic message is used only when the
			// reason is null or empty.
			if(!TextUtils.isEmpty(responseResult.getReason())){
    			errorMsg = responseResult.getReason();
    		}
			activity.showToast(errorMsg);
			activity.refreshView();
			return ;
		}
		ArrayList<HashMap<String,String>> maps = responseResult.getRows();
		// A successful reply with no rows shows a toast and redraws the view; the current list is not refilled.
		if(maps == null || maps.size() == 0){
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
			activity.refreshView();
			return ;
		}
		// Each map is one row of the reply and is passed whole to fillCards.
		activity.fillCards(maps);
		activity.refreshView();
	}	
	
	@Override
	public void onResponse(XmlPullParser response) {
		handleResponse(response);
	}

}
