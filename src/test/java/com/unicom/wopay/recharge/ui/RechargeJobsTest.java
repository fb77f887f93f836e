/*
 * Runs the recharge flows under Robolectric against the test server: a prepaid card, a card
 * already bound, and a new card bound while it is charged. Each test logs in, fills the screens'
 * fields and clicks their buttons, and builds each next screen from the intent the previous one
 * started. Outcomes are checked both on screen and in the server State balance, which is kept in
 * fen. submitCard chains the card form into the in-progress screen and keeps that screen in doing,
 * so the polling test can feed it a response directly.
 */
package com.unicom.wopay.recharge.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MeOps;
import standin.State;

/** Recharge with a prepaid card, from a bound card, with a new card. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {
    static final String MOBILE = "13800000000";
    State state;
    /**
     * Set by submitCard to the in-progress screen it built; the polling test hands this screen to
     * the listener.
     */
    RechargeCardDoingActivity doing;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
        login(Robolectric.buildActivity(com.unicom.wopay.pay.ui.ChooseResetQrCodePassModeActivity.class).setup().get(), MOBILE, "a12345");
        while (nextStarted() != null) { }
    }

    static Intent started() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * Picks the first amount, types the card number and a 19-digit password, and submits; it then
     * builds the in-progress screen and returns the result screen intent that screen starts.
     */
    private Intent submitCard(String cardNo) throws Exception {
        RechargeCardActivity card = Robolectric.buildActivity(RechargeCardActivity.class).setup().get();
        TextView amount = card.findViewById(R.id.wopay_recharge_card_amount1Btn);
        // The amount buttons get their values asynchronously; the first one is expected to offer
        // 100.
        waitFor(() -> amount.getText().toString().contains("100"));
        click(amount);
        ((TextView) card.findViewById(R.id.wopay_recharge_card_cardNoEdt)).setText(cardNo);
        ((TextView) card.findViewById(R.id.wopay_recharge_card_cardPasswordEdt)).setText("1234567890123456789");
        click(card.findViewById(R.id.wopay_recharge_card_submitBtn));
        Intent doing = started();
        assertEquals(RechargeCardDoingActivity.class.getName(), doing.getComponent().getClassName());
        this.doing = Robolectric.buildActivity(RechargeCardDoingActivity.class, doing).setup().get();
        // The in-progress screen polls for the result and starts the success or fail screen by
        // itself.
        return started();
    }

    @Test
    public void prepaidCardIsCreditedLessItsFee() throws Exception {
        Intent result = submitCard("123456789012345");
        assertEquals(RechargeCardSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(100000 + 10000 - 400, state.users.get(MOBILE).balanceFen);
        RechargeCardSuccessActivity success = Robolectric.buildActivity(RechargeCardSuccessActivity.class, result).setup().get();
        assertTrue(((TextView) success.findViewById(R.id.wopay_recharge_card_success_balanceEdt)).getText().toString().contains("1096"));
    }

    @Test
    public void rechargeStillRunningIsAskedAgainFiveSecondsLaterWithoutHoldingTheScreen() throws Exception {
        submitCard("123456789012345");
        org.xmlpull.v1.XmlPullParser running = org.xmlpull.v1.XmlPullParserFactory.newInstance().newPullParser();
        // Feeds the listener a response with resultcode -999, the still-running case this test
        // covers.
        running.setInput(new java.io.StringReader("<outputdatas><resultcode>-999</resultcode><reason></reason><results></results></outputdatas>"));
        long start = System.currentTimeMillis();
        new RechargeCardPollingResponseListener(doing).handleResponse(running);
        // Handling must return within 2 s, so the retry is scheduled and not waited for on the
        // calling thread.
        assertTrue(System.currentTimeMillis() - start < 2000);
        // No result screen is started while the recharge is still running.
        assertNull(nextStarted());
        // Advancing the looper clock 5 s makes the scheduled retry come due.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // The order was settled by the first poll, so the next one hears that it no longer exists.
        assertEquals("订单不存在", started().getStringExtra("errorMsg"));
    }

    @Test
    public void prepaidCardIsTakenOnlyOnce() throws Exception {
        submitCard("123456789012345");
        // Submitting the same card number a second time ends on the fail screen.
        Intent again = submitCard("123456789012345");
        assertEquals(RechargeCardFailActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("该充值卡已使用", again.getStringExtra("errorMsg"));
        // The refused second use leaves the balance at the 109600 fen from the first use.
        assertEquals(100000 + 10000 - 400, state.users.get(MOBILE).balanceFen);
    }

    @Test
    public void boundCardRechargeRaisesTheBalance() throws Exception {
        // The bound card is added as the default, with its number at index 1 and "1" at index 8.
        state.users.get(MOBILE).cards.add(new String[] {"A01", "6222020000001111", "ICBC", "ICBC", "", "", "工商银行储蓄卡", "", "1",
                "ICBC", "A01", "", "", "", "储蓄卡", "工商银行", "ICBC", ""});
        RechargeBankBindedActivity binded = Robolectric.buildActivity(RechargeBankBindedActivity.class).setup().get();
        TextView bank = binded.findViewById(R.id.wopay_recharge_bank_binded_bankNameBtn);
        waitFor(() -> bank.getText().toString().contains("1111"));
        TextView amount = binded.findViewById(R.id.wopay_recharge_bank_binded_rechargeAmountEdt);
        amount.setText("50");
        // Calls the focus listener directly as if the field lost focus; settle then lets any work
        // that listener posts run.
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        settle(300);
        ((TextView) binded.findViewById(R.id.wopay_recharge_bank_binded_payPasswordEdt)).setText("135790");
        // Submit is expected to enable only once both the amount and the password are filled.
        waitFor(() -> binded.findViewById(R.id.wopay_recharge_bank_binded_submitBtn).isEnabled());
        click(binded.findViewById(R.id.wopay_recharge_bank_binded_submitBtn));
        assertEquals(RechargeBankSuccessActivity.class.getName(), started().getComponent().getClassName());
        // 100000 fen plus 5000 for the 50.00 recharge gives 105000.
        assertEquals(105000, state.users.get(MOBILE).balanceFen);
    }

    @Test
    public void newCardIsBoundAndCharged() throws Exception {
        state.users.get(MOBILE).idNo = "110101199003070038";
        RechargeBankCheckActivity check = Robolectric.buildActivity(RechargeBankCheckActivity.class).setup().get();
        ((TextView) check.findViewById(R.id.wopay_recharge_bank_check_bankCardNoEdt)).setText("6222021234567890");
        click(check.findViewById(R.id.wopay_recharge_bank_check_nextBtn));
        Intent next = started();
        assertEquals(RechargeBankActivity.class.getName(), next.getComponent().getClassName());
        RechargeBankActivity bank = Robolectric.buildActivity(RechargeBankActivity.class, next).setup().get();
        ((TextView) bank.findViewById(R.id.wopay_recharge_bank_realNameEdt)).setText("张三");
        ((TextView) bank.findViewById(R.id.wopay_recharge_bank_idNumberEdt)).setText("110101199003070038");
        ((TextView) bank.findViewById(R.id.wopay_recharge_bank_mobileNumEdt)).setText("13800000000");
        TextView amount = bank.findViewById(R.id.wopay_recharge_bank_rechargeAmountEdt);
        amount.setText("30.00");
        // A digit typed inside the decimals that makes them three is taken back, not the last one.
        amount.getEditableText().insert(3, "5");
        // Traced: "30.00" with "5" inserted at index 3 reads "30.500"; the field is expected back
        // at "30.00".
        assertEquals("30.00", amount.getText().toString());
        amount.getOnFocusChangeListener().onFocusChange(amount, false);
        settle(300);
        click(bank.findViewById(R.id.wopay_recharge_bank_sendSmsBtn));
        // Waits until the server has recorded an SMS for this mobile, so the code can be read back
        // and typed in.
        waitFor(() -> MeOps.lastSms(MOBILE) != null);
        settle(300);
        ((TextView) bank.findViewById(R.id.wopay_recharge_bank_smsNumEdt)).setText(MeOps.lastSms(MOBILE));
        ((TextView) bank.findViewById(R.id.wopay_recharge_bank_payPasswordEdt)).setText("135790");
        // The agreement checkbox is ticked before submit.
        click(bank.findViewById(R.id.wopay_recharge_bank_agreeCbx));
        click(bank.findViewById(R.id.wopay_recharge_bank_submitBtn));
        assertEquals(RechargeBankSuccessActivity.class.getName(), started().getComponent().getClassName());
        // 100000 fen plus 3000 for 30.00 gives 103000.
        assertEquals(103000, state.users.get(MOBILE).balanceFen);
        // The new card is bound as the user's first card, with its number at index 1.
        assertEquals("6222021234567890", state.users.get(MOBILE).cards.get(0)[1]);
    }

    @Test
    public void creditCardIsNotTakenForRecharge() throws Exception {
        RechargeBankCheckActivity check = Robolectric.buildActivity(RechargeBankCheckActivity.class).setup().get();
        ((TextView) check.findViewById(R.id.wopay_recharge_bank_check_bankCardNoEdt)).setText("6225751234567890");
        click(check.findViewById(R.id.wopay_recharge_bank_check_nextBtn));
        TextView error = check.findViewById(R.id.wopay_recharge_bank_check_errorTipsTV);
        // The server's answer for this card number ends in the only-A01 error text, shown in the
        // check screen's error tip.
        waitFor(() -> check.getString(R.string.wopay_me_bankcard_check_inputOnlyA01).equals(error.getText().toString()));
        // After the refusal no next screen is started.
        assertNull(nextStarted());
    }
}
