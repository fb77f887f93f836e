/*
 * Tests of the more menu reached from the me tab. openMore clicks the more button and builds
 * MoreActivity from the intent that click starts. Each test then follows one entry, checking the
 * intents it starts, the dialogs it shows, the web view's URL, the session, or what the host
 * recorded: share and hotline, logout, version check, help and links, feedback, and the about
 * page.
 */
package com.unicom.wopay.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.WalletSteps;
import com.unicom.wopay.utils.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MeOps;

/** The more menu, log out, version check, help, links, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    private MeMainActivity me;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        me = Robolectric.buildActivity(MeMainActivity.class).setup().get();
    }

    /**
     * The intent returned by nextStarted must be the one this click started, so any earlier
     * started intents must already have been consumed.
     */
    private MoreActivity openMore() {
        WalletSteps.click(me.findViewById(R.id.meMoreBtn));
        return Robolectric.buildActivity(MoreActivity.class, WalletSteps.nextStarted()).setup().get();
    }

    @Test
    public void shareBySmsAndCallTheHotline() {
        MoreActivity more = openMore();
        WalletSteps.click(more.findViewById(R.id.moreShareBtn));
        Intent share = WalletSteps.nextStarted();
        // Sharing goes out as a SENDTO intent with the message text in the sms_body extra.
        assertEquals("android.intent.action.SENDTO", share.getAction());
        assertTrue(share.getStringExtra("sms_body").contains("下载"));
        WalletSteps.click(more.findViewById(R.id.moreHotlineBtn));
        // The hotline button opens a dialog, and its call button starts ACTION_CALL with a tel:
        // URI.
        WalletSteps.click(WalletSteps.latestDialog().findViewById(R.id.wopay_me_more_hotline_callBtn));
        Intent call = WalletSteps.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
    }

    @Test
    public void logoutAsksFirstAndEndsTheSession() throws Exception {
        WalletSteps.login(me, "13800000000", "a12345");
        MoreActivity more = openMore();
        assertEquals(View.VISIBLE, more.findViewById(R.id.exitBtn).getVisibility());
        WalletSteps.click(more.findViewById(R.id.exitBtn));
        // Cancelling with the negative button keeps the session.
        WalletSteps.click(WalletSteps.latestDialog().findViewById(R.id.negativeButton));
        assertTrue(new UserSession(more).isLoggedIn());

        WalletSteps.click(more.findViewById(R.id.exitBtn));
        // Confirming ends the session locally, finishes the page and removes the account's entries
        // from the host's sessions.
        WalletSteps.click(WalletSteps.latestDialog().findViewById(R.id.positiveButton));
        WalletSteps.waitFor(more::isFinishing);
        assertFalse(new UserSession(more).isLoggedIn());
        assertFalse(TestHost.server().state().sessions.containsValue("13800000000"));
    }

    @Test
    public void versionCheckOffersTheNewerVersion() throws Exception {
        MoreActivity more = openMore();
        WalletSteps.click(more.findViewById(R.id.moreVersionBtn));
        MoreVersionActivity version = Robolectric.buildActivity(MoreVersionActivity.class, WalletSteps.nextStarted()).setup().get();
        WalletSteps.click(version.findViewById(R.id.wopay_me_more_version_versionCheckBtn));
        // The check answers asynchronously; the test waits for a dialog whose message holds the
        // release notes.
        WalletSteps.waitFor(() -> WalletSteps.latestDialog() != null && WalletSteps.latestDialog().findViewById(R.id.message) != null
                && WalletSteps.text(WalletSteps.latestDialog(), R.id.message).contains("修复已知问题"));
        assertEquals("软件版本更新", WalletSteps.text(WalletSteps.latestDialog(), R.id.title));
        android.app.Dialog offer = WalletSteps.latestDialog();
        WalletSteps.click(offer.findViewById(R.id.positiveButton));
        // After the offer is accepted, the static pendingRefresh flag going false is taken as the
        // end of the download.
        WalletSteps.waitFor(() -> !com.unicom.wopay.main.MyApplication.pendingRefresh);
        // The download has ended, so the next check offers the version again.
        WalletSteps.click(version.findViewById(R.id.wopay_me_more_version_versionCheckBtn));
        // Must be a new dialog, not the earlier offer, so the second check really showed its own
        // offer.
        WalletSteps.waitFor(() -> WalletSteps.latestDialog() != offer && WalletSteps.latestDialog().findViewById(R.id.message) != null
                && WalletSteps.text(WalletSteps.latestDialog(), R.id.message).contains("修复已知问题"));
    }

    @Test
    public void helpAndLinksOpenTheirPages() {
        MoreActivity more = openMore();
        WalletSteps.click(more.findViewById(R.id.moreHelpBtn));
        MoreHelpActivity help = Robolectric.buildActivity(MoreHelpActivity.class, WalletSteps.nextStarted()).setup().get();
        String url = shadowOf((WebView) help.findViewById(R.id.wopay_message_webView)).getLastLoadedUrl();
        // The help page must load a URL under the host's base address that ends with the help list
        // path.
        assertTrue(url, url.startsWith(TestHost.server().base()) && url.endsWith("/payFront2/helpdoc/00List.html"));

        WalletSteps.click(more.findViewById(R.id.moreLinksBtn));
        MoreLinksActivity links = Robolectric.buildActivity(MoreLinksActivity.class, WalletSteps.nextStarted()).setup().get();
        // Link 1 starts MoreLinkWebActivity with its title and a homeUrl taken from a string
        // resource.
        WalletSteps.click(links.findViewById(R.id.wopay_me_more_links_link1Btn));
        Intent link = WalletSteps.nextStarted();
        assertEquals(MoreLinkWebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("友情链接一", link.getStringExtra("title"));
        assertEquals(links.getString(R.string.wopay_me_more_links_linkUrl1), link.getStringExtra("homeUrl"));
    }

    @Test
    public void feedbackIsSentAndCheckedFirst() throws Exception {
        MoreActivity more = openMore();
        WalletSteps.click(more.findViewById(R.id.moreFeedBackBtn));
        MoreFeedBackActivity page = Robolectric.buildActivity(MoreFeedBackActivity.class, WalletSteps.nextStarted()).setup().get();
        ((TextView) page.findViewById(R.id.mobileEt)).setText("13800000000");
        ((TextView) page.findViewById(R.id.feedback)).setText("12345");
        // Text of digits only is refused with a tip before anything is sent, so the tip is checked
        // without waiting.
        WalletSteps.click(page.findViewById(R.id.submitBtn));
        assertEquals("不能输入全是数字哦", ((TextView) page.findViewById(R.id.errorTipsTV)).getText().toString());

        ((TextView) page.findViewById(R.id.feedback)).setText("界面很好用");
        WalletSteps.click(page.findViewById(R.id.submitBtn));
        // Valid feedback finishes the page, and the host stores the text at index 1 of its first
        // feedback record.
        WalletSteps.waitFor(page::isFinishing);
        assertEquals("界面很好用", MeOps.feedback().get(0)[1]);
    }

    @Test
    public void aboutPageShows() {
        MeAboutActivity about = Robolectric.buildActivity(MeAboutActivity.class).setup().get();
        // Built directly, with no intent; the page's text only has to contain the wallet word.
        assertTrue(TestHost.screenText(about.getWindow().getDecorView()).contains("钱包"));
    }
}
