/*
 * Tests the regular finance products for the signed-in default user, who already has 2000.00
 * invested and a bound card. openList waits for the five-entry list; tapRow clicks a product and
 * returns the intent it starts. The main buy test then goes through detail, purchase, the assets
 * screen and the detail of a single holding, where it checks the two protocol links. nextStartedIs
 * consumes started intents and keeps a match in lastSuccess, which the next screen is built from,
 * so the order of the steps matters.
 */
package com.unicom.wopay.finance.ui;

import static com.unicom.wopay.WalletSteps.click;
import static com.unicom.wopay.WalletSteps.nextStarted;
import static com.unicom.wopay.WalletSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The regular products: browse, detail and buy with the bound card, my assets and a holding. */
@RunWith(RobolectricTestRunner.class)
public class FinanceProductJobsTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        FinanceSteps.signIn("13800000000");
    }

    private FinanceProductMainActivity openList() throws Exception {
        FinanceProductMainActivity main = Robolectric.buildActivity(FinanceProductMainActivity.class).setup().get();
        // Five entries: the pinned total-assets row followed by the products the server lists.
        waitFor(() -> main.productList.size() == 5);
        return main;
    }

    /** Taps row index of the list as the pull-to-refresh list reports it (one header row ahead). */
    private Intent tapRow(FinanceProductMainActivity main, int index) {
        ListView list = main.productListView.getRefreshableView();
        list.performItemClick(list, index + 1, index + 1);
        // Returns whatever intent the click started, or null if it started none.
        return nextStarted();
    }

    /**
     * Two overloads so the same read works on a whole screen or on a single rendered row.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTotalAssetsThenProducts() throws Exception {
        FinanceProductMainActivity main = openList();
        // Entry 0 is the pinned assets summary carrying the user's existing 2000.00, not a
        // product.
        assertTrue(main.productList.get(0).pinned);
        assertEquals("2000.00", main.productList.get(0).collectedAmount);
        assertEquals("稳盈30天", main.productList.get(1).productName);
        assertEquals("4.50%", main.productList.get(1).rate);
        assertEquals("小金库", main.productList.get(3).productName);
        // Renders index 3, the fund, to check the rate and a yyyy-MM-dd date in its row.
        android.view.View fund = main.productAdapter.getView(3, null, main.productListView.getRefreshableView());
        assertEquals("4.25%", text(fund, R.id.wopay_finace_product_yeildTv));
        assertTrue(text(fund, R.id.wopay_finance_product_due_timeTv).matches("\\d{4}-\\d{2}-\\d{2}"));
        // Entry 4 is marked not for sale with saleable "0".
        assertEquals("0", main.productList.get(4).saleable);
        // Tapping the summary row opens the assets screen.
        assertEquals(FinanceMyAssetsActivity.class.getName(), tapRow(main, 0).getComponent().getClassName());
    }

    @Test
    public void buyProductWithBoundCardThenSeeItInAssets() throws Exception {
        Intent detailIntent = tapRow(openList(), 1);
        FinanceProductDetailActivity detail = Robolectric.buildActivity(FinanceProductDetailActivity.class, detailIntent).setup().get();
        // The button must be enabled and must also show its buy label, because enabled alone comes
        // true before the label is set.
        waitFor(() -> detail.submitBtn.isEnabled() && detail.submitBtn.getText().toString().equals("开始抢购"));
        assertEquals("30天", text(detail, R.id.wopay_finance_param_content1));
        click(detail.submitBtn);
        // The detail screen finishes when it starts the purchase, so the intent is read only after
        // that.
        waitFor(detail::isFinishing);
        Intent buy = nextStarted();
        assertEquals(FinanceProductPurchaseActivity.class.getName(), buy.getComponent().getClassName());

        FinanceProductPurchaseActivity purchase = Robolectric.buildActivity(FinanceProductPurchaseActivity.class, buy).setup().get();
        assertEquals("工商银行 ***1234", text(purchase, R.id.wopay_finance_bankcardTv));
        purchase.amountEdit.setText("2000");
        waitFor(() -> text(purchase, R.id.wopay_finance_expected_revenueTv).startsWith("预期收益"));
        // 7.4 matches 2000 × 4.50% × 30 ÷ 365 ≈ 7.397 shown to one decimal.
        assertEquals("预期收益7.4元", text(purchase, R.id.wopay_finance_expected_revenueTv));
        click(purchase.sendSmsButton);
        waitFor(() -> purchase.errorTipsView.getText().toString().equals("验证码已发送至138****0000"));
        purchase.smsCodeEdit.setText("123456");
        click(purchase.findViewById(R.id.wopay_finance_agreeCbx));
        // Submit becomes enabled only once the SMS code is filled in and the agreement box is
        // ticked.
        assertTrue(purchase.findViewById(R.id.wopay_bankcard_join_submitBtn).isEnabled());
        click(purchase.findViewById(R.id.wopay_bankcard_join_submitBtn));
        waitFor(() -> nextStartedIs(FinanceProductPurchaseSuccessActivity.class));
        Intent done = lastSuccess;
        // Unlike the fund flow, this amount is passed on as typed: "2000".
        assertEquals("2000", done.getStringExtra("amount"));

        FinanceMyAssetsActivity assets = Robolectric.buildActivity(FinanceMyAssetsActivity.class).setup().get();
        waitFor(() -> assets.assetsList.size() == 2);
        // 2000.00 already held plus 2000 bought gives 4000.00, spread over two holdings.
        assertEquals("4000.00", text(assets, R.id.wopay_finance_total_assetsTv));
        assertEquals("稳盈30天", assets.assetsList.get(1).productName);
        assertEquals("2000", assets.assetsList.get(1).amount);

        ListView rows = assets.findViewById(R.id.wopay_finance_total_product_assetsLv);
        // The status text of row 1 holds 到期日 plus the end date, and is checked against the
        // holding's detail below.
        String endDate = ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.wopay_finance_product_statusTv)).getText().toString();
        // Drains earlier started intents so the next nextStarted returns the holding-detail start.
        while (nextStarted() != null) { }
        rows.performItemClick(null, 1, 1);
        FinanceAssetsDetailActivity held = Robolectric.buildActivity(FinanceAssetsDetailActivity.class, nextStarted()).setup().get();
        assertEquals(endDate, "到期日" + text(held, R.id.wopay_finance_param_content1));
        assertEquals("银行存款、债券等固定收益类资产", text(held, R.id.wopay_finance_param_content2));
        click(held.findViewById(R.id.wopay_finance_param3));
        // The first link opens the product protocol on the test server.
        assertTrue(nextStarted().getStringExtra("protocol").endsWith("/finance/protocol/P001.html"));
        click(held.findViewById(R.id.wopay_finance_param4));
        waitFor(() -> nextStartedIs(FinanceProductProtocolActivity.class));
        // The e-sign records link carries urlType 02 and the user's ID number, whose leading
        // digits are 110.
        assertTrue(lastSuccess.getStringExtra("protocol").startsWith(TestHost.server().base() + "/finance/esign/records.html?urlType=02&IdNo=110"));
    }

    /**
     * Intent last matched by nextStartedIs, read right after the wait that set it.
     */
    private Intent lastSuccess;

    /**
     * Consumes one started intent per call and drops it if it does not match, so repeated polling
     * moves past unrelated starts.
     */
    private boolean nextStartedIs(Class<?> c) {
        Intent i = nextStarted();
        if (i != null && i.getComponent().getClassName().equals(c.getName())) {
            lastSuccess = i;
            return true;
        }
        return false;
    }

    @Test
    public void inviteOnlyProductRefusesWrongCode() throws Exception {
        // Index 2 is the invite-only product.
        Intent detailIntent = tapRow(openList(), 2);
        FinanceProductDetailActivity detail = Robolectric.buildActivity(FinanceProductDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> detail.submitBtn.isEnabled());
        click(detail.submitBtn);
        waitFor(() -> nextStartedIs(FinanceInvitationCodeActivity.class));
        FinanceInvitationCodeActivity invite = Robolectric.buildActivity(FinanceInvitationCodeActivity.class, lastSuccess).setup().get();
        // The skip button is hidden, so the product cannot be bought without a code.
        assertEquals(android.view.View.GONE, invite.findViewById(R.id.wopay_finance_skipBtn).getVisibility());
        invite.codeEt.setText("WRONG1");
        click(invite.goonBtn);
        // A wrong code keeps the screen open and shows the error text.
        waitFor(() -> invite.errorTipsView.getText().toString().equals("邀请码不正确"));
        invite.codeEt.setText("YQ2015");
        click(invite.goonBtn);
        waitFor(invite::isFinishing);
        // The accepted code is returned to the caller in the result intent's code extra.
        assertEquals("YQ2015", org.robolectric.Shadows.shadowOf(invite).getResultIntent().getStringExtra("code"));
    }
}
