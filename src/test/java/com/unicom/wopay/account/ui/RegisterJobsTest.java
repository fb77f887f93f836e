/*
 * Runs registration through RegisterAllActivity and through the two-step Register1 and Register2
 * screens. It also covers activating an account that never logged in, and the refusals for a taken
 * mobile and for identical passwords. fillAndSubmit serves the one-screen flows: it waits for the
 * SMS code, reads it back from PayOps, fills both password pairs and returns the gesture-creation
 * intent. Intents are carried by hand from screen to screen. Results are checked on the TestHost
 * server state, and detecting the same pattern twice on GesturePassCreateActivity completes the
 * login.
 */
package com.unicom.wopay.account.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.diy.lockpattern.Cell;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountOps;
import standin.PayOps;
import standin.State;

/** Register (also in two steps) and activate an account, then draw the gesture and log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    State state;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
    }

    /**
     * Declared in this class, so its calls resolve here rather than to a statically imported
     * method with the same name.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Gets the SMS code, types it and both passwords, submits; returns the gesture screen's intent. */
    static Intent fillAndSubmit(RegisterAllActivity reg, String mobile, String login, String pay) throws Exception {
        waitFor(() -> reg.findViewById(R.id.getVifiryCodeBtn).isEnabled());
        click(reg.findViewById(R.id.getVifiryCodeBtn));
        // A set codeIndex and a code recorded by PayOps together mean the SMS request completed;
        // reading the code earlier could give null.
        waitFor(() -> reg.codeIndex != null && PayOps.smsSent(mobile) != null);
        type(reg, R.id.vifiryCodeEdt, PayOps.smsSent(mobile));
        type(reg, R.id.newPassEdt, login);
        type(reg, R.id.confirmPassEdt, login);
        type(reg, R.id.newPassEdt1, pay);
        type(reg, R.id.confirmPassEdt1, pay);
        click(reg.findViewById(R.id.register_submitBtn));
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        // Any started intent ends the wait, so this assertion is what confirms it was the gesture
        // screen.
        assertEquals(GesturePassCreateActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void newUserRegistersDrawsTheGestureAndIsLoggedIn() throws Exception {
        Intent intent = new Intent().putExtra("mobile", "").putExtra("title", "用户注册");
        RegisterAllActivity reg = Robolectric.buildActivity(RegisterAllActivity.class, intent).setup().get();
        type(reg, R.id.mobileEdt, "13900000001");
        Intent gesture = fillAndSubmit(reg, "13900000001", "abc12345", "135246");
        // The server stored the login and pay passwords exactly as typed in their confirm pairs.
        State.User u = state.users.get("13900000001");
        assertEquals("abc12345", u.password);
        assertEquals("135246", u.payPassword);

        GesturePassCreateActivity create = Robolectric.buildActivity(GesturePassCreateActivity.class, gesture).setup().get();
        List<Cell> pattern = Arrays.asList(new Cell(0, 0), new Cell(0, 1), new Cell(0, 2), new Cell(1, 2));
        // Two identical detections are needed before the pattern is saved and the new user counts
        // as logged in.
        create.patternListener.onPatternDetected(pattern);
        create.patternListener.onPatternDetected(pattern);
        waitFor(() -> MyApplication.getInstance().getLockPatternManager().savedPatternExists());
        assertEquals("13900000001", state.lastLogin);
    }

    @Test
    public void neverLoggedInAccountIsActivatedFromTheFirstLoginDialogThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("mobile", "")).setup().get();
        type(login, R.id.mobileEdt, "13800000002");
        type(login, R.id.passEdt, "a12345");
        waitFor(() -> login.findViewById(R.id.loginBtn).isEnabled());
        click(login.findViewById(R.id.loginBtn));
        // The dialog appears only after the server reply, so the wait also requires its message
        // view before its text is read.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.message) != null);
        assertEquals("第一次登录吧，请获取动态密码", text(latestDialog(), R.id.message));
        click(latestDialog().findViewById(R.id.positiveButton));
        Intent intent = started(RegisterAllActivity.class.getName());
        assertEquals("用户激活", intent.getStringExtra("title"));
        RegisterAllActivity reg = Robolectric.buildActivity(RegisterAllActivity.class, intent).setup().get();
        // Activation reuses the registration form; the returned gesture intent is dropped because
        // the test goes back to the original login screen.
        fillAndSubmit(reg, "13800000002", "xyz98765", "246813");

        // The login screen built earlier is reused with the new password; lastLogin then proves
        // the activated account logged in.
        type(login, R.id.passEdt, "xyz98765");
        click(login.findViewById(R.id.loginBtn));
        waitFor(() -> "13800000002".equals(state.lastLogin));
    }

    @Test
    public void twoStepRegistrationChecksTheCodeThenSetsPasswordsAndQuestion() throws Exception {
        Intent intent = new Intent().putExtra("mobile", "").putExtra("title", "用户注册");
        Register1Activity step1 = Robolectric.buildActivity(Register1Activity.class, intent).setup().get();
        type(step1, R.id.mobileEdt, "13800000000");
        click(step1.findViewById(R.id.getVifiryCodeBtn));
        TextView tip = step1.findViewById(R.id.errorTipsTV);
        // Requesting a code for an already registered mobile is refused with an error tip before
        // any code is issued.
        waitFor(() -> tip.getText().toString().startsWith("此手机号码已开通"));
        type(step1, R.id.mobileEdt, "13900000004");
        click(step1.findViewById(R.id.getVifiryCodeBtn));
        // A set step1.token marks a successful code request for the fresh mobile.
        waitFor(() -> step1.token != null && PayOps.smsSent("13900000004") != null);
        type(step1, R.id.vifiryCodeEdt, PayOps.smsSent("13900000004"));
        click(step1.findViewById(R.id.submitBtn));
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class, next[0]).setup().get();
        type(step2, R.id.loginPassEdt, "abc12345");
        type(step2, R.id.confirmLoginPassEdt, "abc12345");
        type(step2, R.id.payPassEdt, "135246");
        type(step2, R.id.confirmPayPassEdt, "135246");
        type(step2, R.id.answerEdt, "天道酬勤");
        click(step2.findViewById(R.id.submitBtn));
        // Any next intent ends the wait, and that intent is then used to build
        // GesturePassCreateActivity.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals("abc12345", state.users.get("13900000004").password);
        // Register2 also stored the typed answer, under question 13, for the new mobile.
        assertEquals("天道酬勤", AccountOps.answer("13900000004", 13));

        GesturePassCreateActivity create = Robolectric.buildActivity(GesturePassCreateActivity.class, next[0]).setup().get();
        List<Cell> pattern = Arrays.asList(new Cell(0, 0), new Cell(1, 1), new Cell(2, 2), new Cell(2, 1));
        create.patternListener.onPatternDetected(pattern);
        create.patternListener.onPatternDetected(pattern);
        waitFor(() -> "13900000004".equals(state.lastLogin));
    }

    @Test
    public void registeredMobileIsRefusedAndSamePasswordsAreStopped() throws Exception {
        Intent intent = new Intent().putExtra("mobile", "").putExtra("title", "用户注册");
        RegisterAllActivity reg = Robolectric.buildActivity(RegisterAllActivity.class, intent).setup().get();
        type(reg, R.id.mobileEdt, "13800000000");
        click(reg.findViewById(R.id.getVifiryCodeBtn));
        TextView tip = reg.findViewById(R.id.errorTipsTV);
        waitFor(() -> tip.getText().toString().contains("已注册"));

        type(reg, R.id.mobileEdt, "13900000003");
        // codeIndex and a code are set by hand instead of being requested, so submit gets as far
        // as comparing the passwords.
        reg.codeIndex = "T1";
        type(reg, R.id.vifiryCodeEdt, "123456");
        for (int id : new int[] {R.id.newPassEdt, R.id.confirmPassEdt, R.id.newPassEdt1, R.id.confirmPassEdt1}) {
            type(reg, id, "abc12345");
        }
        click(reg.findViewById(R.id.register_submitBtn));
        // Asserted right after the click with no wait, so the refusal comes from the screen
        // itself; the mobile also never reached the server's users.
        assertEquals("支付密码不能与登录密码一样哦", ((TextView) reg.findViewById(R.id.errorTipsTV2)).getText().toString());
        assertFalse(state.users.containsKey("13900000003"));
    }
}
