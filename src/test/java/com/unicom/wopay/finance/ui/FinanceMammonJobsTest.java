/*
 * Tests the small fund account for the signed-in default user, whose balance starts at 2000.00. It
 * covers reaching the account from the product list, investing and redeeming with the balance
 * checked after each step, the records list, the cap on the redeem amount, and the revenue tab
 * opened from yesterday's figure. The started helper consumes started intents one at a time and
 * stores a match in the shared started field, which the next screen is built from. openAccount
 * rebuilds the account screen and waits until the total shows an expected figure.
 */
package com.unicom.wopay.finance.ui;

import static com.unicom.wopay.WalletSteps.click;
import static com.unicom.wopay.WalletSteps.nextStarted;
import static com.unicom.wopay.WalletSteps.text;
import static com.unicom.wopay.WalletSteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The little fund: overview (from the product list), invest, redeem, records. */
@RunWith(RobolectricTestRunner.class)
public class FinanceMammonJobsTest {
    /**
     * Holds the intent last matched by started(Class), read by the step that follows.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        FinanceSteps.signIn("13800000000");
    }

    /**
     * Takes one intent per call and drops any that does not match, so a waitFor loop skips
     * unrelated starts.
     */
    private boolean started(Class<?> c) {
        Intent i = nextStarted();
        if (i != null && i.getComponent().getClassName().equals(c.getName())) {
            started = i;
            return true;
        }
        return false;
    }

    /**
     * Builds a new account screen rather than reusing an old one, so the total is fetched again
     * from the server state after each transaction.
     */
    private FinanceMammonAccountActivity openAccount(String total) throws Exception {
        FinanceMammonAccountActivity account = Robolectric.buildActivity(FinanceMammonAccountActivity.class).setup().get();
        waitFor(() -> text(account, R.id.wopay_finance_mammon_total_amountTv).equals(total));
        return account;
    }

    @Test
    public void investThenRedeemMovesTheBalance() throws Exception {
        FinanceProductMainActivity main = Robolectric.buildActivity(FinanceProductMainActivity.class).setup().get();
        waitFor(() -> main.productList.size() == 5);
        ListView products = main.productListView.getRefreshableView();
        // Position 4 is the fund entry once the list's leading header row is counted.
        products.performItemClick(products, 4, 4);
        waitFor(() -> started(FinanceMammonAccountActivity.class));
        FinanceMammonAccountActivity account = Robolectric.buildActivity(FinanceMammonAccountActivity.class, started).setup().get();
        waitFor(() -> text(account, R.id.wopay_finance_mammon_total_amountTv).equals("2000.00"));
        assertEquals("4.25%", text(account, R.id.wopay_finance_mammon_seven_day_yeildTv));

        click(account.findViewById(R.id.btn_wopay_finance_mammon_invest));
        waitFor(() -> started(FinanceMammonPurchaseActivity.class));
        FinanceMammonPurchaseActivity invest = Robolectric.buildActivity(FinanceMammonPurchaseActivity.class, started).setup().get();
        assertEquals("工商银行 ***1234", text(invest, R.id.wopay_finance_bankcardTv));
        invest.amountEdit.setText("300");
        click(invest.sendSmsButton);
        waitFor(() -> invest.errorTipsView.getText().toString().equals("验证码已发送至138****0000"));
        invest.smsCodeEdit.setText("654321");
        click(invest.submitButton);
        waitFor(() -> started(FinanceMammonInvestSuccessActivity.class));
        // The amount is passed on in hundredths: 300 typed becomes "30000".
        assertEquals("30000", started.getStringExtra("amount"));

        // 2000.00 plus the 300 invested gives 2300.00.
        FinanceMammonAccountActivity after = openAccount("2300.00");
        click(after.findViewById(R.id.btn_wopay_finance_mammon_redeem));
        waitFor(() -> started(FinanceMammonRedeemActivity.class));
        FinanceMammonRedeemActivity redeem = Robolectric.buildActivity(FinanceMammonRedeemActivity.class, started).setup().get();
        // The redeem screen offers the whole new balance, 2300.00.
        assertEquals("可用余额2300.00元", text(redeem, R.id.wopay_finance_avaiable_amountTv));
        ((TextView) redeem.findViewById(R.id.wopay_finance_redeem_amountEt)).setText("500");
        click(redeem.findViewById(R.id.wopay_finance_redeem_submitBtn));
        waitFor(() -> started(FinanceMammonRedeemSuccessActivity.class));
        // 2300.00 minus the 500 redeemed leaves 1800.00.
        openAccount("1800.00");

        // Tag 1 selects the transaction records; the invest and the redeem should give exactly
        // two.
        Intent records = new Intent().putExtra("tag", 1);
        FinanceMammonRecordsActivity list = Robolectric.buildActivity(FinanceMammonRecordsActivity.class, records).setup().get();
        waitFor(() -> list.transactionRecords.size() == 2);
        // Index 0 holds the redeemed 500, recorded as type "02" with amount 50000 in hundredths.
        assertEquals("02", list.transactionRecords.get(0).type);
        assertEquals("50000", list.transactionRecords.get(0).amount);
    }

    @Test
    public void redeemIsOfferedOnlyUpToTheBalance() throws Exception {
        FinanceMammonAccountActivity account = openAccount("2000.00");
        click(account.findViewById(R.id.btn_wopay_finance_mammon_redeem));
        waitFor(() -> started(FinanceMammonRedeemActivity.class));
        FinanceMammonRedeemActivity redeem = Robolectric.buildActivity(FinanceMammonRedeemActivity.class, started).setup().get();
        TextView amount = redeem.findViewById(R.id.wopay_finance_redeem_amountEt);
        // 2000.01 is one hundredth over the 2000.00 balance, so submit must be disabled; exactly
        // 2000 enables it again.
        amount.setText("2000.01");
        assertEquals(false, redeem.submitButton.isEnabled());
        amount.setText("2000");
        assertEquals(true, redeem.submitButton.isEnabled());
    }

    @Test
    public void revenueFigureOpensTheRevenueTabWithYesterdaysRow() throws Exception {
        FinanceMammonAccountActivity account = openAccount("2000.00");
        // The yesterday figure is read from the screen, so the test holds whatever value the
        // server returns for it.
        String yesterday = text(account, R.id.wopay_finance_mammon_yesterday_revenueTv);
        click(account.findViewById(R.id.wopay_finance_mammon_yesterday_revenueTv));
        waitFor(() -> started(FinanceMammonRecordsActivity.class));
        FinanceMammonRecordsActivity records = Robolectric.buildActivity(FinanceMammonRecordsActivity.class, started).setup().get();
        // Tapping the revenue figure opens the records screen with the fund tab already selected.
        assertEquals(true, records.fundTab.isChecked());
        waitFor(() -> records.fundRecords.size() == 1);
        // Finds the list on the page currently shown by the pager adapter.
        View page = ((FinanceMammonRecordsPagerAdapter) records.pager.getAdapter()).views.get(records.pager.getCurrentItem());
        ListView list = page.findViewById(R.id.wopay_finance_yListView);
        // Asks for the first data row, skipping any header views the list holds.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(LocalDate.now().minusDays(1).toString(), ((TextView) row.findViewById(R.id.wopay_finance_transTimeTv)).getText().toString());
        // The row shows yesterday's date and the same figure as the account screen, prefixed with
        // + and followed by 元.
        assertEquals("+" + yesterday + "元", ((TextView) row.findViewById(R.id.wopay_finance_revenueTv)).getText().toString());
    }
}
