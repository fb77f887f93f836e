/*
 * Tests of the me tab. setUp builds MeMainActivity through a controller that is kept for later
 * lifecycle calls, and loggedIn logs the default account in, then pauses and resumes the activity
 * so the header reloads. The guest test checks the guest text, that a protected entry opens
 * LoginDialog, and that the message list sends a guest to log in. The other tests check the
 * header, the extras passed to coupons, and the bank-card entry, which goes to the check page with
 * no cards and to the manager page once a card exists.
 */
package com.unicom.wopay.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.WalletSteps;
import com.unicom.wopay.coupons.ui.CouponMainActivity;
import com.unicom.wopay.dialog.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The me tab, its coupon entry and its bank-card entry, logged in through the app's login dialog. */
@RunWith(RobolectricTestRunner.class)
public class MeMainTest {
    /**
     * Kept so loggedIn can drive pause and resume on the same activity instance.
     */
    private ActivityController<MeMainActivity> controller;
    private MeMainActivity me;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        controller = Robolectric.buildActivity(MeMainActivity.class).setup();
        me = controller.get();
    }

    private void loggedIn() throws Exception {
        WalletSteps.login(me, "13800000000", "a12345");
        // The pause and resume cycle re-runs the activity's resume work, which the later
        // assertions rely on to show the logged-in header.
        controller.pause().resume();
    }

    @Test
    public void guestSeesTheGuestTextAndIsAskedToLogIn() throws Exception {
        assertEquals("亲,您未登录", me.realNameText.getText().toString());
        WalletSteps.click(me.findViewById(R.id.meSafeBtn));
        assertTrue(WalletSteps.latestDialog() instanceof LoginDialog && WalletSteps.latestDialog().isShowing());
        // A guest tap only shows the dialog; no activity is started.
        assertNull(WalletSteps.nextStarted());
        // A guest who reaches the message list (from a message notification) is sent to log in,
        // and the list closes instead of staying half built under the back key.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Opened as a guest, MessageActivity starts an intent flagged message_need_login and
        // finishes itself.
        assertTrue(WalletSteps.nextStarted().getBooleanExtra("message_need_login", false));
        assertTrue(messages.isFinishing());
    }

    @Test
    public void headerShowsNameLevelAndUnreadCount() throws Exception {
        loggedIn();
        TextView badge = me.findViewById(R.id.messagePointImg);
        // The unread badge is filled asynchronously, so the test waits for the count of 4.
        WalletSteps.waitFor(() -> "4".equals(badge.getText().toString()));
        assertEquals("中", ((TextView) me.findViewById(R.id.security_level_tv)).getText().toString());
        // The header shows the name and the masked ID number on two lines.
        assertEquals("张三\n110 **** 0038", me.realNameText.getText().toString());
    }

    @Test
    public void couponEntryOpensCouponsWithWalletState() throws Exception {
        loggedIn();
        WalletSteps.click(me.findViewById(R.id.meCouponBtn));
        Intent[] next = new Intent[1];
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        assertEquals(CouponMainActivity.class.getName(), next[0].getComponent().getClassName());
        // The coupon intent carries the flag conn=true and the balance as the string "50.00".
        assertTrue(next[0].getBooleanExtra("conn", false));
        assertEquals("50.00", next[0].getStringExtra("balance"));
    }

    @Test
    public void bankCardEntryListsTheBoundCards() throws Exception {
        loggedIn();
        WalletSteps.click(me.findViewById(R.id.meBankcardBtn));
        Intent[] next = new Intent[1];
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        // With no bound cards, the entry opens the check page to bind one.
        assertEquals(BankCardCheckActivity.class.getName(), next[0].getComponent().getClassName());

        // Adds a card record directly to the host's user, with the card number at index 1, the
        // same slot BankCardBindTest reads.
        TestHost.server().state().users.get("13800000000").cards.add(new String[] {"A01", "6222020000001234567", "ICBC", "ICBC",
                "", "", "工商银行储蓄卡", "", "1", "ICBC", "A01", "", "", "", "储蓄卡", "工商银行", "ICBC", ""});
        // The same button now opens the manager page, because the user has a card.
        WalletSteps.click(me.findViewById(R.id.meBankcardBtn));
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        assertEquals(BankCardManagerActivity.class.getName(), next[0].getComponent().getClassName());
        BankCardManagerActivity manager = Robolectric.buildActivity(BankCardManagerActivity.class, next[0]).setup().get();
        ListView list = manager.findViewById(R.id.wopay_bankcard_managerlistView);
        // The list loads asynchronously; the test waits until the adapter exists and has one row.
        WalletSteps.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        String row = TestHost.screenText(list.getAdapter().getView(0, null, list));
        // The row must show the bank name and 4567, the last four digits of the added card.
        assertTrue(row, row.contains("工商银行") && row.contains("4567"));
    }
}
