/*
 * One end-to-end test starts at WelcomeActivity and waits out the launcher delay. It taps the
 * inline guide twice and builds MainActivity from the intent the welcome screen started. It prints
 * the resulting screen and checks that the wallet tab is embedded and that the host has recorded
 * exactly one channel.
 */
package com.unicom.wopay.main.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.wallet.view.WalletMainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: the real MyApplication and the launcher, going on by the app's own logic (first run:
 * the inline guide taken with two taps) to the main screen, which it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    @Test
    public void launcherReachesWalletTab() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Idling two seconds lets the launcher's delayed step run, so the guide is on screen
        // before it is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View guide = welcome.findViewById(R.id.wopay_guide_ll);
        guide.performClick();
        guide.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // Building MainActivity from the captured intent keeps whatever extras the welcome screen
        // put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        System.out.println("Screen: " + main.getClass().getName() + " / "
                + main.getLocalActivityManager().getCurrentActivity().getClass().getName());
        System.out.println(TestHost.screenText(main.getWindow().getDecorView()));
        assertEquals(WalletMainActivity.class, main.getLocalActivityManager().getCurrentActivity().getClass());
        // After the start, the host's channels list must hold exactly one entry, 100001.
        assertEquals("[100001]", TestHost.server().state().channels.toString());
    }
}
