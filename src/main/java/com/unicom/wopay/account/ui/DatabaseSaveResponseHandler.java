/*
 * Saves the rows of a Volley XML reply through ContentDao.saveVersions, using the activity's
 * content resolver.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.Response;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class DatabaseSaveResponseHandler implements Response.Listener {
    final LoginActivity activity;

    DatabaseSaveResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void saveResponseData(XmlPullParser stringXml) {
        ResponseResult result = XmlResponseParser.parseFullResults(stringXml);
        // Nothing is written unless the parsed result is non-null, its code is "0" and it has at
        // least one row; failures are dropped without any message.
        if ((result != null) && (result.getResultCode().equals("0"))) {
            if ((result.getRows() != null) && (result.getRows().size() > 0)) {
                // A new ContentDao is built for each reply.
                ContentDao dao = new ContentDao(activity.getContentResolver());
                dao.saveVersions(result.getRows());
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        saveResponseData((XmlPullParser) response);
    }
}
