/*
 * Covers the security-centre screens for a user logged in during setUp: the overview levels,
 * changing the login and pay passwords, recovering the pay password, changing a question answer,
 * and binding an e-mail. Each test drives its screen, then checks the server record in State.User
 * or through AccountOps. Two-screen flows pass the started intent into the second screen. setUp
 * drains the intents left by the login, so started() only meets the test's own screens.
 */
package com.unicom.wopay.account.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountOps;
import standin.PayOps;
import standin.State;

/** Security centre: overview, login / pay password change, pay password recovery, answer change, e-mail. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {
    static final String MOBILE = "13800000000";
    State state;
    State.User user;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
        user = state.users.get(MOBILE);
        login(Robolectric.buildActivity(SafePassActivity.class).setup().get(), MOBILE, "a12345");
        while (nextStarted() != null) { }
    }

    @Test
    public void overviewShowsTheLevelsTheServerComputes() throws Exception {
        NewSafeAccountActivity safe = Robolectric.buildActivity(NewSafeAccountActivity.class).setup().get();
        // The levels arrive from the server later, so the test waits on the question tip before
        // reading the e-mail tip.
        waitFor(() -> "已设置".equals(text(safe, R.id.question_pass_level_tip_tv)));
        assertEquals("未绑定", text(safe, R.id.email_pass_level_tip_tv));
    }

    @Test
    public void loginPasswordIsChangedAndAWrongOldOneRefused() throws Exception {
        SafeUpdateLoginPassActivity change = Robolectric.buildActivity(SafeUpdateLoginPassActivity.class).setup().get();
        type(change, R.id.oldPassEdt, "wrong123");
        type(change, R.id.newPassEdt, "b7654321");
        type(change, R.id.confirmPassEdt, "b7654321");
        click(change.findViewById(R.id.submitBtn));
        // A wrong old password leaves the screen open with the server's error, so the same screen
        // is resubmitted with the right one.
        waitFor(() -> text(change, R.id.errorTipsTV).contains("原登录密码错误"));
        type(change, R.id.oldPassEdt, "a12345");
        click(change.findViewById(R.id.submitBtn));
        waitFor(change::isFinishing);
        // a12345 is the password setUp logged in with; once the screen finishes, the server record
        // holds the new one.
        assertEquals("b7654321", user.password);
    }

    @Test
    public void payPasswordIsChanged() throws Exception {
        SafeUpdatePayPassActivity change = Robolectric.buildActivity(SafeUpdatePayPassActivity.class).setup().get();
        type(change, R.id.oldPassEdt, "135790");
        type(change, R.id.newPassEdt, "246801");
        type(change, R.id.confirmPassEdt, "246801");
        click(change.findViewById(R.id.submitBtn));
        waitFor(change::isFinishing);
        assertEquals("246801", user.payPassword);
    }

    @Test
    public void payPasswordIsRecoveredWithTheAnswerAndTheSmsCode() throws Exception {
        SafeFindPayPass1Activity find = Robolectric.buildActivity(SafeFindPayPass1Activity.class).setup().get();
        // The screen shows question 1 for MOBILE once loaded; its answer and the SMS code both go
        // into the verification.
        waitFor(() -> text(find, R.id.questionTv).equals("您母亲的姓名是？"));
        type(find, R.id.answerEdt, "李梅");
        click(find.findViewById(R.id.getVifiryCodeBtn));
        // A set verifyToken together with an enabled code field means the code was sent, so
        // PayOps.smsSent can read it.
        waitFor(() -> !android.text.TextUtils.isEmpty(find.verifyToken) && find.findViewById(R.id.vifiryCodeEdt).isEnabled());
        type(find, R.id.vifiryCodeEdt, PayOps.smsSent(MOBILE));
        click(find.findViewById(R.id.submitBtn));
        Intent next = started(SafeFindPayPass2Activity.class.getName());
        SafeFindPayPass2Activity reset = Robolectric.buildActivity(SafeFindPayPass2Activity.class, next).setup().get();
        type(reset, R.id.newPassEdt, "864200");
        type(reset, R.id.confirmPassEdt, "864200");
        click(reset.findViewById(R.id.submitBtn));
        // Recovery ends by starting NewSafeAccountActivity.
        started(NewSafeAccountActivity.class.getName());
        assertEquals("864200", user.payPassword);
    }

    @Test
    public void answerIsChangedAfterTheOldOneAndTheSmsCode() throws Exception {
        // Question id "1" is the same question whose answer is checked at the end.
        Intent intent = new Intent().putExtra("id", "1").putExtra("content", "您母亲的姓名是？");
        SafeUpdateSecretPass1Activity verify = Robolectric.buildActivity(SafeUpdateSecretPass1Activity.class, intent).setup().get();
        type(verify, R.id.answerEdt, "李梅");
        waitFor(() -> verify.findViewById(R.id.getVifiryCodeBtn).isEnabled());
        click(verify.findViewById(R.id.getVifiryCodeBtn));
        waitFor(() -> PayOps.smsSent(MOBILE) != null && verify.verifyToken != null);
        type(verify, R.id.vifiryCodeEdt, PayOps.smsSent(MOBILE));
        click(verify.findViewById(R.id.submitBtn));
        Intent next = started(SafeUpdateSecretPass2Activity.class.getName());
        SafeUpdateSecretPass2Activity change = Robolectric.buildActivity(SafeUpdateSecretPass2Activity.class, next).setup().get();
        type(change, R.id.answerEdt, "王芳");
        click(change.findViewById(R.id.submitBtn));
        waitFor(change::isFinishing);
        assertEquals("王芳", AccountOps.answer(MOBILE, 1));
    }

    @Test
    public void securityEmailIsAddedWithTheCodeSentToIt() throws Exception {
        org.robolectric.android.controller.ActivityController<AddSecurityEmailActivity> screen =
                Robolectric.buildActivity(AddSecurityEmailActivity.class).setup();
        AddSecurityEmailActivity add = screen.get();
        type(add, R.id.email_edit, "zhang@example.com");
        waitFor(() -> add.findViewById(R.id.getauthcode_btn).isEnabled());
        click(add.findViewById(R.id.getauthcode_btn));
        // A code must be recorded for the address and verifyToken must be non-empty before the
        // code is read back with emailCodeSent.
        waitFor(() -> AccountOps.emailCodeSent("zhang@example.com") != null && !add.verifyToken.isEmpty());
        type(add, R.id.addemail_auth_code_et, AccountOps.emailCodeSent("zhang@example.com"));
        type(add, R.id.SecurityPassEdt, "135790");
        click(add.findViewById(R.id.add_email_ok));
        waitFor(add::isFinishing);
        assertEquals("zhang@example.com", user.email);
        // Takes the screen through pause, stop and destroy, so the check below can see whether the
        // receiver it held is still registered.
        screen.pause().stop().destroy();
        assertFalse(registered(add.receiver));
    }
}
