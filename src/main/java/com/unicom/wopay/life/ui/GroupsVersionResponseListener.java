/*
 * Handles the version reply. It stores returned version rows, rebuilds the server base from the
 * database and loads the home page. If still no base can be built, it shows the error page, so the
 * version request is never repeated from here.
 */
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

	GroupsVersionResponseListener(GroupsActivity activity)
	{
		this.activity = activity;
	}

	public void onResponse(XmlPullParser response)
	{
		activity.hideLoading();
		ResponseResult result = XmlResponseParser.parseFullResults(response);
			// Rows are saved only for code "0" with at least one row; otherwise the build below
			// uses whatever is already stored.
			if(result != null && result.getResultCode().equals("0") && result.getRows() != null && result.getRows().size() > 0)
			{
				ContentDao dao = new ContentDao(activity.getContentResolver());
				dao.saveVersions(result.getRows());
			}
			// Reads from the database, so it has to run after saveVersions for the new rows to
			// take effect.
			String ip_port = activity.buildServerBaseUrl();
			if(!TextUtils.isEmpty(ip_port))
				try
				{

					// Uses the same format as loadHomeUrl: base, ";jsessionid=", session id,
					// "?backurl=" and the twice-encoded shopUrl.
					activity.homeUrl = (new StringBuilder(String.valueOf(ip_port))).append(";jsessionid=").append(activity.sessionHelper.getSessionId()).append("?backurl=").append(URLEncoder.encode(URLEncoder.encode(activity.shopUrl, "UTF-8"), "UTF-8")).toString();
					Logger.error(GroupsActivity.TAG, (new StringBuilder("homeUrl=")).append(ip_port).toString());
					// This path also records the URL with setUrl and binds the WebView.
					activity.setUrl(activity.homeUrl);

					activity.webView3.loadUrl(activity.homeUrl);
					activity.bindWebView(activity.webView3, GroupsActivity.TAG);
				}
				catch(Exception e)
				{

					activity.showLoadError();
					e.printStackTrace();
				}
			else
				activity.showLoadError();


	}

	final GroupsActivity activity;

}
