/*
 * Drives the scan-to-pay screens under Robolectric against the test server from TestHost, and
 * checks both what the screens show and what the server's State records afterwards. Each test
 * starts from a logged-in user whose balance and cards live in state. Tests change that state
 * directly, by binding cards or charging through PayOps, and then wait for the activities to react
 * while the main looper is idled. Started intents are read with nextStarted, and each follow-on
 * screen is built by hand from the captured intent. Every wait has a deadline, so a missing
 * response fails the test instead of hanging it.
 */
package com.unicom.wopay.pay.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.PayOps;
import standin.State;

/** Scan-to-pay: pay code and charge, pay mode, scan-pay password set/reset (the change entry too), records. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
    /**
     * Account logged in by setUp and the key into state.users; every balance and card assertion in
     * this class reads this entry.
     */
    static final String MOBILE = "13800000000";
    /**
     * Server state fetched anew in each setUp; tests both seed it (cards, charges) and assert on
     * it (balance in fen, card flags, scan password).
     */
    State state;

    @Before
    public void setUp() throws Exception {
        // Runs before server() is read, so state below is taken from the host as set up for this
        // test.
        TestHost.setUp();
        state = TestHost.server().state();
        // The activity serves only as the host for the login steps and is not kept.
        login(Robolectric.buildActivity(ChooseResetQrCodePassModeActivity.class).setup().get(), MOBILE, "a12345");
        // Drains every intent the login queued, so later nextStarted calls see only starts caused
        // by the test's own steps.
        while (nextStarted() != null) { }
    }

    /** Waits up to 25 s: the pay screen polls its charge every 10 s on a timer. */
    static void waitLong(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time taken once before the loop; with 50 ms rounds this gives
        // the screen's 10 s poll at least two chances within 25 s.
        long end = System.currentTimeMillis() + 25000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs the main-thread tasks that responses have posted, so the condition can observe
            // their effect on the views.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Waits with WalletSteps.waitFor until a start is recorded and returns that intent; the
     * one-element array lets the lambda hand the intent out, since a lambda can capture only
     * effectively final locals.
     */
    static Intent started() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * Appends an 18-field card row in the layout State keeps; index 1 holds cardNo and index 8
     * holds isDefault, with "1" for the default card and "0" otherwise, which
     * chosenCardBecomesTheDefaultPayMode asserts on.
     */
    static void bindCard(State.User u, String cardNo, String bank, String isDefault) {
        u.cards.add(new String[] {"A01", cardNo, bank, bank, "", "", "银行储蓄卡", "", isDefault, bank, "A01", "", "", "", "储蓄卡",
                "银行", bank, ""});
    }

    @Test
    public void payCodeIsShownAndTheMerchantChargeOpensTheDetail() throws Exception {
        // Shows the pay code, then charges it at the server as a merchant would; the open screen
        // has to notice the charge itself and open the deal detail.
        ActivityController<ScanActivity> screen = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = screen.get();
        TextView code = scan.findViewById(R.id.bar_tv);
        waitFor(() -> code.getText().length() > 0);
        // With no card bound in state, the pay mode label is expected to read balance pay.
        assertEquals(scan.getString(R.string.wopay_balance_pay),
                ((TextView) scan.findViewById(R.id.wopay_paymode_tv)).getText().toString());
        assertNotNull(shadowOf(((android.widget.ImageView) scan.findViewById(R.id.wopay_code_iv2)).getDrawable()));

        // A non-null result means the server accepted the 20.00 charge against this code.
        assertNotNull(PayOps.charge(state, scan.qrContent, "20.00", "便利店"));
        Intent[] next = {null};
        // Uses waitLong because the screen only sees the charge on its next timed poll.
        waitLong(() -> (next[0] = nextStarted()) != null);
        assertEquals(DealDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("便利店", next[0].getStringExtra("shopval"));
        assertEquals(98000, state.users.get(MOBILE).balanceFen);
        screen.pause().stop();
    }

    @Test
    public void chargeBeyondTheBalanceShowsTheFailureDialog() throws Exception {
        ActivityController<ScanActivity> screen = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = screen.get();
        // Only the issued content is needed to charge, so the test polls qrContent directly
        // instead of the code view.
        waitFor(() -> scan.qrContent != null && !scan.qrContent.isEmpty());
        // 2000.00 is 200000 fen, more than the 100000 fen balance, so the server refuses the
        // charge.
        PayOps.charge(state, scan.qrContent, "2000.00", "商场");
        // The refusal reaches the screen on a later poll and is shown in loadingDialog, so the
        // test waits for that dialog to show.
        waitLong(() -> scan.loadingDialog != null && scan.loadingDialog.isShowing());
        assertEquals("账户余额不足，请更换支付方式",
                ((TextView) scan.loadingDialog.findViewById(R.id.wopay_pay_fail_content_tv)).getText().toString());
        // The refused charge takes nothing, and the balance stays at its starting 100000 fen.
        assertEquals(100000, state.users.get(MOBILE).balanceFen);
        screen.pause().stop();
    }

    @Test
    public void chosenCardBecomesTheDefaultPayMode() throws Exception {
        State.User u = state.users.get(MOBILE);
        bindCard(u, "6222020000001111", "ICBC", "1");
        bindCard(u, "6217000000002222", "CCB", "0");
        ActivityController<ScanActivity> screen = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity scan = screen.get();
        TextView change = scan.findViewById(R.id.changeTypeTv);
        // Waits for the change label so the click comes after the screen has loaded its pay modes.
        waitFor(() -> "更换".equals(change.getText().toString()));
        click(change);
        // The scan screen starts the pay setting for a result; Robolectric only records that
        // start, so the test builds the setting screen from the recorded intent.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        PaySettingActivity setting = Robolectric.buildActivity(PaySettingActivity.class, pick).setup().get();
        ListView list = setting.findViewById(R.id.banklist);
        // The list shows one row more than the bound cards (two cards give three rows, and one
        // card gives two rows in the next test), so position 2 is the second card.
        waitFor(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(2);
        // Leaving after a change asks for the scan password in a dialog before anything is saved.
        click(setting.findViewById(R.id.wopay_header_backBtn));
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.wopay_paypass_done_edit1)).setText("246810");
        // 246810 is the user's scan password in state (differentSecondEntryIsRefused asserts that
        // value unchanged); no button is clicked, so typing the password alone submits it, and the
        // screen finishes once the change is accepted.
        waitFor(setting::isFinishing);
        // The default flag at index 8 moves from the first card to the second.
        assertEquals("0", u.cards.get(0)[8]);
        assertEquals("1", u.cards.get(1)[8]);
        screen.pause().stop();
    }

    @Test
    public void wrongScanPasswordKeepsThePayMode() throws Exception {
        State.User u = state.users.get(MOBILE);
        bindCard(u, "6222020000001111", "ICBC", "1");
        com.unicom.wopay.main.MyApplication.lastMessage = "01";
        PaySettingActivity setting = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        ListView list = setting.findViewById(R.id.banklist);
        // One card plus the balance row gives two rows, so position 1 is the card.
        waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        click(setting.findViewById(R.id.wopay_header_backBtn));
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.wopay_paypass_done_edit1)).setText("111111");
        // 111111 is not the scan password, so the dialog shows the error text and the change is
        // not applied.
        waitFor(() -> "扫码支付密码错误".equals(text(dialog, R.id.errtip_tv)));
        // The setting screen stays open, which keeps the current pay mode.
        assertFalse(setting.isFinishing());
    }

    @Test
    public void scanPasswordIsSetAfterThePayPasswordCheck() throws Exception {
        PassSettingActivity pass = Robolectric.buildActivity(PassSettingActivity.class,
                new Intent().putExtra("goto", "scanactivity")).setup().get();
        // cipherKey is filled in asynchronously after setup; every password screen in these tests
        // is typed into only after it is loaded.
        waitFor(() -> !pass.cipherKey.isEmpty());
        ((TextView) pass.findViewById(R.id.wopay_paypass_setting_edit1)).setText("112233");
        ((TextView) pass.findViewById(R.id.wopay_paypass_setting_edit2)).setText("112233");
        // Two matching entries make Next ask for the pay password in a dialog before the scan
        // password is stored.
        click(pass.findViewById(R.id.paypassNextBtn));
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.pay_pass_edt)).setText("135790");
        click(dialog.findViewById(R.id.tobindBtn));
        assertEquals(ScanActivity.class.getName(), started().getComponent().getClassName());
        // The new scan password is stored only after the pay password check passes.
        assertEquals("112233", PayOps.scanPassword(state, MOBILE));
    }

    @Test
    public void differentSecondEntryIsRefused() throws Exception {
        PassSettingActivity pass = Robolectric.buildActivity(PassSettingActivity.class,
                new Intent().putExtra("goto", "scanactivity")).setup().get();
        waitFor(() -> !pass.cipherKey.isEmpty());
        ((TextView) pass.findViewById(R.id.wopay_paypass_setting_edit1)).setText("112233");
        ((TextView) pass.findViewById(R.id.wopay_paypass_setting_edit2)).setText("112234");
        click(pass.findViewById(R.id.paypassNextBtn));
        assertEquals("两遍输入不一样哦", ((TextView) pass.findViewById(R.id.passerrorTips)).getText().toString());
        // The refused entry leaves the scan password at its starting 246810.
        assertEquals("246810", PayOps.scanPassword(state, MOBILE));
    }

    @Test
    public void forgottenScanPasswordIsResetBySmsCode() throws Exception {
        ChooseResetQrCodePassModeActivity choose = Robolectric.buildActivity(ChooseResetQrCodePassModeActivity.class).setup().get();
        // The security-question button leads from the choose screen to the SMS reset screen.
        click(choose.findViewById(R.id.accountSecurityQuestionBtn));
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, started()).setup().get();
        waitFor(() -> !reset.cipherKey.isEmpty());
        ((TextView) reset.findViewById(R.id.payPassEdt)).setText("135790");
        click(reset.findViewById(R.id.getVifiryCodeBtn));
        // Both conditions are needed: the code must have been received, and the code field must be
        // enabled, before it can be filled in.
        waitFor(() -> !android.text.TextUtils.isEmpty(reset.smsCode) && reset.findViewById(R.id.vifiryCodeEdt).isEnabled());
        // Reads the code the server sent to this mobile, so the test can enter it as the user
        // would.
        String sms = PayOps.smsSent(MOBILE);
        TextView code = reset.findViewById(R.id.vifiryCodeEdt);
        code.setText(sms);
        click(reset.findViewById(R.id.submitBtn));
        Intent next = started();
        assertEquals(PassSettingActivity.class.getName(), next.getComponent().getClassName());
        // After a correct SMS code, the reset opens password setting with goto set to
        // NewSafeAccountActivity, not to the scan screen.
        assertEquals("NewSafeAccountActivity", next.getStringExtra("goto"));

        PassSettingActivity pass = Robolectric.buildActivity(PassSettingActivity.class, next).setup().get();
        ((TextView) pass.findViewById(R.id.wopay_paypass_setting_edit1)).setText("654321");
        ((TextView) pass.findViewById(R.id.wopay_paypass_setting_edit2)).setText("654321");
        // The first Next runs after cFrontGone and is expected to fail: the test waits for the
        // dialog to close and an error tip to appear.
        cFrontGone();
        click(pass.findViewById(R.id.paypassNextBtn));
        waitFor(() -> !latestDialog().isShowing() && text(pass, R.id.passerrorTips).length() > 0);
        // After pointAppHere, the same Next click is expected to succeed and store the new scan
        // password.
        TestHost.server().pointAppHere();
        click(pass.findViewById(R.id.paypassNextBtn));
        // The password is saved asynchronously, so the test waits for state to hold 654321.
        waitFor(() -> "654321".equals(PayOps.scanPassword(state, MOBILE)));
    }

    @Test
    public void barPayPasswordChangeOffersTheHotlineAndTheReset() throws Exception {
        ModifyBarpayPassPrevActivity prev = Robolectric.buildActivity(ModifyBarpayPassPrevActivity.class).setup().get();
        // The hotline button opens a dialog whose call button starts an ACTION_CALL intent.
        click(prev.findViewById(R.id.call400Btn));
        Dialog hotline = latestDialog();
        assertTrue(hotline.isShowing());
        click(hotline.findViewById(R.id.callBtn));
        assertEquals(Intent.ACTION_CALL, started().getAction());
        click(prev.findViewById(R.id.accountSecurityQuestionBtn));
        Intent next = started();
        assertEquals(ResetPassActivity.class.getName(), next.getComponent().getClassName());
        // Handing off to the reset screen also finishes the change entry screen.
        assertTrue(prev.isFinishing());
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, next).setup().get();
        waitFor(() -> !reset.cipherKey.isEmpty());
    }

    @Test
    public void recordsListTheChargesWithTheirDetail() throws Exception {
        // Issues a code straight from PayOps and charges 12.50 on it, so one record exists before
        // the records screen loads.
        PayOps.charge(state, PayOps.issueCode(state, MOBILE, "01", ""), "12.50", "书店");
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        ListView list = records.findViewById(R.id.coupon_trans_list);
        waitFor(() -> records.dealList != null && !records.dealList.isEmpty());
        shadowOf(list).performItemClick(1);
        Intent next = started();
        DealDetailActivity detail = Robolectric.buildActivity(DealDetailActivity.class, next).setup().get();
        assertEquals("书店", ((TextView) detail.findViewById(R.id.shopnameval_tv)).getText().toString());
        // The detail shows the merchant name and the success state of that charge.
        assertEquals("交易成功", ((TextView) detail.findViewById(R.id.stateval_tv)).getText().toString());
    }

    @Test
    public void recordsPageMissedOfflineIsAskedForAgain() throws Exception {
        // 21 charges are one more than a 20-row page, so the second page holds exactly one record.
        for (int i = 0; i < 21; i++) {
            PayOps.charge(state, PayOps.issueCode(state, MOBILE, "01", ""), "1.00", "书店" + i);
        }
        DealRecordActivity records = Robolectric.buildActivity(DealRecordActivity.class).setup().get();
        // The first load fills one page of 20 rows.
        waitFor(() -> records.dealList.size() == 20);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) records.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        new DealRecordLoadMoreListener(records).onLoad();
        shadowOf(network).setActiveNetworkInfo(online);
        // After cFrontGone, the load does not reach page 2: pageNumber is expected to settle at 1,
        // so the next attempt asks for the same page.
        cFrontGone();
        new DealRecordLoadMoreListener(records).onLoad();
        waitFor(() -> records.pageNumber == 1);
        TestHost.server().pointAppHere();
        // After pointAppHere this third attempt is the one expected to fetch page 2.
        new DealRecordLoadMoreListener(records).onLoad();
        // page 2 holds the rest of the charges
        waitFor(() -> records.dealList.size() > 20);
    }

    @Test
    public void dealScreenShowsTheTradeItIsGiven() {
        // The whole trade comes from the extras; the screen makes no server call for it.
        Intent trade = new Intent().putExtra("typaval", "消费").putExtra("balanceval", "余额支付").putExtra("streamval", "SM0009")
                .putExtra("datetimeval", "20261201").putExtra("stateval", "交易成功").putExtra("shopval", "便利店")
                .putExtra("sumval", "20.00").putExtra("realpayval", "18.00").putExtra("discountsumval", "20.00");
        DealActivity deal = Robolectric.buildActivity(DealActivity.class, trade).setup().get();
        assertEquals("SM0009", ((TextView) deal.findViewById(R.id.streamval_tv)).getText().toString());
        String shown = TestHost.screenText(deal.getWindow().getDecorView());
        // The expected tail shows realpayval 18.00 as both the discounted price and the amount
        // paid, while 20.00 fills the order amount and the original price.
        assertTrue(shown, shown.endsWith("订单金额\n20.00元\n原价\n20.00\n优惠价\n18.00\n实付金额\n￥ 18.00\n"));
    }

    @Test
    public void bindCardPromptLeadsToBindingOrBackToThePayCode() throws Exception {
        ChooseResetQrCodePassModeActivity host = Robolectric.buildActivity(ChooseResetQrCodePassModeActivity.class).setup().get();
        // The dialog is built directly on a host activity, outside any pay screen, so both of its
        // buttons can be tested in isolation.
        com.unicom.wopay.pay.dialog.BindCardDialog prompt = new com.unicom.wopay.pay.dialog.BindCardDialog(host,
                R.style.myCommonDimDialog, R.style.dialog_top_anim, android.view.Gravity.CENTER, true);
        prompt.show();
        click(prompt.findViewById(R.id.tobindBtn));
        assertEquals(com.unicom.wopay.me.ui.BankCardCheckActivity.class.getName(), started().getComponent().getClassName());
        // Choosing to bind opens the card check and sets MyApplication.authCode to "scanpay".
        assertEquals("scanpay", com.unicom.wopay.main.MyApplication.authCode);

        // The same dialog is shown again to test the cancel path.
        prompt.show();
        click(prompt.findViewById(R.id.toCancelBtn));
        // Cancelling leads back to the pay code screen.
        assertEquals(ScanActivity.class.getName(), started().getComponent().getClassName());
    }
}
