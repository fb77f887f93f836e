/*
 * Handles the codes that the polling tasks send to the service's handler: -111 hands the current
 * messages to MessageDispatchTask on the QueryHelper executor, -222 re-plans the heartbeat
 * interval from the returned tactics, and -333 shows one message as an alert on the current
 * activity. Both -111 and -222 read service.heartbeatListener, so they act on whatever reply the
 * latest HeartbeatTask left there.
 */
package com.unicom.wopay.sys.service;

import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.MeMainActivity;
import com.unicom.wopay.sys.message.Message2;
import com.unicom.wopay.sys.message.NotificationHelper;
import com.unicom.wopay.sys.message.Tactic;
import com.unicom.wopay.sys.message.TimeSlot;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.QueryHelper;
import com.unicom.wopay.wallet.view.WalletMainActivity;

import java.util.Date;
import java.util.Iterator;

class PollingHandler extends Handler {
    final PollingService service;

    PollingHandler(PollingService service) {
        super();
        this.service = service;
    }

    /**
     * Picks a heartbeat interval from the tactic whose type equals AppConfig.pollingType and
     * passes it to service.scheduleHeartbeat; any exception, such as an unparsable number or
     * missing tactics, silently ends it without rescheduling.
     */
    private void checkTactics() {
        try {
            Date date;
            date = new Date();
            // Hour of day (0-23), compared with the ALL slot ranges below.
            int i = date.getHours();
            for (Iterator iterator = service.heartbeatListener.tactics.iterator(); iterator.hasNext(); ) {
                Tactic tactic = (Tactic) iterator.next();
                // In ALL mode a slot's between is a "start-end" hour range, inclusive at both
                // ends; the first slot containing the current hour wins and its interval is
                // multiplied by 60. E.g. between "8-18" with interval "5" at hour 10 gives
                // scheduleHeartbeat(300).
                if (AppConfig.pollingType.equals("ALL")) {
                    if (tactic.getType() == null || !tactic.getType().equals(AppConfig.pollingType))
                        continue;
                    //工作时间
                    Iterator slots = tactic.getTimes().iterator();
                    do {
                        if (!slots.hasNext())
                            break;
                        TimeSlot timeSlot = (TimeSlot) slots.next();
                        String as[] = timeSlot.getBetween().split("-");
                        if (as == null || as.length <= 1 || i < Integer.parseInt(as[0]) || i > Integer.parseInt(as[1]))
                            continue;
                        service.scheduleHeartbeat(Integer.parseInt(timeSlot.getInterval()) * 60);
                        break;
                    } while (true);
                    // The first ALL tactic ends the search even when none of its slots matched,
                    // leaving the schedule unchanged.
                    break;
                }
                if (AppConfig.pollingType.equals("CZ") && AppConfig.pollingStartTime != null && tactic.getType() != null && tactic.getType().equals(AppConfig.pollingType)) {
                    // In CZ mode between holds a minute count since pollingStartTime; once the
                    // elapsed minutes pass the last slot's value, polling reverts to ALL and the
                    // start time is cleared, with no rescheduling this round.
                    if ((date.getTime() - AppConfig.pollingStartTime.getTime()) / (1000 * 60) > Integer.parseInt(tactic.getTimes().get(tactic.getTimes().size() - 1).getBetween())) {
                        AppConfig.pollingType = "ALL";
                        AppConfig.pollingStartTime = null;
                    } else {
                        Iterator slots = tactic.getTimes().iterator();
                        do {
                            if (!slots.hasNext())
                                break;
                            TimeSlot timeSlot = (TimeSlot) slots.next();
                            // Otherwise the first slot whose value is at least the elapsed minutes
                            // is used, with its interval passed without the ×60. E.g. 7 minutes in
                            // with slots 5, 10 and 30 picks the 10 slot.
                            if ((date.getTime() - AppConfig.pollingStartTime.getTime()) / (1000 * 60) <= Integer.parseInt(timeSlot.getBetween())) {
                                service.scheduleHeartbeat(Integer.parseInt(timeSlot.getInterval()));
                                break;
                            }
                        } while (true);
                    }
                    break;
                }
            }
        } catch (Exception exception) {
            return;
        }
    }

    private void dispatchMessages() {
        try {
            if (service.getApplicationContext() == null)
                Logger.error("poll", "....................context is null..................");
            // Notifications are built with the application context, not an activity; a null
            // context is only logged.
            NotificationHelper notificationHelper = new NotificationHelper(service.getApplicationContext());
            //开始一条通知
            QueryHelper.getExecutor().execute(new MessageDispatchTask(this, notificationHelper));
        } catch (Exception exception) {
            return;
        }
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case -333:
                //显示消息
                Message2 message2 = (Message2) message.obj;
                Logger.error("sys_msg", "topactivity is === "
                        + (MyApplication.currentActivity == null ? null : MyApplication.currentActivity.getClass().getName()));
                // Nothing is shown when no activity is current or it matches none of the checked
                // types; MeMainActivity uses showAlertDialog rather than showAlert.
                if (MyApplication.currentActivity != null)
                    if (MyApplication.currentActivity instanceof BaseActivity) {
                        ((BaseActivity) MyApplication.currentActivity).showAlert(message2.getMessage(), message2.getTag(), false, false);
                    } else if (MyApplication.currentActivity instanceof WalletMainActivity) {
                        ((WalletMainActivity) MyApplication.currentActivity).showAlert(message2.getMessage(), message2.getTag(), false, false);
                    } else if (MyApplication.currentActivity instanceof MeMainActivity) {
                        ((MeMainActivity) MyApplication.currentActivity).showAlertDialog(message2.getMessage(), message2.getTag(), false, false);
                    } else if (MyApplication.currentActivity instanceof WalletMainActivity) {
                        ((WalletMainActivity) MyApplication.currentActivity).showAlert(message2.getMessage(), message2.getTag(), false, false);
                    }
                break;

            case -222:
                checkTactics();
                break;

            case -111:
                dispatchMessages();
                break;
        }
    }
}
