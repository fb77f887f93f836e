/*
 * Handles failure of the shop-address request by logging the error type with its mapped message
 * and showing the local error page.
 */
package com.unicom.wopay.life.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

final class GroupsShopUrlErrorListener
	implements Response.ErrorListener
{

	GroupsShopUrlErrorListener(GroupsActivity activity)
	{
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error)
	{
		String state = VolleyErrorHelper.getErrorType(error);
		// If the error type is not a key in the map, errorMsg is null and the log line reads
		// "null".
		String errorMsg = ErrorMessages.getErrorMap().get(state);
		Logger.error(GroupsActivity.TAG, (new StringBuilder("state:")).append(state).append("===errorMsg:").append(errorMsg).toString());
		activity.showLoadError();
	}

	final GroupsActivity activity;

}
