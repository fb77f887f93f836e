/*
 * Handles the shop-address reply: on success it decrypts the shop URL into the activity and starts
 * building the home page; otherwise it shows the error page.
 */
package com.unicom.wopay.life.ui;

import com.android.volley.Response;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.crypto.CryptoUtils;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

final class GroupsShopUrlResponseListener
	implements Response.Listener<XmlPullParser>
{

	GroupsShopUrlResponseListener(GroupsActivity activity)
	{
		this.activity = activity;
	}


	public void onResponse(XmlPullParser response)
	{
		activity.hideLoading();
			ResponseResult result = XmlResponseParser.parseFullResults(response);
			// Both "00000" and "0" count as success; a null result or any other code leads to the
			// error page.
			if(result != null && (result.getResultCode().equals("00000") || result.getResultCode().equals("0")))
			{
				// The encrypted shop URL comes back in the reason field. It must be stored before
				// loadHomeUrl, which encodes it into the backurl parameter.
				activity.shopUrl = CryptoUtils.decrypt(result.getReason());
				Logger.error(GroupsActivity.TAG, (new StringBuilder("shopUrl=")).append(activity.shopUrl).toString());
				activity.loadHomeUrl();

			} else
			{

				activity.showLoadError();

			}
	}

	final GroupsActivity activity;

}
