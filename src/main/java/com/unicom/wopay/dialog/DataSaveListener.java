/*
 * Parses an XML reply with XmlResponseParser and, only when the result code is "0" and at least
 * one row came back, saves those rows through ContentDao.saveVersions using the owner's content
 * resolver. A null parse, another code or an empty row list is ignored without any message.
 */
package com.unicom.wopay.dialog;

import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class DataSaveListener implements com.android.volley.Response.Listener<XmlPullParser> {
    final LoginDialog owner;

    DataSaveListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(XmlPullParser dataObject) {
        parseResponse(dataObject);
    }

    public void parseResponse(XmlPullParser response) {
        ResponseResult rs = XmlResponseParser.parseFullResults(response);
        // The null check has to come before getResultCode, because parseFullResults can return
        // null.
        if (rs != null && rs.getResultCode().equals("0")) {
            if (rs.getRows() != null && rs.getRows().size() > 0) {
                ContentDao dao = new ContentDao(owner.context.getContentResolver());
                dao.saveVersions(rs.getRows());
            }
        }
    }

}
