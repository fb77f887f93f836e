/*
 * Runs the wallet's background services under Robolectric against the test host prepared by
 * TestHost.setUp, with an account logged in by setUp before every test. Each test starts one
 * service through Robolectric.buildService and then polls, with waitFor, until the expected change
 * appears. That change shows either on the host side (sessions, pushed messages, keep-alive
 * counters read by reflection) or on the device (notifications, UserSession). One test instead
 * calls PollingService.postRequest directly against a raw loopback socket that cuts its reply
 * short, to check how a truncated body is reported.
 */
package com.unicom.wopay.sys.service;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.unicom.wopay.TestHost;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Background services: push polling, keep-alive, logout, background login. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Main screen built in setUp; it is the Context for the login, the notification manager
     * lookup, the module URL check and the polling request.
     */
    MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs first so that the activity built next and the login both reach a freshly set-up
        // test host.
        TestHost.setUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logs in through the UI helper, so every test starts with a session held both on the host
        // and in the device's stored state.
        login(main, "13800000000", "a12345");
    }

    @Test
    public void pollingTurnsAPushedMessageIntoANotification() throws Exception {
        // The push entry point on WalletOps is reached by reflection, by its six String
        // parameters, and opened with setAccessible before a static invoke (null receiver).
        java.lang.reflect.Method push = Class.forName("standin.WalletOps").getDeclaredMethod("push", String.class, String.class,
                String.class, String.class, String.class, String.class);
        push.setAccessible(true);
        // Queues a message for the logged-in mobile; only the title and body are asserted below,
        // and the remaining arguments are passed as given.
        push.invoke(null, "13800000000", "账单通知", "您的账户收入100.00元", "100", "0", "null");
        // the push host comes with the module table the login asked for
        waitFor(() -> !com.unicom.wopay.utils.response.UrlBuilder.getModuleUrl(main, "HEARTBEAT").isEmpty());
        // The service is taken through create and startCommand as the system would, with
        // isSys=false in its start intent.
        Robolectric.buildService(PollingService.class, new Intent().putExtra("isSys", false)).create().startCommand(0, 1);
        android.app.NotificationManager nm = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Polling is asynchronous, so the test waits for the first notification instead of
        // checking right away.
        waitFor(() -> org.robolectric.Shadows.shadowOf(nm).getAllNotifications().size() > 0);
        android.app.Notification n = org.robolectric.Shadows.shadowOf(nm).getAllNotifications().get(0);
        // The title is read from the notification extras and the body from its ticker text.
        assertEquals("账单通知", String.valueOf(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        assertEquals("您的账户收入100.00元", String.valueOf(n.tickerText));
        // The Intent saved behind the content PendingIntent shows which screen a tap opens.
        Intent tap = org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(com.unicom.wopay.me.ui.MessageContentActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void pollingReplyCutOffWhileReadIsAFailure() throws Exception {
        // Port 0 picks any free port, and backlog 1 suffices for the single request sent;
        // try-with-resources closes the socket when the test ends.
        try (java.net.ServerSocket host = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // The fake server runs on its own thread, because postRequest below blocks while it
            // waits for the reply.
            new Thread(() -> {
                try (java.net.Socket s = host.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
                    int length = 0;
                    // Reads the request headers up to the blank line, keeping the announced body
                    // length so the body can be consumed before replying.
                    for (String line; !(line = in.readLine()).isEmpty(); ) {
                        if (line.toLowerCase().startsWith("content-length:")) {
                            // 15 is the length of the prefix content-length:, so what follows is
                            // the number.
                            length = Integer.parseInt(line.substring(15).trim());
                        }
                    }
                    // Consumes the posted form, so the client has finished writing before the
                    // short reply arrives.
                    in.skip(length);
                    // the connection drops after 9 of the 100 bytes the reply announces
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n<?xml ver".getBytes("UTF-8"));
                } catch (java.io.IOException e) {
                    // Rethrows socket errors unchecked, since the Runnable cannot throw
                    // IOException.
                    throw new AssertionError(e);
                }
            }).start();
            java.util.ArrayList<org.apache.http.message.BasicNameValuePair> params = new java.util.ArrayList<>();
            // A single form field, k=heartbeat, is posted.
            params.add(new org.apache.http.message.BasicNameValuePair("k", "heartbeat"));
            // Result 2 is what this test expects postRequest to return for a body cut off
            // mid-read.
            assertEquals(2, PollingService.postRequest(main, "http://127.0.0.1:" + host.getLocalPort() + "/", params,
                    new com.unicom.wopay.sys.message.MessageParser(), false, null));
        }
    }

    @Test
    public void daemonSendsKeepAliveForTheSession() throws Exception {
        // Session id saved by the login in setUp; the host counts keep-alives per session id.
        String session = new UserSession(main).getSessionId();
        Robolectric.buildService(DaemonServices.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> keepAlives(session) >= 1);
    }

    @Test
    public void logoutEndsTheSessionOnBothSides() throws Exception {
        // Logout has to clear both the host session for the account and the local login flag, and
        // each is polled separately.
        Robolectric.buildService(LoginOutServices.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> !TestHost.server().state().sessions.containsValue("13800000000"));
        // A fresh UserSession on the application context reads the same stored state the screens
        // see.
        waitFor(() -> !new UserSession(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void backgroundLoginUsesTheStoredAccount() throws Exception {
        // Clears host sessions, so a new session can only come from the service's own login.
        TestHost.server().state().sessions.clear();
        Robolectric.buildService(LoginServices.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> TestHost.server().state().sessions.containsValue("13800000000"));
    }

    @Test
    public void backgroundLoginIsRefusedAfterPasswordChange() throws Exception {
        TestHost.server().state().sessions.clear();
        // The host password no longer matches the one the device stored at login.
        TestHost.server().state().users.get("13800000000").password = "b67890";
        Robolectric.buildService(LoginServices.class, new Intent()).create().startCommand(0, 1);
        // Gives the service time to try, since there is no event to wait for when nothing should
        // happen.
        settle(1500);
        assertFalse(TestHost.server().state().sessions.containsValue("13800000000"));
    }

    /**
     * Reads the host's keep-alive count for a session from the static keepAlives map in WalletOps
     * by reflection. A missing entry counts as 0, and any reflection error fails the test.
     */
    private static int keepAlives(String session) {
        try {
            Class<?> ops = Class.forName("standin.WalletOps");
            java.lang.reflect.Field f = ops.getDeclaredField("keepAlives");
            f.setAccessible(true);
            Map<?, ?> m = (Map<?, ?>) f.get(null);
            Object n = m.get(session);
            return n == null ? 0 : (Integer) n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
