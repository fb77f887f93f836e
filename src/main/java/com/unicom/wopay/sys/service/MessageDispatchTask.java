/*
 * Walks the messages of the latest heartbeat reply on a background executor, turning each into
 * either a system notification or an alert request sent to the service's handler.
 */
package com.unicom.wopay.sys.service;

import com.unicom.wopay.sys.message.Message2;
import com.unicom.wopay.sys.message.NotificationHelper;

class MessageDispatchTask implements Runnable {
    final PollingHandler handler;
    final NotificationHelper request;

    MessageDispatchTask(PollingHandler handler, NotificationHelper helper) {
        this.handler = handler;
        request = helper;
    }

    public void run() {
        if (handler.service.heartbeatListener.messages != null && handler.service.heartbeatListener.messages.size() != 0) {
            for (int i = 0; i < handler.service.heartbeatListener.messages.size(); i++) {
                Message2 message2 = handler.service.heartbeatListener.messages.get(i);
                // Pauses 5000 ms between consecutive messages but not before the first; an
                // interrupt only ends that pause early.
                if (i != 0)
                    try {
                        Thread.sleep(5000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                // Types "500" and "300" are sent as -333 for an alert, and only if their text is
                // non-empty; all other types become notifications.
                if (!message2.getType().equals("500") && !message2.getType().equals("300"))
                    request.showNotification(message2.getTag(), message2.getMessage(), message2.getType(), message2.getCallbackUrl(), message2.getContentType(), message2.getUrl());
                else if (message2.getMessage() != null && !message2.getMessage().equals("")) {
                    handler.service.handler.sendMessage(handler.service.handler.obtainMessage(-333, message2));
                }
            }

        }
    }
}
