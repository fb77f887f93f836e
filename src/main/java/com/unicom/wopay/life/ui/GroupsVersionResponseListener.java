package com.unicom.wopay.life.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;

final class GroupsVersionResponseListener
	implements Response.Listener<XmlPullParser>
{

	GroupsVersionResponseListener(GroupsActivity groupsactivity)
	{
		this.groupsactivity = groupsactivity;
	}

	public void onResponse(XmlPullParser response)
	{
		groupsactivity.hideLoading();
		ResponseResult result = XmlResponseParser.parseFullResults(response);
			// Versions are saved only for code "0" with at least one row. Otherwise the stored
			// rows stay as they were, and the base is built from them anyway.
			if(result != null && result.getResultCode().equals("0") && result.getRows() != null && result.getRows().size() > 0)
			{
				ContentDao dao = new ContentDao(groupsactivity.getContentResolver());
				dao.saveVersions(result.getRows());
			}
			// An empty base after the refresh means no usable paySSO entry exists, so the error
			// page is shown.
			String ip_port = groupsactivity.buildServerBaseUrl();
			if(!TextUtils.isEmpty(ip_port))
				try
				{

					// This is the same home URL as in loadHomeUrl, built from the shopUrl that the
					// first request stored.
					groupsactivity.homeUrl = (new StringBuilder(String.valueOf(ip_port))).append(";jsessionid=").append(groupsactivity.sessionHelper.getSessionId()).append("?backurl=").append(URLEncoder.encode(URLEncoder.encode(groupsactivity.shopUrl, "UTF-8"), "UTF-8")).toString();
					Logger.error(GroupsActivity.TAG, (new StringBuilder("homeUrl=")).append(ip_port).toString());
					// This path also records the URL with setUrl and binds the WebView.
					groupsactivity.setUrl(groupsactivity.homeUrl);

					groupsactivity.webView3.loadUrl(groupsactivity.homeUrl);
					groupsactivity.bindWebView(groupsactivity.webView3, GroupsActivity.TAG);
				}
				catch(Exception e)
				{

					groupsactivity.showLoadError();
					e.printStackTrace();
				}
			else
				groupsactivity.showLoadError();


	}

	final GroupsActivity groupsactivity;

}
