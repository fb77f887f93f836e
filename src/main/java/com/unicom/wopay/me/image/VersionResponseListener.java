/*
 * Handles the version response. It parses the XML into a ResponseResult and closes the loading
 * dialog, then either toasts a failure or stores the first row and its version before posting
 * message 1 so CheckHandler runs compareVersion.
 */
package com.unicom.wopay.me.image;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.android.volley.Response.Listener;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class VersionResponseListener implements Listener {

    final UpdateManager manager;

    VersionResponseListener(UpdateManager manager) {
        this.manager = manager;
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        manager.dismissProgressDialog();

        if (result == null) {
            manager.showToast("服务器无响应.");
            return;
        }

        // Any result code other than "0" is a failure; the server's reason is shown when it isn't
        // empty.
        if (!result.getResultCode().equals("0")) {
            final String msg;
            if (!TextUtils.isEmpty(result.getReason()))
                msg = result.getReason();
            else
                msg = "服务器返回数据异常";

            manager.showToast(msg);
            return;
        }

        if (result.getRows() == null || result.getRows().size() == 0) {
            manager.showToast("服务器未返回数据");
            return;
        }
        if (result.getResultCode().equals("0") && result.getRows() != null && result.getRows().size() > 0) {
            // Only the first row is used, and it replaces any earlier static versionInfo.
            UpdateManager.versionInfo = result.getRows().get(0);
            String versionName = UpdateManager.versionInfo.get("201104");
            // A missing or empty version under 201104 stops here, before any comparison.
            if (versionName == null || "".equals(versionName)) {
                manager.showToast("解析服务器版本号失败");
                return;
            }
            UpdateManager.serviceVersion = versionName;
            // Posting through the handler runs compareVersion on the handler's thread after both
            // statics are set.
            manager.handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects XmlRequest to deliver an XmlPullParser; anything else throws
        // ClassCastException.
        handleResponse((XmlPullParser) response);
    }
}
