/*
 * Exercises security questions, login-password recovery, real-name merge and gesture unlock
 * against the TestHost server. Every test starts logged in as the same mobile. setUp logs in
 * through a SafePassActivity and then drains the started intents, so later intent checks only see
 * intents the test itself caused. Flows across screens pass each captured intent into the next
 * built activity. Tests finish by checking server State, AccountOps answers or merge results, not
 * only the UI.
 */
package com.unicom.wopay.account.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.me.ui.IdentificationActivity;
import com.unicom.wopay.usermerge.ui.NameIdActivity;
import com.unicom.wopay.usermerge.ui.UlistActivity;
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

/** Security questions, login password recovery from the password menu, real-name merge, gesture unlock. */
@RunWith(RobolectricTestRunner.class)
public class MoreAccountJobsTest {
    static final String MOBILE = "13800000000";
    State state;
    /**
     * The server's record for MOBILE. Tests read its password and name back after the UI flows,
     * and set realNameState on it directly.
     */
    State.User user;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
        user = state.users.get(MOBILE);
        // Logs in before each test, so the screens under test act for MOBILE.
        login(Robolectric.buildActivity(SafePassActivity.class).setup().get(), MOBILE, "a12345");
        // Takes every intent started during login until none is left; otherwise later checks could
        // pick up one of those.
        while (nextStarted() != null) { }
    }

    @Test
    public void questionIsAddedFromTheListAndTheListReloads() throws Exception {
        NewSafeAccountActivity safe = Robolectric.buildActivity(NewSafeAccountActivity.class).setup().get();
        click(safe.findViewById(R.id.safeQuestionBtn));
        Intent listIntent = started(ModifySecurityQuestionActivity.class.getName());
        ModifySecurityQuestionActivity list = Robolectric.buildActivity(ModifySecurityQuestionActivity.class, listIntent).setup().get();
        // The list loads asynchronously, so the add button is pressed only after pendingQuestions
        // holds its single entry.
        waitFor(() -> list.pendingQuestions != null && list.pendingQuestions.size() == 1);
        click(list.findViewById(R.id.add_question_btn));
        // The add screen is started for a result, so its intent is read with
        // getNextStartedActivityForResult.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddSecurityQuestionActivity add = Robolectric.buildActivity(AddSecurityQuestionActivity.class, addIntent).setup().get();
        // The add screen is built directly rather than launched from the list, so its caller is
        // set by hand to give the OK result a calling activity.
        shadowOf(add).setCallingActivity(new android.content.ComponentName(list, ModifySecurityQuestionActivity.class));
        // Once its choices have loaded, the add screen preselects question 13;
        // AccountOps.answer(MOBILE, 13) later checks that same number.
        waitFor(() -> "13".equals(add.selectedQuestionNo));
        type(add, R.id.mySecurityPassEdt, "135790");
        type(add, R.id.answerEdt, "天道酬勤");
        click(add.findViewById(R.id.addSecurityAnswer));
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertNotNull(AccountOps.answer(MOBILE, 13));
        // Drains the remaining intents and checks that none starts the question list again; the
        // list's refresh must not come from relaunching it.
        for (Intent i; (i = nextStarted()) != null; ) {
            assertNotEquals(ModifySecurityQuestionActivity.class.getName(), i.getComponent().getClassName());
        }
    }

    @Test
    public void wrongPayPasswordKeepsTheQuestionUnset() throws Exception {
        // The question number and text arrive as extras, as the list would pass them, so no list
        // screen is needed here.
        Intent intent = new Intent().putExtra("question_no", "2").putExtra("question_content", "您父亲的姓名是？");
        AddSecurityQuestionActivity add = Robolectric.buildActivity(AddSecurityQuestionActivity.class, intent).setup().get();
        settle(1000);
        type(add, R.id.mySecurityPassEdt, "000000");
        type(add, R.id.answerEdt, "张大");
        click(add.findViewById(R.id.addSecurityAnswer));
        waitFor(() -> text(add, R.id.errorTipsTV).contains("支付密码错误"));
        assertNull(AccountOps.answer(MOBILE, 13));
    }

    @Test
    public void loginPasswordIsRecoveredFromThePasswordMenu() throws Exception {
        SafePassActivity menu = Robolectric.buildActivity(SafePassActivity.class).setup().get();
        click(menu.findViewById(R.id.safeFindLoginPassBtn));
        Intent next = started(SafeFindLoginPass1Activity.class.getName());
        SafeFindLoginPass1Activity find = Robolectric.buildActivity(SafeFindLoginPass1Activity.class, next).setup().get();
        // The recovery screen loads the user's question from the server; the answer is typed only
        // after the question text has appeared.
        waitFor(() -> text(find, R.id.questionTv).equals("您母亲的姓名是？"));
        type(find, R.id.answerEdt, "李梅");
        waitFor(() -> find.findViewById(R.id.getVifiryCodeBtn).isEnabled());
        click(find.findViewById(R.id.getVifiryCodeBtn));
        // A session token together with an enabled code field means the SMS request finished, so
        // PayOps.smsSent can return the code sent to MOBILE.
        waitFor(() -> !android.text.TextUtils.isEmpty(find.sessionToken) && find.findViewById(R.id.vifiryCodeEdt).isEnabled());
        type(find, R.id.vifiryCodeEdt, PayOps.smsSent(MOBILE));
        click(find.findViewById(R.id.submitBtn));
        next = started(SafeFindLoginPass2Activity.class.getName());
        SafeFindLoginPass2Activity reset = Robolectric.buildActivity(SafeFindLoginPass2Activity.class, next).setup().get();
        type(reset, R.id.newPassEdt, "c1357924");
        type(reset, R.id.confirmPassEdt, "c1357924");
        click(reset.findViewById(R.id.submitBtn));
        // The new password reaches the server record asynchronously, so the test polls
        // user.password instead of asserting once.
        waitFor(() -> "c1357924".equals(user.password));
    }

    @Test
    public void realNameIsMergedIntoTheChosenAccount() throws Exception {
        user.realNameState = "0";
        // A second account holds the name and ID number typed below, so it is the single account
        // the list screen should offer for the merge.
        State.User other = state.addUser("13900000009", "q1w2e3r4");
        other.name = "李四";
        other.idNo = "110101198001010010";
        Intent intent = new Intent().putExtra("username", "").putExtra("userid", "").putExtra("userstate", "0");
        NameIdActivity nameId = Robolectric.buildActivity(NameIdActivity.class, intent).setup().get();
        type(nameId, R.id.wopay_me_identification_realNameEdt, "李四");
        type(nameId, R.id.wopay_me_identification_idNumberEdt, "110101198001010010");
        click(nameId.findViewById(R.id.wopay_me_identification_commitBtn));
        Intent next = started(UlistActivity.class.getName());
        UlistActivity ulist = Robolectric.buildActivity(UlistActivity.class, next).setup().get();
        // Exactly one row is shown: the other account that matches the entered name and ID number.
        assertEquals(1, ((ListView) ulist.findViewById(R.id.phonelist_lv)).getAdapter().getCount());
        click(ulist.findViewById(R.id.wopay_merge_next_btn));
        // Confirming the merge asks for the pay password in a dialog; 135790 is the pay password
        // the tests use for MOBILE.
        android.app.Dialog pass = latestDialog();
        ((TextView) pass.findViewById(R.id.pay_pass_edt)).setText("135790");
        click(pass.findViewById(R.id.tobindBtn));
        next = started(IdentificationActivity.class.getName());
        assertEquals("李四", next.getStringExtra("realname"));
        // The merge is checked on the server: MOBILE now points at the other account's userId and
        // has taken over its name.
        assertEquals(other.userId, AccountOps.mergedInto(MOBILE));
        assertEquals("李四", user.name);
    }

    @Test
    public void threeWrongGesturesSendTheUserToLogin() throws Exception {
        // The saved pattern and the wrong one share only their first cell, so every detection of
        // the wrong one is a miss.
        List<Cell> saved = Arrays.asList(new Cell(0, 0), new Cell(1, 1), new Cell(2, 2), new Cell(2, 1));
        MyApplication.getInstance().getLockPatternManager().savePattern(saved);
        GesturePassUnlockActivity unlock = Robolectric.buildActivity(GesturePassUnlockActivity.class).setup().get();
        List<Cell> wrong = Arrays.asList(new Cell(0, 0), new Cell(0, 1), new Cell(0, 2), new Cell(1, 2));
        unlock.patternListener.onPatternDetected(wrong);
        // After one miss the screen reports two attempts left, so the third miss sends the user to
        // LoginActivity.
        assertEquals("密码错误，还可以再输入2次", text(unlock, R.id.gesturepwd_unlock_error_text));
        unlock.patternListener.onPatternDetected(wrong);
        unlock.patternListener.onPatternDetected(wrong);
        Intent next = started(LoginActivity.class.getName());
        // Spaces are stripped from the mobile extra before comparing, since the number may be
        // formatted for display.
        assertEquals(MOBILE, next.getStringExtra("mobile").replace(" ", ""));
    }

    @Test
    public void rightGestureUnlocks() throws Exception {
        List<Cell> saved = Arrays.asList(new Cell(0, 0), new Cell(1, 1), new Cell(2, 2), new Cell(2, 1));
        MyApplication.getInstance().getLockPatternManager().savePattern(saved);
        GesturePassUnlockActivity unlock = Robolectric.buildActivity(GesturePassUnlockActivity.class).setup().get();
        // Cleared so that the assertion below proves the unlock itself logged in again, not the
        // login made in setUp.
        state.lastLogin = null;
        unlock.patternListener.onPatternDetected(Arrays.asList(new Cell(0, 0), new Cell(1, 1), new Cell(2, 2), new Cell(2, 1)));
        waitFor(unlock::isFinishing);
        assertEquals(MOBILE, state.lastLogin);
    }
}
