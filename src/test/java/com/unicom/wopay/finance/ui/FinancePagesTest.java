/*
 * Checks screens that need no sign-in, because setUp only starts the test host. The tests cover
 * the demo "my finance" page reached from the supermarket hub, the first ad row of the logged-out
 * product list, and the protocol page, which loads whatever title and address its intent carries.
 * Each test builds its screens directly and reads the views without waiting, except for the
 * product list, which loads asynchronously.
 */
package com.unicom.wopay.finance.ui;

import static com.unicom.wopay.WalletSteps.click;
import static com.unicom.wopay.WalletSteps.nextStarted;
import static com.unicom.wopay.WalletSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The supermarket demo screens, the logged-out product list and the protocol page. */
@RunWith(RobolectricTestRunner.class)
public class FinancePagesTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    @Test
    public void myFinanceDemoShowsHoldingsOnceWithTheirFigures() {
        // The hub screen's money bill button starts the purchase screen that shows the demo
        // holdings.
        FoundationMainActivity hub = Robolectric.buildActivity(FoundationMainActivity.class).setup().get();
        click(hub.findViewById(R.id.wopay_header_moneyBillBtn));
        Intent mine = nextStarted();
        assertEquals(FoundationPurchaseActivity.class.getName(), mine.getComponent().getClassName());
        FoundationPurchaseActivity purchase = Robolectric.buildActivity(FoundationPurchaseActivity.class, mine).setup().get();
        // The demo figures are fixed: 10000.0 held, 12.34 earned, in two purchase items.
        assertEquals("10000.0", ((TextView) purchase.findViewById(R.id.wopay_foundation_purchase_myMoney)).getText().toString());
        assertEquals("12.34", ((TextView) purchase.findViewById(R.id.wopay_foundation_purchase_oldMoney)).getText().toString());
        assertEquals(2, purchase.purchaseItems.size());
    }

    @Test
    public void loggedOutListLeadsWithAnAdShowingNameAndRate() throws Exception {
        FinanceProductMainActivity main = Robolectric.buildActivity(FinanceProductMainActivity.class).setup().get();
        // With no user signed in the list still loads, so waiting for any entry is enough.
        waitFor(() -> main.productList.size() > 0);
        // Renders row 0 through the adapter so the ad block's views can be inspected without
        // scrolling.
        View ad = main.productAdapter.getView(0, null, main.productListView.getRefreshableView());
        View block = ad.findViewById(R.id.wopay_finance_main_ad1);
        assertEquals(View.VISIBLE, block.getVisibility());
        assertEquals("稳盈30天", ((TextView) block.findViewById(R.id.wopay_finance_product_name1)).getText().toString());
        assertEquals("4.50%", ((TextView) block.findViewById(R.id.wopay_finance_expected_yeildTv1)).getText().toString());
    }

    @Test
    public void protocolPageLoadsTheGivenAddress() {
        // The address points at the test server, so the WebView's last loaded URL can be compared
        // exactly.
        String url = TestHost.server().base() + "/finance/protocol/P001.html";
        Intent intent = new Intent().putExtra("title", "产品协议").putExtra("protocol", url);
        FinanceProductProtocolActivity page = Robolectric.buildActivity(FinanceProductProtocolActivity.class, intent).setup().get();
        assertEquals("产品协议", ((TextView) page.findViewById(R.id.wopay_header_titleTv)).getText().toString());
        // The WebView shadow records the URL without fetching it, which shows the intent's
        // protocol extra was passed on unchanged.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wopay_finance_protocolwV)).getLastLoadedUrl());
    }
}
