/*
 * Robolectric tests that drive the app's account-safety screens against a new StandInServer each
 * time, building every next activity from the intent the previous screen started, as the app
 * itself would. Logged-in flows begin with loggedIn, logged-out password recovery begins with
 * recoveryChoiceFromLogin, and the password dialogs that the safety switches open are filled by
 * confirmPassword. Results are checked on the server's State object, on the app's UserSession and
 * lock pattern, and on the intents that were started.
 */
package com.unicom.wopay.account.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.UserSession;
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

/** Gesture redraw from the password menu, gesture lock switch, push switch, e-mail change, login password recovery from the login screen, logged out: SMS only and question + SMS. */
@RunWith(RobolectricTestRunner.class)
public class GestureAndRecoveryJobsTest {
    /**
     * Key into the server's users; both login and recovery type this number.
     */
    static final String MOBILE = "13800000000";
    State state;
    State.User user;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
        // The object the server serves from: tests set fields on it, such as email, before acting
        // and read fields, such as password, afterwards to see what the app changed.
        user = state.users.get(MOBILE);
    }

    static void loggedIn() throws Exception {
        // The SafePassActivity built here only serves as the dialog's host; each test builds its
        // own screens afterwards.
        login(Robolectric.buildActivity(SafePassActivity.class).setup().get(), MOBILE, "a12345");
        // Drains every intent started so far, so a later started() can only match intents caused
        // by the test's own steps.
        while (nextStarted() != null) { }
    }

    /** Logged out, the user types the mobile on the login screen and taps 忘记密码. */
    static SafeFindLoginPassActivity recoveryChoiceFromLogin() throws Exception {
        // Built with an empty mobile extra; the number is then typed into the field as a user
        // would.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("mobile", "")).setup().get();
        type(login, R.id.mobileEdt, MOBILE);
        click(login.findViewById(R.id.forgetPassTv));
        Intent next = started(SafeFindLoginPassActivity.class.getName());
        return Robolectric.buildActivity(SafeFindLoginPassActivity.class, next).setup().get();
    }

    /**
     * Fills whatever dialog showed last, so it must be called right after the click that opens the
     * password dialog.
     */
    static void confirmPassword(String password) {
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.passEdt)).setText(password);
        click(dialog.findViewById(R.id.confirmBtn));
    }

    @Test
    public void gestureIsRedrawnAfterTheLoginPasswordCheck() throws Exception {
        loggedIn();
        SafePassActivity menu = Robolectric.buildActivity(SafePassActivity.class).setup().get();
        click(menu.findViewById(R.id.safeUpdateGestureBtn));
        confirmPassword("a12345");
        Intent next = started(GesturePassUpdateActivity.class.getName());
        GesturePassUpdateActivity update = Robolectric.buildActivity(GesturePassUpdateActivity.class, next).setup().get();
        // Four cells, and the same list is passed twice; the test passes only if the app ends up
        // storing exactly this pattern, which checkPattern confirms.
        List<Cell> pattern = Arrays.asList(new Cell(2, 0), new Cell(1, 0), new Cell(0, 0), new Cell(0, 1));
        update.patternListener.onPatternDetected(pattern);
        update.patternListener.onPatternDetected(pattern);
        waitFor(update::isFinishing);
        assertTrue(MyApplication.getInstance().getLockPatternManager().checkPattern(pattern));
    }

    @Test
    public void gestureLockIsSwitchedOnAndOffOnlyWithTheRightPassword() throws Exception {
        loggedIn();
        NewSafeAccountActivity safe = Robolectric.buildActivity(NewSafeAccountActivity.class).setup().get();
        UserSession session = new UserSession(safe);
        click(safe.findViewById(R.id.safeGestrueBtn));
        // A wrong password must leave the switch off and make the dialog report the remaining
        // tries; the right password then turns it on.
        confirmPassword("zzz999");
        assertEquals("尊敬的用户:您输入的密码有误,您还有4次机会", com.unicom.wopay.WalletSteps.text(latestDialog(), R.id.errorTipsTV));
        confirmPassword("a12345");
        assertTrue(session.isGestureEnabled());
        // A second tap with the right password turns it off again, so the switch is checked in
        // both directions.
        click(safe.findViewById(R.id.safeGestrueBtn));
        confirmPassword("a12345");
        assertFalse(session.isGestureEnabled());
    }

    @Test
    public void securityEmailIsChangedAfterTheOldAddressIsProved() throws Exception {
        // Set on the server's user before login so the code goes to this address, which
        // emailCodeSent then reads back.
        user.email = "old@example.com";
        loggedIn();
        org.robolectric.android.controller.ActivityController<ModifyEmail1Activity> screen =
                Robolectric.buildActivity(ModifyEmail1Activity.class).setup();
        ModifyEmail1Activity modify = screen.get();
        click(modify.findViewById(R.id.email_modify_getcode_btn));
        // Both halves must hold: the server has sent a code and the screen has stored the serial
        // from its answer.
        waitFor(() -> AccountOps.emailCodeSent("old@example.com") != null && !modify.codeSerial.isEmpty());
        // A wrong code goes in first, so the error tip is checked before the right code gets
        // through.
        type(modify, R.id.email_modify_code_edit, "000000");
        click(modify.findViewById(R.id.modify_security_email_first));
        waitFor(() -> text(modify, R.id.code_serial_tip_tv).contains("邮箱验证码错误"));
        type(modify, R.id.email_modify_code_edit, AccountOps.emailCodeSent("old@example.com"));
        click(modify.findViewById(R.id.modify_security_email_first));
        Intent next = started(AddSecurityEmailActivity.class.getName());
        assertTrue(next.getBooleanExtra("ismodify", false));
        // Pause, stop and destroy must unregister textChangeReceiver; a receiver still in the
        // app's list would outlive the screen.
        screen.pause().stop().destroy();
        assertFalse(registered(modify.textChangeReceiver));
    }

    @Test
    public void loginPasswordIsResetWithAnSmsCodeOnlyFromTheLoginScreen() throws Exception {
        SafeFindLoginPassActivity choose = recoveryChoiceFromLogin();
        // wopay_account_safe_findpass_btn takes the SMS-only path, without the security question.
        click(choose.findViewById(R.id.wopay_account_safe_findpass_btn));
        Intent next = started(NewSafeFindLoginPassActivity.class.getName());
        NewSafeFindLoginPassActivity reset = Robolectric.buildActivity(NewSafeFindLoginPassActivity.class, next).setup().get();
        click(reset.findViewById(R.id.wopay_find_getVifiryCodeBtn));
        // Waits until the server has sent a code and the screen holds its verifyCodeIndex before
        // the code is typed.
        waitFor(() -> PayOps.smsSent(MOBILE) != null && reset.verifyCodeIndex != null);
        type(reset, R.id.wopay_find_vifiryCodeEdt, PayOps.smsSent(MOBILE));
        type(reset, R.id.newPassEdt, "d2468013");
        type(reset, R.id.confirmPassEdt, "d2468013");
        click(reset.findViewById(R.id.wopay_find_submitBtn));
        // The server's copy of the password proves the reset; the dialog with positiveButton is
        // what leads on to the login screen.
        waitFor(() -> "d2468013".equals(user.password) && latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.positiveButton) != null);
        click(latestDialog().findViewById(R.id.positiveButton));
        // The login screen must be opened with the recovered mobile passed along.
        assertEquals(MOBILE, started(LoginActivity.class.getName()).getStringExtra("mobile"));
    }

    @Test
    public void loginPasswordIsRecoveredWithTheAnswerFromTheLoginScreen() throws Exception {
        click(recoveryChoiceFromLogin().findViewById(R.id.accountSecurityQuestionBtn));
        Intent next = started(SafeFindLoginPass1Activity.class.getName());
        SafeFindLoginPass1Activity find = Robolectric.buildActivity(SafeFindLoginPass1Activity.class, next).setup().get();
        // The question comes from the server, so the screen is polled until it shows it.
        waitFor(() -> text(find, R.id.questionTv).equals("您母亲的姓名是？"));
        type(find, R.id.answerEdt, "李梅");
        // Typing the answer is expected to enable getVifiryCodeBtn; the wait fails the test after
        // 10 s if it never does.
        waitFor(() -> find.findViewById(R.id.getVifiryCodeBtn).isEnabled());
        click(find.findViewById(R.id.getVifiryCodeBtn));
        // Both must be in place before the SMS code is typed: the token from the server's answer
        // and the enabled code field.
        waitFor(() -> !android.text.TextUtils.isEmpty(find.sessionToken) && find.findViewById(R.id.vifiryCodeEdt).isEnabled());
        type(find, R.id.vifiryCodeEdt, PayOps.smsSent(MOBILE));
        click(find.findViewById(R.id.submitBtn));
        next = started(SafeFindLoginPass2Activity.class.getName());
        SafeFindLoginPass2Activity reset = Robolectric.buildActivity(SafeFindLoginPass2Activity.class, next).setup().get();
        type(reset, R.id.newPassEdt, "c1357924");
        type(reset, R.id.confirmPassEdt, "c1357924");
        click(reset.findViewById(R.id.submitBtn));
        waitFor(() -> "c1357924".equals(user.password) && latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.positiveButton) != null);
        click(latestDialog().findViewById(R.id.positiveButton));
        next = started(LoginActivity.class.getName());
        // Spaces are stripped so a mobile passed in grouped form, such as "138 0000 0000", still
        // equals MOBILE.
        assertEquals(MOBILE, next.getStringExtra("mobile").replace(" ", ""));
    }

    @Test
    public void pushSwitchIsKeptAfterTheServerTakesIt() throws Exception {
        loggedIn();
        SafeAccountActivity safe = Robolectric.buildActivity(SafeAccountActivity.class).setup().get();
        com.unicom.wopay.utils.widget.SlipButton slip = safe.findViewById(R.id.actSlip);
        // Both events share time t; ACTION_DOWN at x 1 then ACTION_UP at x 1000 slides the switch
        // from its left edge far to the right.
        long t = android.os.SystemClock.uptimeMillis();
        slip.onTouch(slip, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        slip.onTouch(slip, android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1000, 1, 0));
        UserSession session = new UserSession(safe);
        // Only the session flag is checked: the wait ends once isType200Enabled turns true, and
        // fails after 10 s.
        waitFor(session::isType200Enabled);
    }
}
