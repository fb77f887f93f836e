/*
 * Tests the coupon screens for a logged-in user: entry routing, SMS binding, wallet balance and
 * list, a pay code charged by a shop, shop details, exchange to an e-card, the e-card list and
 * detail, and transaction records. setUp logs in through a bare Activity and drains the intents
 * that starts. Screens are started directly with start(). The local waitFor advances the main
 * looper while it polls, so delayed refreshes run. shopCharges posts to the server as a shop
 * terminal would, changing balances outside the app, and LifeOps is read afterwards to confirm the
 * server side.
 */
package com.unicom.wopay.coupons.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.coupons.bean.ECardBean;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LifeOps;

/** The coupon jobs, each from its start screen with the extras the app passes. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    static final String MOBILE = "13800000000";

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        login(host, MOBILE, "a12345");
        while (nextStarted() != null) { }
    }


    /** As WalletSteps.waitFor, letting the app's delayed tasks (list refreshes, timers) come due meanwhile. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper by 100 ms, running tasks that have come due, and
        // then checks the condition; after ten seconds of wall time it fails. Example: a refresh
        // posted 3 s ahead comes due after about 30 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            // The short sleep gives other threads time between rounds.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls until the newest dialog is showing with exactly this title, so an earlier dialog does
     * not satisfy it; an empty title matches a dialog whose title view is blank.
     */
    static Dialog dialogWith(String title) throws InterruptedException {
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.title) != null
                && title.equals(((TextView) latestDialog().findViewById(R.id.title)).getText().toString()));
        return latestDialog();
    }

    /** The shop terminal scans the code (order no.) and charges amountFen. */
    static void shopCharges(String orderNo, int amountFen) throws Exception {
        // Posts the charge straight to the server, outside the app, so the app only learns of it
        // when it next asks for the balance.
        HttpURLConnection c = (HttpURLConnection) new URL(TestHost.server().base() + "/payFront2/merchantConsume.action").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            // Form body carrying the order number, the amount in fen (1250 fen is 12.50) and a
            // percent-encoded UTF-8 shop name.
            os.write(("orderNo=" + orderNo + "&amount=" + amountFen + "&shop=%E4%BE%BF%E5%88%A9%E5%BA%97").getBytes("UTF-8"));
        }
        // Reading the response makes the request complete before the test continues.
        c.getInputStream().close();
    }

    @Test
    public void entryRoutesByAccountState() {
        // isDZJAccount false keeps the screen open and starts nothing. true with conn false
        // finishes it and starts CouponSensitizeActivity. true with conn true starts
        // CouponNormalActivity.
        CouponMainActivity ad = start(CouponMainActivity.class, new Intent().putExtra("isDZJAccount", false));
        assertFalse(ad.isFinishing());
        assertNull(nextStarted());
        CouponMainActivity bind = start(CouponMainActivity.class, new Intent().putExtra("isDZJAccount", true).putExtra("conn", false));
        assertTrue(bind.isFinishing());
        assertEquals(CouponSensitizeActivity.class.getName(), nextStarted().getComponent().getClassName());
        start(CouponMainActivity.class, new Intent().putExtra("isDZJAccount", true).putExtra("conn", true));
        assertEquals(CouponNormalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bindBySmsCodeRefusesAWrongCode() throws Exception {
        CouponSensitizeActivity a = start(CouponSensitizeActivity.class, new Intent());
        click(a.getCodeBtn);
        // The code button disables once a code has been requested, so the wrong code is entered
        // only after that.
        waitFor(() -> !a.getCodeBtn.isEnabled());
        a.codeEdit.setText("000000");
        click(a.nextBtn);
        TextView error = a.findViewById(R.id.wopay_coupon_errorTipsTV);
        waitFor(() -> error.getText().toString().equals("验证码错误"));
        // The mobile must not be among the bound accounts after the refused code.
        assertFalse(LifeOps.bound.contains(MOBILE));
    }

    @Test
    public void walletShowsBalanceAndCoupons() throws Exception {
        CouponNormalActivity a = start(CouponNormalActivity.class, new Intent());
        // Both coupons are loaded before the balance text is read; the first is expected to be the
        // 京东满减券 entry.
        waitFor(() -> a.coupons.size() == 2);
        assertTrue(a.balanceTv.getText().toString().contains("50.00"));
        assertEquals("京东满减券", a.coupons.get(0).getCouponName());
        click(a.findViewById(R.id.wopay_coupon_normal_exchangeLiner));
        assertEquals(ExchangeECardActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void payCodeChargedByAShopShowsTheReceipt() throws Exception {
        CouponBean bean = new CouponBean();
        bean.setCouponId("CP001");
        org.robolectric.android.controller.ActivityController<CouponBarCodeActivity> c = Robolectric.buildActivity(
                CouponBarCodeActivity.class, new Intent().putExtra("couponbean", bean)).setup();
        CouponBarCodeActivity a = c.get();
        // The bar-code screen fetches an order number, and the shop later charges against that
        // number.
        waitFor(() -> a.orderNo != null && !a.orderNo.isEmpty());
        assertNotNull(((android.widget.ImageView) a.findViewById(R.id.wopay_coupon_code_iv1)).getDrawable());
        // Before any charge, a balance request starts nothing, which shows the receipt opens only
        // after a charge.
        a.requestBalance();
        settle(300);
        assertNull(nextStarted());
        // Charges 1250 fen; the next balance request finds the payment and opens the receipt, and
        // the balance drops from 50.00 to 37.50.
        shopCharges(a.orderNo, 1250);
        a.requestBalance();
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        CouponPaySucessActivity receipt = start(CouponPaySucessActivity.class, next[0]);
        assertEquals("便利店", ((TextView) receipt.findViewById(R.id.wopay_coupon_pay_sucess_shopTv)).getText().toString());
        assertTrue(((TextView) receipt.findViewById(R.id.wopay_coupon_pay_sucess_moneyTv)).getText().toString().contains("12.5"));
        assertEquals("37.50", LifeOps.couponBalance(MOBILE));
        c.pause();
    }

    @Test
    public void detailListsUsableShops() throws Exception {
        CouponBean bean = new CouponBean();
        bean.setCouponId("CP001");
        bean.setCouponName("京东满减券");
        bean.setCouponCategory("50");
        bean.setStartTime("20260101");
        bean.setEndTime("20271231");
        CouponDetailActivity a = start(CouponDetailActivity.class, new Intent().putExtra("couponbean", bean));
        // The details list one group of usable shops, with three shops under it.
        waitFor(() -> a.adapter.getGroupCount() == 1);
        assertEquals(3, a.adapter.getChildrenCount(0));
    }

    @Test
    public void exchangeMovesBalanceToANewECard() throws Exception {
        ExchangeECardActivity a = start(ExchangeECardActivity.class, new Intent());
        waitFor(() -> "50.00".equals(a.balance));
        // 80 exceeds the 50.00 balance, so the screen refuses it at once without a dialog. 20
        // passes through a confirm dialog with an empty title and then the 兑换成功 dialog.
        a.moneyEdit.setText("80");
        click(a.submitButton);
        assertEquals("超出可兑换余额啦", a.errorView.getText().toString());
        a.moneyEdit.setText("20");
        click(a.submitButton);
        click(dialogWith("").findViewById(R.id.positiveButton));
        dialogWith("兑换成功");
        // 50.00 minus 20 leaves 30.00, and the new e-card's third field holds the exchanged 20.
        assertEquals("30.00", LifeOps.couponBalance(MOBILE));
        assertEquals("20", LifeOps.ecards.get(MOBILE).get(0)[2]);
        TransrecodActivity records = start(TransrecodActivity.class, new Intent());
        waitFor(() -> records.records.size() == 1);
        // Builds the row straight from the adapter instead of laying out the list.
        android.view.View row = records.adapter.getView(0, null, records.listView);
        assertEquals("电子券兑换", ((TextView) row.findViewById(R.id.detail_item_order_paytype_val_tv)).getText().toString());
        assertEquals("- 20.00元", ((TextView) row.findViewById(R.id.coupon_trans_item_balancetv)).getText().toString());
    }

    @Test
    public void myECardsListAndRevealTheCard() throws Exception {
        // Twelve cards are seeded, more than the first page of ten, so onLoad has to fetch the
        // remaining two.
        LifeOps.ecards.put(MOBILE, new java.util.ArrayList<String[]>());
        for (int i = 1; i <= 12; i++) {
            LifeOps.ecards.get(MOBILE).add(new String[] {"JD" + (1000 + i), "S", "20", "20261201", "093000", "1234567890123456", "0185262578850606"});
        }
        CouponECardActivity list = start(CouponECardActivity.class, new Intent());
        waitFor(() -> list.eCardList != null && list.eCardList.size() == 10);
        list.onLoad();
        waitFor(() -> list.eCardList.size() == 12);
        ECardBean card = list.eCardList.get(0);
        CouponECardDetailActivity a = start(CouponECardDetailActivity.class, new Intent().putExtra("CouponECardBean", card));
        TextView pass = a.findViewById(R.id.wopay_coupon_ecard_detail_epass);
        waitFor(() -> pass.getText().length() > 0);
        // The card password and number are shown in groups of four digits, but the copy button
        // puts the ungrouped password on the clipboard.
        assertEquals("0185-2625-7885-0606", pass.getText().toString());
        assertEquals("1234-5678-9012-3456", text(a, R.id.wopay_coupon_ecard_detail_enum));
        click(a.findViewById(R.id.wopay_coupon_ecard_detail_copayBtn));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("0185262578850606", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void recordsShowThePaymentsOfThreeMonths() throws Exception {
        CouponBean bean = new CouponBean();
        org.robolectric.android.controller.ActivityController<CouponBarCodeActivity> c = Robolectric.buildActivity(
                CouponBarCodeActivity.class, new Intent().putExtra("couponbean", bean)).setup();
        waitFor(() -> c.get().orderNo != null && !c.get().orderNo.isEmpty());
        c.pause();
        // A coupon bean without an id still yields an order number, and the 500 fen charge against
        // it becomes the single record, carrying the shop name.
        shopCharges(c.get().orderNo, 500);
        TransrecodActivity a = start(TransrecodActivity.class, new Intent());
        waitFor(() -> a.records.size() == 1);
        android.view.View row = a.adapter.getView(0, null, a.listView);
        assertEquals("便利店", ((TextView) row.findViewById(R.id.coupon_trans_item_shopnametv)).getText().toString());
    }
}
