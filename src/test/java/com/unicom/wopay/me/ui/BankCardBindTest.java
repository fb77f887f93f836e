/*
 * Tests of binding a card against the test host. setUp adds a user with a pay password, builds the
 * card-check page and logs in from it. joinPage types a card number, follows the intent the check
 * page starts and fills in the holder's name and ID on the join page. sendCodeAndSubmit asks for
 * the code, reads the code the host recorded for the mobile and submits it with a pay password.
 * The assertions read the host's User record directly, and tearDown clears the static deviceId
 * that a bind sets.
 */
package com.unicom.wopay.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.WalletSteps;
import com.unicom.wopay.main.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MeOps;
import standin.State;

/** Binding a quick-pay card: card check, bind SMS, SMS code and pay password, then the card list. */
@RunWith(RobolectricTestRunner.class)
public class BankCardBindTest {
    /**
     * Built fresh for each test; joinPage always starts from this page.
     */
    private BankCardCheckActivity check;
    /**
     * The host's own user record; binds and real-name changes show up here, so the tests assert on
     * it with no extra query.
     */
    private State.User user;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        user = TestHost.server().state().addUser("13900000003", "e12345");
        // Only 135790 is accepted at submit, which lets the wrong-password test use 111111.
        user.payPassword = "135790";
        check = Robolectric.buildActivity(BankCardCheckActivity.class).setup().get();
        WalletSteps.login(check, "13900000003", "e12345");
    }

    /** A bind marks the process (MyApplication.deviceId "ok") until logout; the next test starts a fresh app. */
    @After
    public void tearDown() {
        // deviceId is static, so without this reset a bind in one test would mark the process for
        // the next.
        MyApplication.deviceId = "";
    }

    /** The join page of a card, with the holder's name and ID number typed. */
    private BankCardJoinActivity joinPage(String cardNo) throws Exception {
        ((TextView) check.findViewById(R.id.wopay_me_bankcard_check_cardNoEdt)).setText(cardNo);
        WalletSteps.click(check.findViewById(R.id.wopay_bankcard_check_nextBtn));
        // A one-element array lets the lambda store the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent, so it is not lost
        // by a second nextStarted call.
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        BankCardJoinActivity join = Robolectric.buildActivity(BankCardJoinActivity.class, next[0]).setup().get();
        ((TextView) join.findViewById(R.id.wopay_bankcard_join_realNameEdt)).setText("李四");
        ((TextView) join.findViewById(R.id.wopay_bankcard_join_idNumberEdt)).setText("110105198512151013");
        return join;
    }

    /** 获取验证码, then the code sent to the mobile and the pay password typed, then 提交. */
    private void sendCodeAndSubmit(BankCardJoinActivity join, String mobile, String payPassword) throws Exception {
        WalletSteps.click(join.findViewById(R.id.wopay_bankcard_join_sendSmsBtn));
        // The code is sent asynchronously; the test waits until the host holds one for this
        // mobile, then settles 300 before typing it.
        WalletSteps.waitFor(() -> MeOps.lastSms(mobile) != null);
        WalletSteps.settle(300);
        ((TextView) join.findViewById(R.id.wopay_bankcard_join_smsNumEdt)).setText(MeOps.lastSms(mobile));
        ((TextView) join.findViewById(R.id.wopay_bankcard_join_payPasswordEdt)).setText(payPassword);
        WalletSteps.click(join.findViewById(R.id.wopay_bankcard_join_submitBtn));
    }

    @Test
    public void bindsCardWithSmsCodeAndPayPassword() throws Exception {
        BankCardJoinActivity join = joinPage("6222020000001234567");
        sendCodeAndSubmit(join, "13900000003", "135790");

        // Index 1 of a card record holds the card number.
        WalletSteps.waitFor(() -> user.cards.size() == 1);
        assertEquals("6222020000001234567", user.cards.get(0)[1]);
        // A successful bind also sets the user's realNameState to "1".
        assertEquals("1", user.realNameState);
        Intent[] next = new Intent[1];
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        assertEquals(BankCardManagerActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void wrongPayPasswordIsRefusedAndNothingIsBound() throws Exception {
        BankCardJoinActivity join = joinPage("6222020000001234567");
        sendCodeAndSubmit(join, "13900000003", "111111");

        TextView tip = join.findViewById(R.id.wopay_bankcard_join_errorTipsTV);
        WalletSteps.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("支付密码错误", tip.getText().toString());
        assertTrue(user.cards.isEmpty());
    }

    /** Once real-named, a contract-3 card (KJSMS) sends its first code to the typed mobile; an empty mobile stops at its tip. */
    @Test
    public void realNamedUserBindsSmsContractCardOnTheFirstCode() throws Exception {
        sendCodeAndSubmit(joinPage("6222020000001234567"), "13900000003", "135790");
        // The first bind is completed and its started intent consumed here, so the later
        // nextStarted only sees the second bind's intent.
        WalletSteps.waitFor(() -> user.cards.size() == 1 && WalletSteps.nextStarted() != null);

        BankCardJoinActivity join = joinPage("4367420000002221");
        TextView mobile = join.findViewById(R.id.wopay_bankcard_join_mobileNumEdt);
        TextView tip = join.findViewById(R.id.wopay_bankcard_join_errorTipsTV);
        // With the mobile cleared, the send button shows its tip at once, so it is asserted
        // without waiting.
        mobile.setText("");
        WalletSteps.click(join.findViewById(R.id.wopay_bankcard_join_sendSmsBtn));
        assertEquals("请输入手机号码", tip.getText().toString());

        mobile.setText("13600002222");
        // The code for this card goes to the typed mobile, so lastSms is read for that number and
        // not the user's login number.
        sendCodeAndSubmit(join, "13600002222", "135790");
        WalletSteps.waitFor(() -> user.cards.size() == 2);
        // The second card is appended after the first, at index 1.
        assertEquals("4367420000002221", user.cards.get(1)[1]);
        Intent[] next = new Intent[1];
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        assertEquals(BankCardManagerActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void unknownCardIsRefusedOnTheCheckPage() throws Exception {
        ((TextView) check.findViewById(R.id.wopay_me_bankcard_check_cardNoEdt)).setText("9999990000001234567");
        WalletSteps.click(check.findViewById(R.id.wopay_bankcard_check_nextBtn));
        TextView tip = check.findViewById(R.id.wopay_bankcard_check_errorTipsTV);
        WalletSteps.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("暂不支持该银行卡", tip.getText().toString());
    }
}
