/*
 * Drives LoginActivity under Robolectric against the server that TestHost sets up, covering a good
 * login, a refused password and the forgotten-password link. Each test builds a fresh screen with
 * open() and types the mobile and password. It waits for the login button to enable before
 * clicking, then polls either for the next started intent or for the error tip. Finally it reads
 * the server State to confirm what the server recorded.
 */
package com.unicom.wopay.account.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.main.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;

/** Log in from the screen the gesture unlock's "其他账号登录" opens, and its 忘记密码 link. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static final String MOBILE = "13800000000";
    /**
     * Server-side record read after each action; lastLogin and sessions show whether the server
     * accepted a login.
     */
    State state;

    @Before
    public void setUp() throws Exception {
        // Runs before the state is fetched, so the server whose state is taken next is the one
        // this setup prepared.
        TestHost.setUp();
        state = TestHost.server().state();
    }

    LoginActivity open() {
        // The mobile extra is passed empty, and the tests type the number themselves.
        Intent intent = new Intent().putExtra("mobile", "");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginWithMobileAndPasswordOpensTheMainScreen() throws Exception {
        LoginActivity login = open();
        ((TextView) login.findViewById(R.id.mobileEdt)).setText(MOBILE);
        ((TextView) login.findViewById(R.id.passEdt)).setText("a12345");
        // Waits until both fields have enabled the button, so the click does not land on a
        // disabled view.
        waitFor(() -> login.findViewById(R.id.loginBtn).isEnabled());
        click(login.findViewById(R.id.loginBtn));
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local. The wait keeps taking started intents until one targets MainActivity.
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        // Checks the server side too: the login was recorded, and a session now maps to this
        // mobile.
        assertEquals(MOBILE, state.lastLogin);
        assertTrue(state.sessions.containsValue(MOBILE));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersReason() throws Exception {
        LoginActivity login = open();
        ((TextView) login.findViewById(R.id.mobileEdt)).setText(MOBILE);
        ((TextView) login.findViewById(R.id.passEdt)).setText("b99999");
        waitFor(() -> login.findViewById(R.id.loginBtn).isEnabled());
        click(login.findViewById(R.id.loginBtn));
        TextView tip = login.findViewById(R.id.errorTipsTV);
        waitFor(() -> tip.getText().toString().contains("登录密码错误"));
        // lastLogin staying null shows the server recorded no login for the refused attempt.
        assertNull(state.lastLogin);
    }

    @Test
    public void forgottenPasswordOpensTheRecoveryChoiceWithTheUsersQuestion() throws Exception {
        LoginActivity login = open();
        ((TextView) login.findViewById(R.id.mobileEdt)).setText(MOBILE);
        click(login.findViewById(R.id.forgetPassTv));
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(SafeFindLoginPassActivity.class.getName()));
        // The recovery screen receives the user's question number "1" and the type "login", which
        // marks this as login-password recovery.
        assertEquals("1", next[0].getStringExtra("security_question_no"));
        assertEquals("login", next[0].getStringExtra("type"));
    }
}
