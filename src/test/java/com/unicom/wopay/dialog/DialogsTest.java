/*
 * Robolectric tests exercise the shared dialogs: login, re-login, password re-check, hotline,
 * alert builder and service menu. Each test builds MainActivity, either opens a dialog through the
 * UI or constructs and shows one directly, and drives it with the WalletSteps helpers. Results are
 * checked in the dialog's text, in the intents the screens start, and in the server sessions held
 * by TestHost. Several tests log in first, and the lock test moves the stored lock time back
 * through UserSession so the 30-minute wait passes at once.
 */
package com.unicom.wopay.dialog;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.account.ui.RegisterAllActivity;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The shared dialogs: login, re-login, password re-check, service menu,
 * hotline, alert builder.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test so that every dialog talks to a host and server already set up.
        TestHost.setUp();
    }

    @Test
    public void loginDialogFromChangeButtonRefusesWrongPasswordThenOpensAccount() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wallet screen is hosted inside MainActivity's LocalActivityManager, so it is taken
        // from there.
        WalletMainActivity wallet = (WalletMainActivity) main.getLocalActivityManager().getCurrentActivity();
        // Tapping the wallet entry while logged out shows LoginDialog.
        click(wallet.findViewById(R.id.wopay_money_main_wallet));
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof LoginDialog);

        typeLogin(dialog, "13800000000", "wrong9");
        waitFor(() -> text(dialog, R.id.errorTipsTV).length() > 0);
        assertEquals("登录密码错误", text(dialog, R.id.errorTipsTV));
        // A wrong password shows an error and creates no session.
        assertFalse(TestHost.server().state().sessions.containsValue("13800000000"));

        typeLogin(dialog, "13800000000", "a12345");
        waitFor(() -> !dialog.isShowing());
        assertTrue(TestHost.server().state().sessions.containsValue("13800000000"));
        // Drains started intents until the account-change screen appears, skipping any others; a
        // null result means it was never started.
        Intent next = nextStarted();
        while (next != null && !WochangeAcountActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted();
        }
        assertNotNull("the screen the dialog was opened for", next);
    }

    @Test
    public void loginDialogChecksMobileBeforeAskingServer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is built directly, with its style, animation, gravity and cancel flag.
        LoginDialog dialog = new LoginDialog(main, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.TOP, true, null);
        dialog.show();
        typeLogin(dialog, "12345", "a12345");
        // Checked at once with no wait, since a malformed mobile is refused before any server
        // call.
        assertEquals("请输入正确的手机号", text(dialog, R.id.errorTipsTV));
    }

    @Test
    public void loginDialogSendsANeverLoggedInAccountToActivation() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginDialog dialog = new LoginDialog(main, R.style.myCommonDimDialog, R.style.dialog_top_anim, Gravity.TOP, true, null);
        dialog.show();
        typeLogin(dialog, "13800000002", "a12345");
        // The reply comes as a second dialog with a message and a positive button.
        waitFor(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.message) != null);
        assertEquals("第一次登录吧，请获取动态密码", text(latestDialog(), R.id.message));
        click(latestDialog().findViewById(R.id.positiveButton));
        Intent activate = started(RegisterAllActivity.class.getName());
        assertEquals("用户激活", activate.getStringExtra("title"));
        // Spaces are removed before comparing, since the mobile extra may be formatted.
        assertEquals("13800000002", activate.getStringExtra("mobile").replace(" ", ""));
    }

    @Test
    public void reLoginDialogLogsInWithSavedMobile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13800000000", "a12345");
        // Clearing sessions removes the server session, so the re-login must create a new one.
        TestHost.server().state().sessions.clear();
        LoginVerifyDialog dialog = new LoginVerifyDialog(main, R.style.myCommonDimDialog, R.style.dialog_top_anim,
                Gravity.CENTER, true, new Intent(main, WochangeAcountActivity.class));
        dialog.show();
        ((android.widget.TextView) dialog.findViewById(R.id.passEdt)).setText("a12345");
        click(dialog.findViewById(R.id.confirmBtn));
        waitFor(() -> !dialog.isShowing());
        assertTrue(TestHost.server().state().sessions.containsValue("13800000000"));
    }

    @Test
    public void hotlineDialogCalls() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Call400Dialog dialog = new Call400Dialog(main, R.style.myCommonDimDialog, R.style.dialog_bottom_anim, Gravity.BOTTOM, true);
        dialog.show();
        click(dialog.findViewById(R.id.callBtn));
        // Read from the activity shadow directly: the call button starts an ACTION_CALL intent and
        // closes the dialog.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getData().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertBuilderRunsTheTappedButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The array lets the button lambdas record which one ran: 1 for positive, 2 for negative.
        final int[] which = {0};
        Dialog dialog = new AlertDialogBuilder(main).setTitle("温馨提示").setMessage("确认吗")
                .setPositiveButton("确定", (d, w) -> which[0] = 1)
                .setNegativeButton("取消", (d, w) -> which[0] = 2).buildDialog();
        dialog.show();
        assertEquals("确认吗", text(dialog, R.id.message));
        click(dialog.findViewById(R.id.negativeButton));
        assertEquals(2, which[0]);
    }

    @Test
    public void passwordRecheckLocksAfterFiveWrongTriesForHalfAnHour() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13800000000", "a12345");
        com.unicom.wopay.account.ui.NewSafeAccountActivity safe =
                Robolectric.buildActivity(com.unicom.wopay.account.ui.NewSafeAccountActivity.class).setup().get();
        VerifyPasswordDialog dialog = new VerifyPasswordDialog(safe, R.style.myCommonDimDialog, R.style.dialog_top_anim,
                Gravity.TOP, true, "close");
        dialog.show();
        android.widget.TextView pass = dialog.findViewById(R.id.passEdt);
        // Five wrong passwords in a row trigger the lock.
        for (int i = 1; i <= 5; i++) {
            pass.setText("bad" + i);
            click(dialog.findViewById(R.id.confirmBtn));
        }
        assertEquals("您的账户已经被锁定,请30分钟后重试.", text(dialog, R.id.errorTipsTV));
        pass.setText("a12345");
        // While locked, even the right password is refused.
        click(dialog.findViewById(R.id.confirmBtn));
        assertTrue(text(dialog, R.id.errorTipsTV).startsWith("您的账户已经被锁定"));
        // Moving the lock time 31 minutes back (1,860,000 ms) puts it past the 30-minute lock, so
        // the next right password closes the dialog.
        new com.unicom.wopay.utils.UserSession(main).setLockTime(System.currentTimeMillis() - 31 * 60 * 1000L);
        pass.setText("a12345");
        click(dialog.findViewById(R.id.confirmBtn));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serviceMenuQuickRechargeOpensBoundCards() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        login(main, "13800000000", "a12345");
        // Gives the logged-in user one bound card, so quick recharge goes to the bound-cards
        // screen.
        TestHost.server().state().users.get("13800000000").cards.add(new String[] {"A01", "6222000011112222", "0102", "0102"});
        java.util.ArrayList<com.unicom.wopay.utils.database.model.ServerConfig> items = new java.util.ArrayList<>();
        // Two menu items, so position 1 is Quick_Recharge.
        for (String q : new String[] {"Bill_Recharge", "Quick_Recharge"}) {
            com.unicom.wopay.utils.database.model.ServerConfig c = new com.unicom.wopay.utils.database.model.ServerConfig();
            c.setQuery(q);
            items.add(c);
        }
        ServiceMenuDialog dialog = new ServiceMenuDialog(main, R.style.myCommonDimDialog, R.style.dialog_bottom_anim,
                Gravity.BOTTOM, true, items);
        dialog.show();
        // Drains earlier intents, so the wait below sees only the one started by the tap.
        while (nextStarted() != null) { }
        android.widget.ListView list = dialog.findViewById(R.id.listView);
        com.unicom.wopay.utils.ClickDebounce.reset();
        // Position 1 with a null view; the item closes the menu and starts the bound-card recharge
        // screen.
        list.performItemClick(null, 1, 1);
        final Intent[] started = {null};
        waitFor(() -> (started[0] = nextStarted()) != null);
        Intent next = started[0];
        assertFalse(dialog.isShowing());
        assertEquals(com.unicom.wopay.recharge.ui.RechargeBankBindedActivity.class.getName(), next.getComponent().getClassName());
    }
}
