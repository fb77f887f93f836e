/*
 * Runs the finance purchase flow for a newly added user with no bound card, using Robolectric
 * activities against the test server. openCardCheck goes from the product list through the detail
 * screen to the card check screen. Each test then enters a card number, name and ID number, and
 * either follows the started intents through binding to the purchase screen or waits for the
 * debit-only refusal. The started helper polls the next started intent and keeps a match in the
 * shared started field, and each following screen is built from that field, so the steps must run
 * in the order shown.
 */
package com.unicom.wopay.finance.ui;

import static com.unicom.wopay.WalletSteps.click;
import static com.unicom.wopay.WalletSteps.nextStarted;
import static com.unicom.wopay.WalletSteps.type;
import static com.unicom.wopay.WalletSteps.waitFor;
import static org.junit.Assert.assertEquals;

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

import standin.State;

/** A user without cards adds one on the way to buying; a credit card is refused. */
@RunWith(RobolectricTestRunner.class)
public class FinanceCardJobsTest {
    /**
     * The last intent matched by started(Class); every screen after the first is built from it.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        // This user is created with no cards, which openCardCheck confirms through curBankNum
        // being 0.
        State.User u = TestHost.server().state().addUser("13900000001", "a12345");
        u.realNameState = "3";
        FinanceSteps.signIn("13900000001");
    }

    /**
     * Each call removes one intent from the started queue and does not put a non-matching one
     * back. Polled through waitFor, it therefore skips past unrelated starts until the wanted
     * class appears or the wait times out.
     */
    private boolean started(Class<?> c) {
        Intent i = nextStarted();
        if (i != null && i.getComponent().getClassName().equals(c.getName())) {
            started = i;
            return true;
        }
        return false;
    }

    /** From the product list through the detail's buy button to the card check, as the app goes. */
    private FinanceBankCardNoCheckActivity openCardCheck() throws Exception {
        FinanceProductMainActivity main = Robolectric.buildActivity(FinanceProductMainActivity.class).setup().get();
        waitFor(() -> main.productList.size() == 5);
        ListView list = main.productListView.getRefreshableView();
        // Clicks list position 2, which is product index 1 once the list's leading header row is
        // counted.
        list.performItemClick(list, 2, 2);
        FinanceProductDetailActivity detail = Robolectric.buildActivity(FinanceProductDetailActivity.class, nextStarted()).setup().get();
        waitFor(() -> detail.submitBtn.isEnabled());
        click(detail.submitBtn);
        waitFor(() -> started(FinanceBankCardNoCheckActivity.class));
        // A curBankNum of 0, with -1 as the fallback when the extra is missing, confirms that the
        // user reaches the card check with no bound card.
        assertEquals(0, started.getIntExtra("curBankNum", -1));
        return Robolectric.buildActivity(FinanceBankCardNoCheckActivity.class, started).setup().get();
    }

    @Test
    public void addDebitCardThenBuyWithIt() throws Exception {
        FinanceBankCardNoCheckActivity check = openCardCheck();
        type(check, R.id.wopay_me_bankcard_check_cardNoEdt, "6217001234567890");
        type(check, R.id.wopay_bankcard_join_realNameEdt, "李四");
        type(check, R.id.wopay_bankcard_join_idNumberEdt, "110101199003070038");
        click(check.nextBtn);
        waitFor(() -> started(FinanceBankCardJoinActivity.class));

        FinanceBankCardJoinActivity join = Robolectric.buildActivity(FinanceBankCardJoinActivity.class, started).setup().get();
        // The join screen fills in the bank from the card number typed on the check screen.
        assertEquals("建设银行", join.selectBankTv.getText().toString());
        click(join.sendSmsBtn);
        // The button leaving its idle label shows that the SMS request was sent and the countdown
        // began.
        waitFor(() -> !join.sendSmsBtn.getText().toString().equals("获取验证码"));
        type(join, R.id.wopay_bankcard_join_smsNumEdt, "112233");
        click(join.findViewById(R.id.wopay_bankcard_join_agreeCbx));
        click(join.submitBtn);
        waitFor(() -> started(FinanceProductPurchaseActivity.class));

        FinanceProductPurchaseActivity purchase = Robolectric.buildActivity(FinanceProductPurchaseActivity.class, started).setup().get();
        // The new card appears as the bank name plus its last four digits, 7890 taken from
        // 6217001234567890.
        assertEquals("建设银行 ***7890", ((TextView) purchase.findViewById(R.id.wopay_finance_bankcardTv)).getText().toString());
        assertEquals("单笔限额2万元", ((TextView) purchase.findViewById(R.id.wopay_finance_controlTv)).getText().toString());
    }

    @Test
    public void creditCardIsRefused() throws Exception {
        FinanceBankCardNoCheckActivity check = openCardCheck();
        type(check, R.id.wopay_me_bankcard_check_cardNoEdt, "4270201234567890");
        type(check, R.id.wopay_bankcard_join_realNameEdt, "李四");
        type(check, R.id.wopay_bankcard_join_idNumberEdt, "110101199003070038");
        click(check.nextBtn);
        // No screen is started for this card number; the refusal appears in the check screen's
        // error view instead.
        waitFor(() -> check.errorTipsView.getText().toString().equals("抱歉,本业务仅支持借记卡"));
    }
}
