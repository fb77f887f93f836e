/*
 * Robolectric tests drive the app's start flow: the launcher, the guide pager, the tabs, a deep
 * link, the back-key exit, the prompt shown after login and the login timeout. Each test resets
 * the host through TestHost.setUp and then builds a real activity. It acts on views or key events
 * through the WalletSteps helpers, then checks the next started intent, the shown dialogs or
 * static fields. The main looper is advanced by hand where a delay matters, and the timeout test
 * puts the static MyApplication.startTime back to now when it ends.
 */
package com.unicom.wopay.main.view;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.life.ui.LifeMainActivity;
import com.unicom.wopay.nfc.ui.NFCMainActivity;
import com.unicom.wopay.transfer.ui.TransferCheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launcher, guide pager, tabs, deep links, exit,
 * after-login prompts, login timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each case starts from the state TestHost.setUp builds and not
        // from what an earlier test left behind.
        TestHost.setUp();
    }

    @Test
    public void firstLaunchActivatesThenLaterLaunchGoesOnAfterTwoSeconds() throws Exception {
        WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The counter is a static field of a class loaded by name, so getDeclaredField with
        // setAccessible lets the test read it whatever its access modifier.
        java.lang.reflect.Field activations = Class.forName("standin.WalletOps").getDeclaredField("activations");
        activations.setAccessible(true);
        // waitFor polls until the first activation is counted, so the check does not depend on
        // when that work finishes; an IllegalAccessException becomes a test failure.
        waitFor(() -> {
            try {
                return activations.getInt(null) == 1;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // On first launch the guide is shown and nothing is started until it is tapped.
        assertNull("the guide waits for taps", shadowOf(first).getNextStartedActivity());
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling 1900 ms and then 200 ms brackets the two-second delay: nothing is started at 1.9
        // s, and MainActivity has been started by 2.1 s.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(later).getNextStartedActivity());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // The later launch goes on to MainActivity without activating again, so the counter is
        // still 1.
        assertEquals(1, activations.getInt(null));
    }

    @Test
    public void guidePagerTakesTwoTapsToMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // A tap on page 0 moves the pager to page 1, and a tap on page 1 starts MainActivity and
        // finishes the guide.
        guide.pageViews.get(0).performClick();
        assertEquals(1, guide.viewPager.getCurrentItem());
        guide.pageViews.get(1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsEmbedTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each tab click swaps the activity embedded by the LocalActivityManager, which is how the
        // embedded screen is checked.
        click(main.findViewById(R.id.tabNFC));
        assertEquals(NFCMainActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
        click(main.findViewById(R.id.tabLife));
        assertEquals(LifeMainActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
    }

    @Test
    public void deepLinkAsksLoginThenOpensTransfer() throws Exception {
        // The deep link carries the target module and login=Y in its URI, so MainActivity must ask
        // for login before opening the transfer screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("upclient://modelname=Zhuanzhang&login=Y"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // the update check of onResume may show its dialog above the login dialog
        Dialog shown = null;
        // Keeps the last LoginDialog among all shown dialogs and ignores any other dialog; if none
        // is found, shown stays null and the next assertion fails.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            shown = d instanceof LoginDialog ? d : shown;
        }
        // Copied into an effectively final local so the waitFor lambda can read it.
        Dialog dialog = shown;
        assertTrue(dialog != null && dialog.isShowing());
        // Drains the intents started so far, so the search below only sees intents started after
        // the login.
        while (nextStarted() != null) { }
        typeLogin(dialog, "13800000000", "a12345");
        waitFor(() -> !dialog.isShowing());
        Intent next = nextStarted();
        // Skips any other started intents until the transfer check screen; if the queue empties
        // first, next is null and assertNotNull fails.
        while (next != null && !TransferCheckActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        assertNotNull(next);
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only a key-down event is sent; the activity must answer it with a confirmation dialog
        // instead of closing at once.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = latestDialog();
        assertEquals("您确认要退出吗?", text(dialog, R.id.message));
        click(dialog.findViewById(R.id.positiveButton));
        assertTrue(main.isFinishing());
    }

    @Test
    public void initialLoginPasswordIsPromptedAfterLogin() throws Exception {
        // A new user is added and a seed property keyed by its number is set, which this test
        // expects to make the app show a SecurityLevel1Dialog after login.
        TestHost.server().state().addUser("13900000001", "c12345");
        TestHost.server().state().seed.setProperty("wallet.initialpass.13900000001", "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13900000001", "c12345");
        // The prompt arrives after the login completes, so the test polls for it instead of
        // checking at once.
        waitFor(() -> latestDialog() instanceof com.unicom.wopay.dialog.SecurityLevel1Dialog);
        Dialog prompt = latestDialog();
        assertEquals("您的登录密码为初始状态，严重影响资金安全，请马上修改哦！", text(prompt, R.id.security_tip_tv));
    }

    @Test
    public void idleLoginTimesOutToLoginDialog() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13800000000", "a12345");
        // Moves startTime back 31 × 60 × 1000 = 1,860,000 ms, which the test expects updateInfo to
        // treat as an idle, timed-out login.
        com.unicom.wopay.main.MyApplication.startTime = System.currentTimeMillis() - 31 * 60 * 1000L;
        main.updateInfo();
        Dialog alert = null;
        // Scans every shown dialog for one that is showing and has a message view holding the
        // timeout text; if several match, the last one wins.
        for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.message) != null && "登录超时".equals(text(d, R.id.message))) alert = d;
        }
        assertNotNull("超时提示", alert);
        click(alert.findViewById(R.id.positiveButton));
        // Confirming the alert must clear the stored session and open the login dialog.
        assertFalse(new com.unicom.wopay.utils.UserSession(main).isLoggedIn());
        assertTrue(latestDialog() instanceof LoginDialog);
        // startTime is static and would carry the back-dated value into later tests in the same
        // process, so it is reset to now.
        com.unicom.wopay.main.MyApplication.startTime = System.currentTimeMillis();
    }
}
