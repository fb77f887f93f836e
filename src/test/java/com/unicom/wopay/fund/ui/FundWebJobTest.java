package com.unicom.wopay.fund.ui;

import static com.unicom.wopay.WalletSteps.login;
import static com.unicom.wopay.WalletSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.utils.response.UrlBuilder;

import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;

/** The fund web shop: the page address the backend hands out, opened in the WebView. */
@RunWith(RobolectricTestRunner.class)
public class FundWebJobTest {
    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000000", "a12345");
    }

    @Test
    public void opensTheFundShopOfTheSignedInUser() throws Exception {
        State.User u = TestHost.server().state().users.get("13800000000");
        FundWebActivity a = Robolectric.buildActivity(FundWebActivity.class, new Intent()).setup().get();
        WebView web = a.findViewById(R.id.webview);
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The address is the one in the backend's answer, carrying as back URL the Fund module address the app sent.
        assertEquals(TestHost.server().base() + "/shop/fund/index.html?userId=" + u.userId + "&mobile=13800000000&backurl="
                + URLEncoder.encode(UrlBuilder.getModuleUrl(a, "Fund"), "UTF-8"), shadowOf(web).getLastLoadedUrl());
    }
}
