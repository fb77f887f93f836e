/*
 * Saves version data from a successful sync reply: the parsed rows are written to the local
 * content provider through ContentDao.saveVersions.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 成功时把返回的数据存入本地数据库
 */
class SyncResponseListener implements com.android.volley.Response.Listener {

    final GesturePassUnlockActivity activity;

    SyncResponseListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser
                .parseFullResults(parser);
        // A null result, a code other than "0", or a null or empty row list is dropped silently,
        // with no toast and no progress change.
        if (response != null && response.getResultCode().equals("0")) {

            if (response.getRows() != null && response.getRows().size() > 0) {
                ContentDao contentDao = new ContentDao(activity.getContentResolver());
                contentDao.saveVersions(response.getRows());
            }
        }
    }
}
