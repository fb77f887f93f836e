package com.unicom.wopay.finance.ui;

import android.app.Activity;

import com.unicom.wopay.WalletSteps;

import org.robolectric.Robolectric;

/** The finance tests' precondition: a user signed in through the app's login dialog. */
final class FinanceSteps {
    private FinanceSteps() {
    }

    static void signIn(String mobile) throws InterruptedException {
        WalletSteps.login(Robolectric.buildActivity(Activity.class).setup().get(), mobile, "a12345");
        while (WalletSteps.nextStarted() != null) {
        }
    }
}
