/*
 * Handles the city-list response for LifeGpsActivity. It parses the XML, turns each returned row
 * into an ItemInfo added to the activity's gpsItems, stores that list in the application and then
 * calls the activity's onClose. A missing response, a non-"0" result code or an empty row set each
 * ends in a toast, which uses the server's reason when one is given.
 */
package com.unicom.wopay.life.ui;

import android.text.TextUtils;

import com.unicom.wopay.life.model.ItemInfo;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class CityListResponseListener implements com.android.volley.Response.Listener {
	final LifeGpsActivity activity;

	CityListResponseListener(LifeGpsActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser xmlPullParser) {
		this.activity.dismissProgress();
		ResponseResult response = XmlResponseParser.parseFullResults(xmlPullParser);
		if (response == null) {
			this.activity.showToast("服务器无响应.");
		} else if ((!TextUtils.isEmpty(response.getResultCode())) && (response.getResultCode().equals("0"))) {
			if ((response.getRows() != null) && (response.getRows().size() > 0)) {
				for (HashMap<String, String> map : response.getRows()) {
					ItemInfo item = new ItemInfo();
					item.setTitle(map.get("201101"));
					// strip administrative suffixes from the region name
					item.setLink(map.get("201102").replaceAll("特别行政区", "").replaceAll("自治区", "").replaceAll("直辖市", ""));
					item.setSortOrder(AmountFormatter.parse(map.get("201107")));
					item.setType(map.get("201105"));
					// Items are appended, so rows from a repeated request add to whatever gpsItems
					// already holds.
					this.activity.gpsItems.add(item);
				}
				if ((this.activity.gpsItems != null) && (this.activity.gpsItems.size() > 0)) {
					MyApplication.getInstance().setLifeItems(this.activity.gpsItems);
				}
				this.activity.onClose();
			} else {
				String msg = "系统未返回数据";
				if (!TextUtils.isEmpty(response.getReason())) {
					msg = response.getReason();
				}
				this.activity.showToast(msg);
			}
		} else {
			String msg = "系统错误";
			if (!TextUtils.isEmpty(response.getReason())) {
				msg = response.getReason();
			}
			this.activity.showToast(msg);
		}
	}

	/**
	 * Volley hands over the payload as an Object, and the cast expects the request to have been
	 * built to produce an XmlPullParser.
	 */
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}
}
