package com.unicom.wopay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.utils.ClickDebounce;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Steps the wallet-area tests share: waiting for the stand-in's answers and logging in through the login dialog. */
public final class WalletSteps {
    private WalletSteps() {
    }

    /**
     * Runs the main looper, its clock going on with real time, until the condition holds (answers
     * arrive on Volley's threads), at most 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("timed out");
    }

    /** Lets pending answers arrive for a while. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30));
            Thread.sleep(30);
        }
    }

    public static void click(View v) {
        ClickDebounce.reset();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types mobile and password into the showing login dialog (ids of wopay_dialog_login) and taps 登录. */
    public static void typeLogin(Dialog dialog, String mobile, String password) {
        TextView mobileEdit = dialog.findViewById(R.id.mobileEdt);
        if (mobileEdit.getVisibility() == View.VISIBLE) {
            mobileEdit.setText(mobile);
        }
        ((TextView) dialog.findViewById(R.id.passEdt)).setText(password);
        shadowOf(Looper.getMainLooper()).idle();
        click(dialog.findViewById(R.id.loginBtn));
    }

    /** Logs in through the app's login dialog opened over host, as its screens do, and waits until it closes. */
    public static void login(android.app.Activity host, String mobile, String password) throws InterruptedException {
        com.unicom.wopay.dialog.LoginDialog dialog = new com.unicom.wopay.dialog.LoginDialog(host, R.style.myCommonDimDialog,
                R.style.dialog_top_anim, android.view.Gravity.TOP, true, null);
        dialog.show();
        typeLogin(dialog, mobile, password);
        waitFor(() -> !dialog.isShowing());
    }

    /** The next activity any screen started (the app's own intent), or null. */
    public static android.content.Intent nextStarted() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Types into the text field id of an activity and lets the app see it. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts the activity named cls and gives its intent. */
    public static Intent started(String cls) throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(cls));
        return next[0];
    }

    /** Points the app's cFront host at a port that nothing listens on, so its requests fail at once. */
    public static void cFrontGone() throws java.io.IOException {
        try (java.net.ServerSocket gone = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            System.setProperty("wopay.host.cFront", "http://127.0.0.1:" + gone.getLocalPort());
        }
    }

    /** Whether the receiver is still registered with the app (a closed screen that leaves it leaks). */
    public static boolean registered(android.content.BroadcastReceiver receiver) {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() == receiver);
    }
}
