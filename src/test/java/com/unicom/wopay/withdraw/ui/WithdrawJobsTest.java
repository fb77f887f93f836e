/*
 * Runs the withdraw screens under Robolectric against the in-process server state that TestHost
 * provides. Each test logs in as MOBILE in setUp, seeds that state through PayOps, drives views by
 * id and checks both the next started activity and the balance kept in the state. The balances
 * show the seeded user starting with 100000 fen. A withdrawal of "100" leaves 90000, so 10000 fen
 * are taken and no fee is charged. started() relies on the started-activity queue being drained
 * before the action under test, which setUp and the add-card test both do.
 */
package com.unicom.wopay.withdraw.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.utils.database.ContentDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.PayOps;
import standin.State;

/** Withdraw to a card, list and delete cards, add a card. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawJobsTest {
    static final String MOBILE = "13800000000";
    State state;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
        login(Robolectric.buildActivity(com.unicom.wopay.pay.ui.ChooseResetQrCodePassModeActivity.class).setup().get(), MOBILE, "a12345");
        // Drains every intent queued by the login so that started() in a test returns only intents
        // caused by that test's own clicks.
        while (nextStarted() != null) { }
    }

    /**
     * Waits until an activity start is queued and returns that intent. The one-slot array lets the
     * lambda keep the value, because a lambda can only capture effectively final locals.
     */
    static Intent started() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    private WithdrawActivity withdrawScreen(String amount) throws Exception {
        // Seeds a card ending in 3333 before the screen is built, so the card button can be
        // checked for those digits.
        PayOps.addWithdrawCard(state, MOBILE, "102", "6222020000003333", "张三", "");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        TextView card = withdraw.findViewById(R.id.wopay_withdraw_bankNameBtn);
        waitFor(() -> card.getText().toString().contains("3333"));
        TextView times = withdraw.findViewById(R.id.wopay_withdraw_cashNumEdt);
        waitFor(() -> times.getText().toString().contains("3"));
        TextView cash = withdraw.findViewById(R.id.wopay_withdraw_cashAmountEdt);
        cash.setText(amount);
        // Calls the focus listener by hand with hasFocus false, because setText does not change
        // focus. The screen then reacts to the amount as if the user had left the field, and the
        // next line waits for the fee to reach 0.
        cash.getOnFocusChangeListener().onFocusChange(cash, false);
        waitFor(() -> withdraw.fee == 0);
        return withdraw;
    }

    @Test
    public void withdrawLowersTheBalanceAndShowsTheResult() throws Exception {
        // With the 100000 fen start balance and no fee, withdrawing "100" (10000 fen) must leave
        // 90000 fen.
        WithdrawActivity withdraw = withdrawScreen("100");
        ((TextView) withdraw.findViewById(R.id.wopay_withdraw_payPasswordEdt)).setText("135790");
        click(withdraw.findViewById(R.id.wopay_withdraw_submitBtn));
        assertEquals(WithdrawSuccessActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(90000, state.users.get(MOBILE).balanceFen);
    }

    @Test
    public void moreThanTheBalanceOrAWrongPasswordIsRefused() throws Exception {
        // "2000" is 200000 fen, more than the 100000 fen balance, so submitting must show the
        // not-enough-balance tip.
        WithdrawActivity withdraw = withdrawScreen("2000");
        ((TextView) withdraw.findViewById(R.id.wopay_withdraw_payPasswordEdt)).setText("135790");
        click(withdraw.findViewById(R.id.wopay_withdraw_submitBtn));
        assertEquals(withdraw.getString(R.string.wopay_withdraw_inputBalanceNotEnough),
                ((TextView) withdraw.findViewById(R.id.wopay_withdraw_errorTipsTV)).getText().toString());

        TextView cash = withdraw.findViewById(R.id.wopay_withdraw_cashAmountEdt);
        // The amount is changed without another focus change, so the zero amount is caught by the
        // submit itself and shows the enter-an-amount tip.
        cash.setText("0");
        click(withdraw.findViewById(R.id.wopay_withdraw_submitBtn));
        assertEquals(withdraw.getString(R.string.wopay_withdraw_inputAmount),
                ((TextView) withdraw.findViewById(R.id.wopay_withdraw_errorTipsTV)).getText().toString());

        cash.setText("100");
        ((TextView) withdraw.findViewById(R.id.wopay_withdraw_payPasswordEdt)).setText("111111");
        click(withdraw.findViewById(R.id.wopay_withdraw_submitBtn));
        Intent next = started();
        assertEquals(WithdrawFailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100000, state.users.get(MOBILE).balanceFen);
    }

    @Test
    public void cardIsListedAndDeleted() throws Exception {
        PayOps.addWithdrawCard(state, MOBILE, "105", "6217000000004444", "张三", "");
        WithdrawMyListActivity list = Robolectric.buildActivity(WithdrawMyListActivity.class).setup().get();
        ListView cards = list.findViewById(R.id.wopay_withdraw_mylist_listView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // Builds the first row straight from the adapter, so its card number and delete control
        // can be reached.
        View row = cards.getAdapter().getView(0, null, cards);
        assertTrue(((TextView) row.findViewById(R.id.wopay_withdraw_mylist_item_cardNoEdt)).getText().toString().endsWith("4444"));
        click(row.findViewById(R.id.wopay_withdraw_mylist_item_bankDelEdt));
        // Deletion goes through a confirm dialog; only its positive button lets the list empty.
        click(latestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> cards.getAdapter().getCount() == 0);
    }

    @Test
    public void newCardIsAddedWithItsBankProvinceAndCity() throws Exception {
        WithdrawBindActivity bind = Robolectric.buildActivity(WithdrawBindActivity.class).setup().get();
        // Fills the area table through the activity's own content resolver before the province and
        // city pickers are opened.
        new ContentDao(bind.getContentResolver()).initAreaTable(bind);
        click(bind.findViewById(R.id.wopay_withdraw_bind_bindBtn));
        // Builds the bank list from the intent that the bind button started, as the app would.
        WithdrawListActivity banks = Robolectric.buildActivity(WithdrawListActivity.class, started()).setup().get();
        waitFor(() -> banks.bankCards != null && banks.bankCards.size() == 3);
        ListView list = banks.findViewById(R.id.withdrow_bank_list_yListView);
        list.performItemClick(null, 1, 0);
        // The bank list starts the join screen for a result, so the intent comes from the shadow's
        // for-result queue and not from started().
        Intent next = shadowOf(banks).getNextStartedActivityForResult().intent;
        WithdrawJoinActivity join = Robolectric.buildActivity(WithdrawJoinActivity.class, next).setup().get();
        assertEquals("张三", text(join, R.id.wopay_withdraw_join_realNameEdt));
        ((TextView) join.findViewById(R.id.wopay_withdraw_join_bankCardNoEdt)).setText("6222020000005555");
        click(join.findViewById(R.id.wopay_withdraw_join_provinceBtn));
        waitFor(() -> join.provincePopup != null && join.provincePopup.isShowing());
        // Calls the picker listener directly with index 0, as if the first province were chosen;
        // the assertion below expects it to be "北京市".
        join.provinceListener.onIndexChanged(0);
        click(join.findViewById(R.id.wopay_withdraw_join_cityBtn));
        waitFor(() -> join.cityPopup != null && join.cityPopup.isShowing());
        join.cityListener.onIndexChanged(0);
        assertEquals("北京市", ((TextView) join.findViewById(R.id.wopay_withdraw_join_provinceBtn)).getText().toString());
        // Empties the queue so that started() after submit returns the submit's own intent.
        while (nextStarted() != null) { }
        click(join.findViewById(R.id.wopay_withdraw_join_submitBtn));
        assertEquals(WithdrawActivity.class.getName(), started().getComponent().getClassName());
        WithdrawMyListActivity mine = Robolectric.buildActivity(WithdrawMyListActivity.class).setup().get();
        ListView cards = mine.findViewById(R.id.wopay_withdraw_mylist_listView);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
    }
}
