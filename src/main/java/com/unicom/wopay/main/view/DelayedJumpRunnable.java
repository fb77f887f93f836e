/*
 * Delayed task the welcome screen posts to open the main screen and finish itself.
 */
package com.unicom.wopay.main.view;

class DelayedJumpRunnable implements Runnable {
    final WelcomeActivity welcomeActivity;

    DelayedJumpRunnable(WelcomeActivity wa) {
        welcomeActivity = wa;
    }

    public void run() {
        welcomeActivity.startMainActivity();
    }
}
