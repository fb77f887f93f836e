/*
 * Runs one heartbeat poll for PollingService: it builds the parameter list, posts it to the
 * HEARTBEAT module URL and leaves the parsed reply in service.heartbeatListener. On success it
 * only signals service.handler, with -222 when tactics arrived and -111 when messages did; the
 * handler and MessageDispatchTask later read that same heartbeatListener.
 */
package com.unicom.wopay.sys.service;

import android.text.TextUtils;

import com.unicom.wopay.sys.message.MessageParser;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.UrlBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

//发送请求去
class HeartbeatTask implements Runnable {
    final PollingService service;
    final String type;

    HeartbeatTask(PollingService service, String s) {
        this.service = service;
        type = s;
    }

    public void run() {
        ArrayList params = service.buildRandomParams(service.getApplicationContext());
        Logger.error("pollingservice", "TYPE IS === " + type);
        // k carries the polling type, did the device id, v the app version, and ui the user id.
        params.add(new BasicNameValuePair("k", type));
        params.add(new BasicNameValuePair("did", DeviceInfo.getDeviceId2(service.getApplicationContext())));
        // A failure reading the app version is only printed; the request still goes out, just
        // without v.
        try {
            params.add(new BasicNameValuePair("v", DeviceInfo.getAppVersion(service.getApplicationContext())));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // ui is added only when the session holds a non-empty user id.
        if (service.userSession.getAccountInfo() != null && !TextUtils.isEmpty(service.userSession.getAccountInfo().getUserId()))
            params.add(new BasicNameValuePair("ui", service.userSession.getAccountInfo().getUserId()));
        // A fresh parser is installed before posting, so a reply from an earlier run is never
        // reused; it is shared state that PollingHandler and MessageDispatchTask read later.
        service.heartbeatListener = new MessageParser();
        // The service's query string is appended directly to the HEARTBEAT module URL.
        String url = (new StringBuilder(String.valueOf(UrlBuilder.getModuleUrl(service.getApplicationContext(), "HEARTBEAT")))).append(service.buildQueryString()).toString();
        Logger.error("sys", "url======" + url);
        // Success needs both a return value of 1 from postRequest and a result code of "0" in the
        // parsed reply; otherwise nothing is signalled.
        if (url != null && !url.equals("") && PollingService.postRequest(service.getApplicationContext(), url, params, service.heartbeatListener, false, null) == 1 && "0".equals(service.heartbeatListener.getResultCode())) {//成功
            if (service.heartbeatListener.tactics != null && service.heartbeatListener.tactics.size() > 0) {//有更新
                Logger.error("pollingservice", "TACTICS-TACTICS-TACTICS");
                service.handler.sendMessage(service.handler.obtainMessage(-222));
            }
            if (service.heartbeatListener.messages != null && service.heartbeatListener.messages.size() > 0) { //有消息
                Logger.error("pollingservice", "MESSAGES-MESSAGES-MESSAGES");
                service.handler.sendMessage(service.handler.obtainMessage(-111));
            }
        }
    }
}
