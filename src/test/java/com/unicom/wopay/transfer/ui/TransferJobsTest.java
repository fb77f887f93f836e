/*
 * Drives the transfer flow screen by screen against the test host. The check screen looks up a
 * payee and an amount, Next starts the confirm screen, and the pay password entered there decides
 * between the success and failure screens. setUp adds a second, real-name user to the host's State
 * as payee and logs in the paying account. Tests then assert on host balances in fen and on the
 * contacts table read through ContentDao. Screens are chained by draining older starts, taking the
 * Intent from nextStarted and building the next activity from it.
 */
package com.unicom.wopay.transfer.ui;

import static com.unicom.wopay.WalletSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.transfer.model.TransferUser;
import com.unicom.wopay.utils.database.ContentDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.State;

/** Transfers to another user and the saved contacts. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {
    /**
     * Host state the screens' requests are served from, so balances and users changed or read here
     * are the ones the flow acts on.
     */
    State state;
    /**
     * Receiving user that the check screen looks up and shows with a masked name.
     */
    State.User payee;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        state = TestHost.server().state();
        payee = state.addUser("13900000001", "b12345");
        payee.name = "李四";
        payee.realNameState = "1";
        // Any activity serves as the Context for the login helper; the screens built later read
        // the session it saves.
        login(Robolectric.buildActivity(com.unicom.wopay.pay.ui.ChooseResetQrCodePassModeActivity.class).setup().get(), "13800000000", "a12345");
    }

    /** Check screen: payee looked up and named, amount typed, Next opens the confirm screen. */
    private TransferActivity confirmScreen(String amount) throws Exception {
        TransferCheckActivity check = Robolectric.buildActivity(TransferCheckActivity.class).setup().get();
        // Drained so that the Intent taken after Next is the confirm screen and not a start made
        // while the check screen was setting up.
        while (nextStarted() != null) { }
        ((TextView) check.findViewById(R.id.wopay_transfer_check_transferAmountEdt)).setText(amount);
        ((TextView) check.findViewById(R.id.wopay_transfer_check_targetAccountEdt)).setText("13900000001");
        TextView name = check.findViewById(R.id.wopay_transfer_check_targetUserNameEdt);
        // The payee lookup is asynchronous; the name comes back masked, with only its last
        // character shown.
        waitFor(() -> name.getText().toString().contains("*四"));
        // Next becomes enabled after the lookup, so the click waits for it.
        waitFor(() -> check.findViewById(R.id.wopay_transfer_check_nextBtn).isEnabled());
        click(check.findViewById(R.id.wopay_transfer_check_nextBtn));
        Intent next = nextStarted();
        assertEquals(TransferActivity.class.getName(), next.getComponent().getClassName());
        // The confirm screen is built from the exact Intent the check screen sent, so its extras
        // carry over.
        return Robolectric.buildActivity(TransferActivity.class, next).setup().get();
    }

    @Test
    public void transferMovesMoneyToThePayeeAndSavesTheContact() throws Exception {
        TransferActivity transfer = confirmScreen("100");
        TextView balance = transfer.findViewById(R.id.wopay_transfer_balanceEdt);
        // Waits for the balance to load before the pay password is entered.
        waitFor(() -> balance.getText().toString().startsWith("1000.00"));
        ((TextView) transfer.findViewById(R.id.wopay_transfer_payPasswordEdt)).setText("135790");
        click(transfer.findViewById(R.id.wopay_transfer_confirmBtn));
        // One-element array so the lambda can hand back the Intent it saw.
        Intent[] done = {null};
        waitFor(() -> (done[0] = nextStarted()) != null);
        assertEquals(TransferSuccessActivity.class.getName(), done[0].getComponent().getClassName());
        // In fen: the 1000.00 opening balance less 100.00 leaves 90000, and the payee gains 10000.
        assertEquals(90000, state.users.get("13800000000").balanceFen);
        assertEquals(10000, payee.balanceFen);
        // The payee is stored as a contact under the payer's userId and found by its mobile.
        assertEquals(1, new ContentDao(transfer.getContentResolver())
                .findContactsByUserAndName(state.users.get("13800000000").userId, "13900000001").size());
    }

    @Test
    public void wrongPayPasswordMovesNothing() throws Exception {
        TransferActivity transfer = confirmScreen("100");
        ((TextView) transfer.findViewById(R.id.wopay_transfer_payPasswordEdt)).setText("111111");
        click(transfer.findViewById(R.id.wopay_transfer_confirmBtn));
        Intent[] done = {null};
        waitFor(() -> (done[0] = nextStarted()) != null);
        assertEquals(TransferFailActivity.class.getName(), done[0].getComponent().getClassName());
        // The failure screen receives the host's error text in the bundle extra.
        assertEquals("支付密码错误", done[0].getBundleExtra("bundle").getString("errorMsg"));
        // Nothing was debited: the balance is still the full 100000 fen.
        assertEquals(100000, state.users.get("13800000000").balanceFen);
    }

    @Test
    public void unknownPayeeAndMoreThanTheBalanceAreStopped() throws Exception {
        TransferCheckActivity check = Robolectric.buildActivity(TransferCheckActivity.class).setup().get();
        TextView error = check.findViewById(R.id.wopay_transfer_check_errorTipsTV);
        ((TextView) check.findViewById(R.id.wopay_transfer_check_targetAccountEdt)).setText("13900000009");
        // An unknown account shows the error text inline on the check screen, with no screen
        // change.
        waitFor(() -> "对方账户不存在".equals(error.getText().toString()));

        ((TextView) check.findViewById(R.id.wopay_transfer_check_targetAccountEdt)).setText("13900000001");
        ((TextView) check.findViewById(R.id.wopay_transfer_check_transferAmountEdt)).setText("2000");
        // An amount of 2000 is above the 1000.00 balance, yet Next still becomes enabled; the
        // check happens on the click.
        waitFor(() -> check.findViewById(R.id.wopay_transfer_check_nextBtn).isEnabled());
        while (nextStarted() != null) { }
        click(check.findViewById(R.id.wopay_transfer_check_nextBtn));
        // Going over the balance starts no screen; a dialog is shown instead, and the host balance
        // is unchanged.
        assertNull(nextStarted());
        assertTrue(latestDialog().isShowing());
        assertEquals(100000, state.users.get("13800000000").balanceFen);
    }

    @Test
    public void savedContactIsPickedIntoTheCheckScreen() throws Exception {
        TransferCheckActivity check = Robolectric.buildActivity(TransferCheckActivity.class).setup().get();
        TransferUser saved = new TransferUser();
        // The contact row stores the owner's userId as its name and the payee mobile as its info,
        // the same lookup key the transfer test uses.
        saved.setName(state.users.get("13800000000").userId);
        saved.setInfo("13900000001");
        new ContentDao(check.getContentResolver()).insertContact(saved);
        // A second check screen is built after the insert, and the selection below runs from it.
        check = Robolectric.buildActivity(TransferCheckActivity.class).setup().get();
        while (nextStarted() != null) { }
        click(check.findViewById(R.id.wopay_transfer_check_selectAccountBtn));
        // The picker is started for a result; its Intent is used both to build the picker and to
        // deliver the result back.
        Intent pick = shadowOf(check).getNextStartedActivityForResult().intent;
        TransferUserSelectActivity select = Robolectric.buildActivity(TransferUserSelectActivity.class, pick).setup().get();
        ListView list = select.findViewById(R.id.wopay_transfer_user_listView);
        assertEquals(1, list.getAdapter().getCount());
        // The no-data notice is hidden because one contact is listed.
        assertEquals(android.view.View.GONE, select.findViewById(R.id.wopay_transfer_user_select_notDataEdt).getVisibility());
        shadowOf(list).performItemClick(0);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Hands the picker's result Intent back to the check screen, as onActivityResult would be
        // called.
        shadowOf(check).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Effectively final copy for the lambda, since check was reassigned.
        TransferCheckActivity shown = check;
        // The field may show the number grouped with spaces, so they are removed before comparing.
        waitFor(() -> ((TextView) shown.findViewById(R.id.wopay_transfer_check_targetAccountEdt)).getText().toString()
                .replace(" ", "").equals("13900000001"));
    }
}
