/*
 * A Robolectric test walks through claiming the bonus offered on the finance product list. The
 * route runs from the list through the bonus page, a card-number check, card joining with an SMS
 * code and the sign-and-claim page, then ends by reading the little-fund total. Robolectric does
 * not launch the next activity by itself, so each step builds its activity from the intent that
 * started captured. setUp clears the flavor, marks the user as not real-named so the card pages
 * also ask for name and ID, and signs in.
 */
package com.unicom.wopay.finance.ui;

import static com.unicom.wopay.WalletSteps.click;
import static com.unicom.wopay.WalletSteps.nextStarted;
import static com.unicom.wopay.WalletSteps.type;
import static com.unicom.wopay.WalletSteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Claim the bonus offered on the product list, signing a card on the way. */
@RunWith(RobolectricTestRunner.class)
public class FinanceBonusJobTest {
    /**
     * The last intent that matched started(Class), used to build the next step's activity.
     */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        // As in a fresh process: no little-fund entry recorded yet.
        AppConfig.currentFlavor = "";
        // a user not yet real-named, who proves name and ID with the card
        TestHost.server().state().users.get("13800000000").realNameState = "0";
        FinanceSteps.signIn("13800000000");
    }

    private boolean started(Class<?> c) {
        // Each call consumes one started intent and drops it if it does not match. Polled through
        // waitFor, this skips unrelated intents until the wanted class appears.
        Intent i = nextStarted();
        if (i != null && i.getComponent().getClassName().equals(c.getName())) {
            started = i;
            return true;
        }
        return false;
    }

    @Test
    public void signCardThenClaimBonusIntoLittleFund() throws Exception {
        FinanceProductMainActivity main = Robolectric.buildActivity(FinanceProductMainActivity.class).setup().get();
        ListView list = main.productListView.getRefreshableView();
        View[] row = new View[1];
        // Waits for all five products and for row 0's bonus image to become visible. The array
        // keeps the rendered row so it can be clicked afterwards.
        waitFor(() -> main.productList.size() == 5
                && (row[0] = main.productAdapter.getView(0, null, list)).findViewById(R.id.wopay_finance_bonusImg).getVisibility() == View.VISIBLE);
        click(row[0].findViewById(R.id.wopay_finance_bonusImg));
        waitFor(() -> started(FinanceMammonBonusActivity.class));

        FinanceMammonBonusActivity bonus = Robolectric.buildActivity(FinanceMammonBonusActivity.class, started).setup().get();
        assertEquals("￥18.88", ((TextView) bonus.findViewById(R.id.wopay_finance_bonus_amountTv)).getText().toString());
        click(bonus.findViewById(R.id.wopay_finance_bonus_submitBtn));
        waitFor(() -> started(FinanceMammonBankCardNoCheckActivity.class));

        FinanceMammonBankCardNoCheckActivity check = Robolectric.buildActivity(FinanceMammonBankCardNoCheckActivity.class, started).setup().get();
        type(check, R.id.wopay_me_bankcard_check_cardNoEdt, "6217001234567890");
        type(check, R.id.wopay_bankcard_join_realNameEdt, "张三");
        type(check, R.id.wopay_bankcard_join_idNumberEdt, "110101199003070038");
        click(check.nextButton);
        waitFor(() -> started(FinanceMammonBankCardJoinActivity.class));

        FinanceMammonBankCardJoinActivity join = Robolectric.buildActivity(FinanceMammonBankCardJoinActivity.class, started).setup().get();
        type(join, R.id.wopay_bankcard_join_mobileNumEdt, "13800000000");
        click(join.sendSmsButton);
        // The send button leaves its initial label once the SMS request is handled.
        waitFor(() -> !join.sendSmsButton.getText().toString().equals("获取验证码"));
        type(join, R.id.wopay_bankcard_join_smsNumEdt, "246810");
        click(join.findViewById(R.id.wopay_bankcard_join_agreeCbx));
        click(join.submitButton);
        waitFor(() -> started(FinanceMammonSignAndGetBonusActivity.class));

        FinanceMammonSignAndGetBonusActivity sign = Robolectric.buildActivity(FinanceMammonSignAndGetBonusActivity.class, started).setup().get();
        // The card is shown by bank name and the last four digits of the typed number, 7890.
        assertEquals("建设银行 ***7890", ((TextView) sign.findViewById(R.id.wopay_finance_bankcardTv)).getText().toString());
        click(sign.findViewById(R.id.wopay_finance_agreeCbx));
        click(sign.findViewById(R.id.wopay_finance_bonus_submitBtn));
        waitFor(() -> started(FinanceMammonGetBonusSuccessActivity.class));

        // The account page is built fresh and polled until its total reads 2018.88 after the
        // claim.
        FinanceMammonAccountActivity account = Robolectric.buildActivity(FinanceMammonAccountActivity.class).setup().get();
        waitFor(() -> ((TextView) account.findViewById(R.id.wopay_finance_mammon_total_amountTv)).getText().toString().equals("2018.88"));
    }
}
