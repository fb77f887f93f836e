/*
 * Tests the wallet tab hosted in MainActivity, taking WalletMainActivity as the current activity
 * of MainActivity's LocalActivityManager. Other screens are reached through the Intents it starts.
 * Most tests log in through the wallet, drain earlier starts with nextStarted, then trigger a menu
 * item, the banner or the pay button, and assert which activity was started. Flows that continue
 * are followed by building the next activity from that Intent. Host data such as users, balances
 * in fen, cards, bills and coupon binding is changed through the test host's State or the PayOps
 * and LifeOps helpers, and the screens are expected to show it on their next request.
 */
package com.unicom.wopay.wallet.view;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.coupons.ui.CouponMainActivity;
import com.unicom.wopay.coupons.ui.CouponNormalActivity;
import com.unicom.wopay.coupons.ui.CouponSensitizeActivity;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.pay.dialog.BindCardDialog;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.pay.ui.ScanActivity;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LifeOps;
import standin.PayOps;
import standin.State;

/**
 * The wallet tab: home, menu module (the coupon entry of an unbound account on to
 * the coupon jobs), banner, pay entry, 零钱, bills, riches page.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    MainActivity main;
    /**
     * Wallet tab as hosted by main; its fields menuList, cx10Beans, bannerController and
     * walletButton are read directly by the tests.
     */
    WalletMainActivity wallet;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallet tab is the activity shown first once main is set up.
        wallet = (WalletMainActivity) main.getLocalActivityManager().getCurrentActivity();
    }

    @Test
    public void homeShowsServerMenuBannerAndBalanceAfterLogin() throws Exception {
        GridView grid = wallet.findViewById(R.id.wopay_money_mian_grid);
        // Waiting for the banner controller lets the home data arrive before banners and menu
        // entries are counted.
        waitFor(() -> wallet.bannerController != null);
        // Two banner entries and thirteen menu entries, the first named Fund, are what the test
        // host serves before login.
        assertEquals(2, wallet.cx10Beans.size());
        assertEquals(13, wallet.menuList.size());
        assertEquals("Fund", wallet.menuList.get(0).getMoudleName());
        assertTrue(grid.getAdapter().getCount() > 0);

        login(wallet, "13800000000", "a12345");
        waitFor(() -> wallet.walletButton.getText().toString().contains("1000.00"));
        // The balance is changed on the host and the tab refreshed by hand, to show the button
        // re-reads the balance instead of keeping 1000.00.
        TestHost.server().state().users.get("13800000000").balanceFen = 0;
        wallet.refreshMainView();
        waitFor(() -> wallet.walletButton.getText().toString().contains("余额为0"));
    }

    /**
     * Position of the named module in the server menu, or -1 if absent; if a name repeats, the
     * last match wins.
     */
    int menuIndex(String module) {
        int index = -1;
        for (int i = 0; i < wallet.menuList.size(); i++) {
            if (module.equals(wallet.menuList.get(i).getMoudleName())) index = i;
        }
        return index;
    }

    @Test
    public void menuEntryOpensItsModuleAfterLogin() throws Exception {
        login(wallet, "13800000000", "a12345");
        // Drains starts caused by the login, so the next Intent is the one from the menu click.
        while (nextStarted() != null) { }
        int recharge = menuIndex("TOP_Recharge");
        // Calls the grid handler directly with null parent and view, passing the module's position
        // as both position and id.
        wallet.onGridItemClick(null, null, recharge, recharge);
        assertEquals(RechargeCardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponEntryOfAnUnboundAccountBindsItBySmsCode() throws Exception {
        // This second account has no coupon binding on the host, so the entry goes through the
        // binding screen.
        login(wallet, "13800000001", "a12345");
        while (nextStarted() != null) { }
        int coupons = menuIndex("DZJTOP");
        wallet.onGridItemClick(null, null, coupons, coupons);
        Intent entry = started(CouponMainActivity.class.getName());
        // The entry Intent carries conn=false for this account.
        assertFalse(entry.getBooleanExtra("conn", true));
        // CouponMainActivity built from its Intent starts the binding screen, which is then built
        // from its own start.
        Robolectric.buildActivity(CouponMainActivity.class, entry).setup();
        CouponSensitizeActivity bind = Robolectric.buildActivity(CouponSensitizeActivity.class,
                started(CouponSensitizeActivity.class.getName())).setup().get();
        click(bind.findViewById(R.id.wopay_coupon_getVifiryCodeBtn));
        // The code button disables once the SMS code request has been sent.
        waitFor(() -> !bind.findViewById(R.id.wopay_coupon_getVifiryCodeBtn).isEnabled());
        // Types the host's seeded SMS code, so the bind succeeds.
        type(bind, R.id.wopay_coupon_vifiryCodeEdt, TestHost.server().state().seed.getProperty("life.smscode"));
        click(bind.findViewById(R.id.wopay_coupon_nextBtn));
        started(CouponNormalActivity.class.getName());
        // The host now records this mobile as bound.
        assertTrue(LifeOps.bound.contains("13800000001"));
    }

    @Test
    public void bannerTapRoutesToItsModule() throws Exception {
        login(wallet, "13800000000", "a12345");
        waitFor(() -> wallet.bannerController != null);
        while (nextStarted() != null) { }
        // Tapping the first banner page routes to recharge for the banner data this host serves.
        android.support.v4.view.ViewPager pager = wallet.bannerController.findViewById(R.id.banner_vwp);
        click((android.view.View) pager.getAdapter().instantiateItem(pager, 0));
        Intent next = nextStarted();
        assertEquals(RechargeCardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void payEntryWithABoundCardGoesOnToScan() throws Exception {
        login(wallet, "13800000000", "a12345");
        // The card is added on the host after login, yet the pay button still finds it and goes on
        // to scanning.
        TestHost.server().state().users.get("13800000000").cards.add(new String[] {"A01", "6222000011112222", "0102", "0102"});
        while (nextStarted() != null) { }
        click(wallet.findViewById(R.id.wopay_money_main_pay));
        started(ScanActivity.class.getName());
    }

    @Test
    public void payEntryAsksForTheScanPasswordFirstThenForACard() throws Exception {
        // A new user with a pay password and no bound card.
        State.User u = TestHost.server().state().addUser("13900000003", "a12345");
        u.payPassword = "135790";
        login(wallet, u.mobile, "a12345");
        while (nextStarted() != null) { }
        click(wallet.findViewById(R.id.wopay_money_main_pay));
        Intent next = started(PassSettingActivity.class.getName());
        // goto names where the password screen continues once a password is set.
        assertEquals("scanactivity", next.getStringExtra("goto"));
        PassSettingActivity pass = Robolectric.buildActivity(PassSettingActivity.class, next).setup().get();
        // Lets the password screen finish its startup work before typing.
        settle(1000);
        type(pass, R.id.wopay_paypass_setting_edit1, "112233");
        type(pass, R.id.wopay_paypass_setting_edit2, "112233");
        // Both entries match; the dialog that follows asks for the pay password before scanning
        // opens.
        click(pass.findViewById(R.id.paypassNextBtn));
        ((TextView) latestDialog().findViewById(R.id.pay_pass_edt)).setText("135790");
        click(latestDialog().findViewById(R.id.tobindBtn));
        started(ScanActivity.class.getName());

        // A second tap with still no card bound shows the bind-card dialog.
        click(wallet.findViewById(R.id.wopay_money_main_pay));
        waitFor(() -> latestDialog() instanceof BindCardDialog && latestDialog().isShowing());
    }

    @Test
    public void payEntryLoggedOutAsksForTheScanPasswordAfterLogin() throws Exception {
        click(wallet.findViewById(R.id.wopay_money_main_pay));
        // Logged out, the pay button shows a login dialog, filled here with the account that has
        // no scan password.
        typeLogin(latestDialog(), "13800000001", "a12345");
        java.util.List<String> seen = new java.util.ArrayList<String>();
        // Collects every start until the password screen appears, then every start made within a
        // further second, to show scanning was never opened.
        waitFor(() -> {
            Intent i = nextStarted();
            if (i != null) {
                seen.add(i.getComponent().getClassName());
            }
            return seen.contains(PassSettingActivity.class.getName());
        });
        settle(1000);
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            seen.add(i.getComponent().getClassName());
        }
        assertFalse(seen.toString(), seen.contains(ScanActivity.class.getName()));
    }

    @Test
    public void withdrawFromTheMenuAndFromChangeOpensTheWithdrawScreen() throws Exception {
        // Gives the account a withdraw card on the host, so both entries reach the withdraw
        // screen.
        PayOps.addWithdrawCard(TestHost.server().state(), "13800000000", "102", "6222020000003333", "张三", "");
        login(wallet, "13800000000", "a12345");
        while (nextStarted() != null) { }
        int withdraw = menuIndex("Withdrawals");
        wallet.onGridItemClick(null, null, withdraw, withdraw);
        started(WithdrawActivity.class.getName());

        WochangeAcountActivity account = Robolectric.buildActivity(WochangeAcountActivity.class).setup().get();
        click(account.findViewById(R.id.wopay_money_withdrawBtn));
        started(WithdrawActivity.class.getName());
    }

    @Test
    public void changeAccountShowsBalance() throws Exception {
        login(wallet, "13800000000", "a12345");
        WochangeAcountActivity account = Robolectric.buildActivity(WochangeAcountActivity.class).setup().get();
        TextView balance = account.findViewById(R.id.wopay_money_wochange_account_balanceEdt);
        waitFor(() -> balance.getText().toString().equals("1000.00"));
        cFrontGone();
        long t = android.os.SystemClock.uptimeMillis();
        // A down at the top and an up 2000 pixels lower make a full pull-to-refresh.
        account.refreshView.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        account.refreshView.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 2000, 0));
        // A failed pull ends, so the view takes the next one.
        waitFor(() -> account.refreshView.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0)));
    }

    @Test
    public void billsListTheAccountsTransactions() throws Exception {
        login(wallet, "13800000000", "a12345");
        State.User u = TestHost.server().state().users.get("13800000000");
        // Stamped with the current time in the same date format the bill rows use.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // A 19-field bill row; its first field, the serial number, is asserted below.
        u.bills.add(new String[] {"S0001", "消费", today, "20.00", "成功", "", "话费", "营业厅", "M0001", "2", "13900000000", "余额",
                "02A", "付款", "6222000011112222", "", "", "0.00", "8813900000000"});
        BillMainActivity bills = Robolectric.buildActivity(BillMainActivity.class).setup().get();
        BillListFragment fragment = (BillListFragment) bills.getSupportFragmentManager().findFragmentById(R.id.billContainer);
        // beans is filled by the fragment's own request, and exactly one entry shows the single
        // bill was parsed.
        waitFor(() -> fragment.beans != null && fragment.beans.size() == 1);
        assertEquals("S0001", fragment.beans.get(0).get_201101());
        assertEquals("沃账户交易", ((TextView) bills.findViewById(R.id.billTitleTv)).getText().toString());
    }

    @Test
    public void rechargeBillPageTheServerRefusesIsAskedForAgain() throws Exception {
        login(wallet, "13800000000", "a12345");
        State.User u = TestHost.server().state().users.get("13800000000");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // 25 recharge bills: the first page holds 20 and the next load the remaining 5.
        for (int i = 0; i < 25; i++) {
            u.bills.add(new String[] {"S" + (1000 + i), "充值", today, "20.00", "成功", "", "", "", "", "2", "", "余额",
                    "01A", "充值", "6222000011112222", "", "", "0.00", ""});
        }
        BillMainActivity bills = Robolectric.buildActivity(BillMainActivity.class).setup().get();
        settle(700);
        // Tab 2 puts the recharge list fragment into the container.
        bills.showTab(2);
        BillListFragment2[] recharge = {null};
        waitFor(() -> (recharge[0] = (BillListFragment2) bills.getSupportFragmentManager().findFragmentById(R.id.billContainer)) != null
                && recharge[0].bills != null && recharge[0].bills.size() == 20);
        // With the user removed, the host refuses the next page.
        TestHost.server().state().users.remove("13800000000");
        // This refused load must not block the next one; once the user is back, the second load
        // adds the last 5 bills.
        new BillListLoadMoreListener(recharge[0]).onLoad();
        settle(1000);
        TestHost.server().state().users.put("13800000000", u);
        new BillListLoadMoreListener(recharge[0]).onLoad();
        waitFor(() -> recharge[0].bills.size() == 25);
    }

    @Test
    public void billRequestsThatFailAfterTheBillsAreLeftAreDropped() throws Exception {
        login(wallet, "13800000000", "a12345");
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 10, java.net.InetAddress.getLoopbackAddress())) {
            // Points the cFront host at a socket that never answers, so the bill requests stay
            // open.
            System.setProperty("wopay.host.cFront", "http://127.0.0.1:" + silent.getLocalPort());
            org.robolectric.android.controller.ActivityController<BillMainActivity> bills =
                    Robolectric.buildActivity(BillMainActivity.class).setup();
            settle(700);
            bills.get().showTab(2);
            settle(700);
            // The screen is destroyed while those requests are still open; closing the socket
            // afterwards makes them fail.
            bills.pause().stop().destroy();
        }
        // Leaves time for those failures to arrive; the test passes if nothing is thrown
        // meanwhile.
        settle(1000);
    }

    @Test
    public void richesPageLoadsItsUrl() {
        // A page served from the test host's base URL.
        String url = TestHost.server().base() + "/payFront2/riches.html";
        RichesActivity riches = Robolectric.buildActivity(RichesActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        android.webkit.WebView web = riches.findViewById(R.id.webView);
        // The shadow WebView records the last URL requested, so no page has to render.
        assertEquals(url, org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
