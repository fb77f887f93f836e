/*
 * Volley success callback for the version request from LoginServices.requestContacts, which is the
 * last step of the login chain. It parses the XML reply and stores the rows through ContentDao
 * only when parsing gave a result, the result code is "0" and at least one row came back. In every
 * case it then stops LoginServices.
 */
package com.unicom.wopay.sys.service;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class ContactSyncResponseListener implements Listener {

	final LoginServices service;
	
	ContactSyncResponseListener(LoginServices service) {
		this.service = service;
	}
	
	public void handleContactSyncResponse(XmlPullParser parser) {
		
		ResponseResult result = XmlResponseParser.parseFullResults(parser);
		if(result != null 
				&& result.getResultCode().equals("0") 
				&& result.getRows() != null 
				&& result.getRows().size() > 0) {
			ContentDao contentDao = new ContentDao(service.getContentResolver());
			contentDao.saveVersions(result.getRows());
		}
		
		service.stopSelfSafely();
	}

	@Override
	public void onResponse(Object response) {
		handleContactSyncResponse((XmlPullParser) response);
	}
	
}
