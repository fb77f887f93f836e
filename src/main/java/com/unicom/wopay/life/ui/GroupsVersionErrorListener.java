/*
 * Handles failure of the version request by showing the local error page, without logging and
 * without retrying.
 */
package com.unicom.wopay.life.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GroupsVersionErrorListener
	implements Response.ErrorListener
{

	GroupsVersionErrorListener(GroupsActivity activity)
	{
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error)
	{
		activity.showLoadError();
	}

	final GroupsActivity activity;

}
