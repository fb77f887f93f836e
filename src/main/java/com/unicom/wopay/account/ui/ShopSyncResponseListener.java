/*
 * Volley success callback that casts the response to an XmlPullParser, parses it into a
 * ResponseResult and stores the returned rows through a ContentDao built on the activity's
 * ContentResolver.
 */
package com.unicom.wopay.account.ui;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class ShopSyncResponseListener implements Listener {
    final GesturePassCreateActivity activity;

    ShopSyncResponseListener(GesturePassCreateActivity activity){
        this.activity = activity;
    }
    public void parseResponse(XmlPullParser parser){
        ResponseResult result = XmlResponseParser.parseFullResults(parser);
        // Rows are saved only when parsing gave a result, its code is "0" and at least one row
        // came back; any other response is dropped silently.
        if(result != null && result.getResultCode().equals("0") && result.getRows() !=null
                && result.getRows().size() > 0){
            ContentDao dao = new ContentDao(activity.getContentResolver());
            dao.saveVersions(result.getRows());
        }
    }
    @Override
    public void onResponse(Object o) {
        parseResponse((XmlPullParser) o);
    }
}
