/*
 * Tests the life screens for a signed-in user: the module grid and its routes, the province
 * picker, the recharge and withdraw paths, and the WebView screens that load partner pages. setUp
 * signs in on a plain host activity and drains the started queue. The local waitFor idles the main
 * looper on every round, so delayed work in the app runs while a test waits. The helpers start a
 * screen, wait for its WebView URL, or call the page bridge's refresh from another thread.
 * assertSsoTo checks that a web screen sign-on URL carries the session and, after two rounds of
 * decoding, the expected partner back URL.
 */
package com.unicom.wopay.life.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.purchase.ui.PurchaseActivity;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.model.ServerConfig;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;

import java.net.URLDecoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PayOps;
import standin.State;

/** The life jobs: the grid and its routes, the province choice, and the web services it opens. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {
    /**
     * Plain activity used only for logging in, including the fresh logins after server-side user
     * changes.
     */
    Activity host;
    /**
     * A test-server page passed as the route URL to the web screens.
     */
    String page;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        login(host, "13800000000", "a12345");
        // Drains intents started during login so each test's first nextStarted returns its own
        // start.
        while (nextStarted() != null) { }
        // This address is compared exactly against what the banner and agent screens load.
        page = TestHost.server().base() + "/life/page.html";
    }


    /** As WalletSteps.waitFor, letting the app's delayed tasks (list refreshes, timers) come due meanwhile. */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // A member method, so it takes precedence over the on-demand static import of
        // WalletSteps.waitFor for the whole class.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Advancing the paused main looper by 100 ms each round lets posted and delayed tasks
            // run. Over the 10-second deadline that is at most about 100 virtual seconds.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Builds the activity and runs it through setup before it is returned.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The URL the screen's WebView was last told to load, once it holds text. */
    static String loaded(Activity a, String part) throws InterruptedException {
        WebView web = a.findViewById(R.id.webView);
        // Waits for a URL containing part, not just any URL, because screens may load a
        // placeholder first.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().contains(part));
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The page's script calls wo.refreshOnAndroid(), which runs on the WebView's bridge thread. */
    static void pageCallsRefresh(Activity a) throws Exception {
        // Gets the object the screen registered under the JavaScript name wo.
        Object wo = shadowOf((WebView) a.findViewById(R.id.webView)).getJavascriptInterface("wo");
        java.lang.reflect.Method refresh = wo.getClass().getMethod("refreshOnAndroid");
        // setAccessible lets the reflective call go through even when the interface class is not
        // public.
        refresh.setAccessible(true);
        Throwable[] failure = {null};
        // Calls the method on a separate thread so any work it hands to the main thread is
        // exercised as it would be from a page.
        Thread bridge = new Thread(() -> {
            try {
                refresh.invoke(wo);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        // Any exception from the call is caught on that thread and surfaces here as an assertion
        // failure.
        assertNull(failure[0]);
    }

    /**
     * Linear search by module query; returns -1 when the server's grid has no such module.
     */
    static int indexOf(LifeMainActivity a, String module) {
        for (int i = 0; i < a.gridItems.size(); i++) {
            if (module.equals(a.gridItems.get(i).getQuery())) return i;
        }
        return -1;
    }

    LifeMainActivity grid() throws InterruptedException {
        LifeMainActivity a = start(LifeMainActivity.class, new Intent());
        // Both the grid and the lottery list must arrive before the screen is ready to use.
        waitFor(() -> a.gridItems.size() > 0 && a.lotteryItems.size() > 0);
        return a;
    }

    @Test
    public void gridShowsServerModulesAndRoutesATap() throws Exception {
        LifeMainActivity a = grid();
        int sale = indexOf(a, "limitSale");
        a.gridView.performItemClick(null, sale, sale);
        // The limitSale module opens the purchase screen.
        assertEquals(PurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void provinceChoiceOffersTheNearestAndSavesThePick() throws Exception {
        LifeGpsActivity a = start(LifeGpsActivity.class, new Intent().putExtra("longitude", "121.4").putExtra("latitude", "31.2")
                .putExtra("province", "上海"));
        // Nine provinces are offered, the nearest one first.
        waitFor(() -> a.gpsItems.size() == 9);
        assertEquals("上海市", a.gpsItems.get(0).getLink());
        android.widget.ListView list = a.findViewById(R.id.mListView);
        list.performItemClick(null, 0, 0);
        // Picking a row saves that province's code, 310000, in the user session and closes the
        // picker.
        assertEquals("310000", new UserSession(a).getDistrict());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rechargeWithTwoWaysOffersAChooser() throws Exception {
        LifeMainActivity a = grid();
        // Recharge is called directly; with two ways available it opens a chooser dialog.
        a.handleRecharge();
        assertTrue(latestDialog() instanceof com.unicom.wopay.dialog.ServiceMenuDialog);
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void withdrawAsksForRealNameThenOpensTheWithdrawScreen() throws Exception {
        State.User u = TestHost.server().state().users.get("13800000000");
        u.realNameState = "0";
        // Logs in again after each change to the server-side user so the app sees the new
        // real-name state.
        login(host, "13800000000", "a12345");
        LifeMainActivity a = grid();
        int w = indexOf(a, "Withdrawals");
        a.gridView.performItemClick(null, w, w);
        assertEquals("去实名认证", ((android.widget.TextView) latestDialog().findViewById(R.id.positiveButton)).getText().toString());
        // Without real-name status only the prompt appears and no screen is started.
        assertNull(nextStarted());

        u.realNameState = "1";
        // A verified user with a withdraw card bound can go straight to withdrawal.
        PayOps.addWithdrawCard(TestHost.server().state(), u.mobile, "102", "6222020000003333", u.name, "");
        login(host, "13800000000", "a12345");
        a.gridView.performItemClick(null, w, w);
        Intent[] next = {null};
        // The array cell lets the lambda keep the intent it consumed, since nextStarted removes it
        // from the queue.
        waitFor(() -> (next[0] = nextStarted()) != null);
        assertEquals(WithdrawActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void bannerLoadsItsPageAndFollowsAppLinks() throws Exception {
        Intent in = new Intent().putExtra("url", page).putExtra("title", "活动");
        BannerWebViewActivity a = start(BannerWebViewActivity.class, in);
        assertEquals(page, loaded(a, "page.html"));
        WebView web = a.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "upclient://modelname=limitSale&login=Y");
        assertEquals(PurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void agentRechargeLoadsTheRouteUrl() throws Exception {
        // rounteUrl, spelled that way, is the extra these screens read their page from.
        assertEquals(page, loaded(start(AgentsRechargeActivity.class, new Intent().putExtra("rounteUrl", page)), "page"));
    }

    /** The SSO page of the stored paySSO module, carrying the session and, as back URL, the partner page the backend named. */
    void assertSsoTo(Activity a, String shopPart) throws Exception {
        String url = loaded(a, "backurl=");
        // The sign-on address is the server base with ;jsessionid= plus the current session ID
        // appended.
        assertTrue(url, url.startsWith(TestHost.server().base() + ";jsessionid=" + new UserSession(a).getSessionId()));
        // 8 is the length of "backurl=". The back URL is decoded twice because it reaches the page
        // encoded twice.
        String back = URLDecoder.decode(URLDecoder.decode(url.substring(url.indexOf("backurl=") + 8), "UTF-8"), "UTF-8");
        assertTrue(back, back.contains(shopPart));
    }

    @Test
    public void insuranceOpensTheInsuranceShop() throws Exception {
        assertSsoTo(start(InsureActivity.class, new Intent().putExtra("rounteUrl", page)), "/shop/insure/index.html?userId=");
    }

    @Test
    public void groupBuyingOpensTheGroupShopAndBackCloses() throws Exception {
        GroupsActivity a = start(GroupsActivity.class, new Intent().putExtra("rounteUrl", page));
        assertSsoTo(a, "/shop/groups/index.html");
        // Back on the group screen closes it.
        a.handleBack();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameCardsSignOnToTheServicePage() throws Exception {
        assertSsoTo(start(GameActivity.class, new Intent().putExtra("rounteUrl", page)), "service=gamerecharge");
    }

    @Test
    public void marketSignsOnToTheMarketPage() throws Exception {
        assertSsoTo(start(MarketActivity.class, new Intent().putExtra("rounteUrl", page)), "service=handpayMarket");
    }

    @Test
    public void qCoinsSignOnToTheQbPage() throws Exception {
        assertSsoTo(start(QbiActivity.class, new Intent().putExtra("rounteUrl", page)), "service=qb");
    }

    @Test
    public void movieTicketsOpenTheMovieShop() throws Exception {
        MovieActivity a = start(MovieActivity.class, new Intent().putExtra("rounteUrl", page));
        assertSsoTo(a, "/shop/movie/index.html");
        ((WebView) a.findViewById(R.id.webView)).loadUrl("about:blank");
        pageCallsRefresh(a);
        assertSsoTo(a, "/shop/movie/index.html");
    }

    @Test
    public void utilityBillsWrapTheRouteWithTheSession() throws Exception {
        PayWaterActivity a = start(PayWaterActivity.class, new Intent().putExtra("rounteUrl", page + "?a=1"));
        assertSsoTo(a, "pname=water&isClient=1&jsessionid=");
    }

    @Test
    public void lotteryAsksForTheRealNameFirstThenOpensTheShop() throws Exception {
        State.User u = TestHost.server().state().users.get("13800000000");
        u.name = "";
        u.idNo = "";
        login(host, "13800000000", "a12345");
        LotteryWZLActivity a = start(LotteryWZLActivity.class, new Intent().putExtra("rounteUrl", page));
        // With no name or ID number stored, the lottery screen first asks for them through a
        // screen started for a result.
        Intent supplement = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LotterySuppleMentaryActivity.class.getName(), supplement.getComponent().getClassName());
        // A cancelled result is delivered first; only the result with code 100 and the two extras
        // goes on to the shop.
        shadowOf(a).receiveResult(supplement, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(supplement, 100, new Intent().putExtra("realName", "张三").putExtra("idno", "110101199003070035"));
        assertSsoTo(a, "/shop/lottery/index.html");
        // The name returned from the supplement screen is stored in the session's account info.
        assertEquals("张三", new UserSession(a).getAccountInfo().getRealName());
        // With the name now stored, the second lottery screen opens the shop without asking.
        LotteryTXWActivity txw = start(LotteryTXWActivity.class, new Intent().putExtra("rounteUrl", page));
        assertSsoTo(txw, "/shop/lottery/index.html");
    }

    @Test
    public void onlineShopOpensTheShopItsBackendNames() throws Exception {
        WangShopActivity a = start(WangShopActivity.class, new Intent());
        assertSsoTo(a, "/shop/wangshop/index.html");
        WebView web = a.findViewById(R.id.webView);
        String shop = shadowOf(web).getLastLoadedUrl();
        // Simulates a failed connection on the shop URL, which puts the bundled error page in the
        // WebView.
        shadowOf(web).getWebViewClient().onReceivedError(web, android.webkit.WebViewClient.ERROR_CONNECT, "", shop);
        pageCallsRefresh(a);
        // The failed page is loaded again on the main thread, not from the page's thread.
        assertEquals("file:///android_asset/webloaderror.html", shadowOf(web).getLastLoadedUrl());
        // The reload of the shop URL is posted to the main thread and happens once the looper is
        // idled.
        waitFor(() -> shop.equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void onlineShopUploadGetsNullForAPickItCannotRead() throws Exception {
        WangShopActivity a = start(WangShopActivity.class, new Intent());
        WebView web = a.findViewById(R.id.webView);
        // The chooser method is called by reflection because the WebChromeClient subclass is not a
        // public type here.
        java.lang.reflect.Method chooser = shadowOf(web).getWebChromeClient().getClass()
                .getMethod("openFileChooser", android.webkit.ValueCallback.class);
        chooser.setAccessible(true);
        java.util.List<android.net.Uri> given = new java.util.ArrayList<>();
        chooser.invoke(shadowOf(web).getWebChromeClient(), (android.webkit.ValueCallback<android.net.Uri>) given::add);
        // Item 0 of the dialog starts a picker for a result.
        shadowOf((android.app.AlertDialog) latestDialog()).clickOnItem(0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // no provider answers for this picture
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://gone.provider/images/1")));
        // A picked URI that cannot be read still answers the page's callback, and the only value
        // it gives is null.
        assertEquals(java.util.Collections.singletonList(null), given);
    }
}
