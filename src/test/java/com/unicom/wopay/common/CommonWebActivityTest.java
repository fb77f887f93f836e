/*
 * Starts CommonWebActivity with only a title extra. It checks that the title appears in the header
 * and that the WebView, read back through Robolectric's shadow, loads the e-voucher help document
 * from the TestHost server's base URL.
 */
package com.unicom.wopay.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The e-voucher help page, opened with a title as the coupon bar-code screen does. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    @Test
    public void loadsTheHelpDocument() {
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent().putExtra("title", "使用帮助")).setup().get();
        assertEquals("使用帮助", ((TextView) page.findViewById(R.id.wopay_header_titleTv)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.wopay_common_webview)).getLastLoadedUrl();
        // The document path is appended to the server base, so the page is loaded from the same
        // server the tests run against.
        assertEquals(TestHost.server().base() + "/payFront2/docs/dzj/jd/wopay_elevoucher_helper_doc.html", url);
    }
}
