package com.unicom.wopay.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.unicom.wopay.account.model.AccountInfo;

/**
 * The login state rule the screens rest on: what one screen saves at login every other screen
 * sees, a logout drops the session but keeps the mobile for the next login, and a gesture check
 * older than half an hour ends the login.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void loginIsSharedAndLogoutKeepsOnlyTheMobile() {
        Context app = RuntimeEnvironment.getApplication();
        UserSession login = new UserSession(app);
        assertFalse(login.isLoggedIn());
        AccountInfo info = new AccountInfo();
        info.setSecurityLevel("1");
        info.setInitialPasswordFlags("101,102");
        login.setAccountInfo(info);
        login.setMobile("138 0000 0000");
        login.setSessionId("S-1");
        login.setLoginState(1);

        UserSession screen = new UserSession(app);
        assertTrue(screen.isLoggedIn());
        assertEquals("S-1", screen.getSessionId());
        assertEquals("1", screen.getAccountInfo().getSecurityLevel());
        assertTrue(screen.getAccountInfo().getInitialPasswordFlags().contains("102"));

        screen.clearLoginState();
        assertFalse(login.isLoggedIn());
        assertEquals("", login.getSessionId());
        assertNull(login.getAccountInfo());
        assertEquals("138 0000 0000", login.getMobile());
    }

    @Test
    public void gestureCheckOlderThanHalfAnHourEndsTheLogin() {
        UserSession session = new UserSession(RuntimeEnvironment.getApplication());
        assertFalse(session.needLoginOut());
        session.setGestureTime(System.currentTimeMillis() - 29 * 60 * 1000L);
        assertFalse(session.needLoginOut());
        session.setGestureTime(System.currentTimeMillis() - 31 * 60 * 1000L);
        assertTrue(session.needLoginOut());
    }
}
