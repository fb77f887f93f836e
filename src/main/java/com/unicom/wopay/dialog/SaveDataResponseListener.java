/*
 * Stores version data from an XML reply. All rows are saved only when the parse succeeds, the code
 * is "0" and at least one row exists; any other reply is dropped without feedback to the user.
 */
package com.unicom.wopay.dialog;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class SaveDataResponseListener implements Listener {
	final LoginVerifyDialog owner;
	SaveDataResponseListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}

	public void parseResponse(XmlPullParser parser){
		ResponseResult result = XmlResponseParser.parseFullResults(parser);

		//将解析结果存储
		if(result!=null
				&&result.getResultCode().equals("0")
				&&result.getRows()!=null&&result.getRows().size()>0){
			//将数据存入数据库
			ContentDao contentDao = new ContentDao(owner.context.getContentResolver());
			// A new ContentDao is built over the owner's content resolver for each qualifying
			// reply, and every row is passed to it.
			contentDao.saveVersions(result.getRows());
		}
	}

}
