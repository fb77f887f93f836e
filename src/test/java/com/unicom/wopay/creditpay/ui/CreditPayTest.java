/*
 * Robolectric tests drive the credit-pay screens against the server held by TestHost, covering
 * login, signing, card binding, bill repayment and the transaction list. Each test builds
 * CreditPayActivity through open, which can first log in on the "me" screen. Pages are then
 * reached with page, which polls until the expected fragment sits in the content container with
 * its view built. The helpers bindCard and payback walk from the account overview to deeper pages
 * so several tests share those routes, and paidAmount returns the repayment query handed to the
 * web activity. After the UI steps, tests check the users, cards and sessions read from
 * TestHost.server().state().
 */
package com.unicom.wopay.creditpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.WalletSteps;
import com.unicom.wopay.me.ui.MeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MeOps;
import standin.State;

/** Credit pay, each started from the credit-pay entry as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class CreditPayTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any activity build, so the host and server that open
        // and the tests call are in place.
        TestHost.setUp();
    }

    /**
     * A null mobile skips login and opens the credit screen as a guest; the password is only used
     * when a mobile is given. Login happens on a fully set up MeMainActivity before
     * CreditPayActivity is built, so the credit screen starts with the session already present.
     */
    private static CreditPayActivity open(String loginMobile, String password) throws Exception {
        if (loginMobile != null) {
            WalletSteps.login(Robolectric.buildActivity(MeMainActivity.class).setup().get(), loginMobile, password);
        }
        return Robolectric.buildActivity(CreditPayActivity.class).setup().get();
    }

    /**
     * Polls because fragment transactions and view inflation finish after the triggering call
     * returns. It requires both the right class and a non-null view, so callers may use getView
     * straight away. The cast on return is backed by the isInstance check that ended the wait.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(CreditPayActivity act, Class<T> type) throws Exception {
        WalletSteps.waitFor(() -> type.isInstance(act.getSupportFragmentManager().findFragmentById(R.id.credit_content_container))
                && act.getSupportFragmentManager().findFragmentById(R.id.credit_content_container).getView() != null);
        return (T) act.getSupportFragmentManager().findFragmentById(R.id.credit_content_container);
    }

    /**
     * Sets text directly on the view found by id, so text watchers run but no key events are sent.
     * The fragment must already have a view, which page ensures.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    @Test
    public void signedUserLandsOnTheAccountOverview() throws Exception {
        // A logged-in user's first page is the account overview.
        AccountInfoFragment info = page(open("13800000000", "a12345"), AccountInfoFragment.class);
        TextView usable = info.getView().findViewById(R.id.credit_can_use_line_val_tv);
        // The amounts arrive after the page is shown, so the test waits for non-empty text before
        // comparing.
        WalletSteps.waitFor(() -> usable.getText().length() > 0);
        assertEquals("4400.00元", usable.getText().toString());
        assertEquals("200.00元", ((TextView) info.getView().findViewById(R.id.credit_pay_back_line_val_tv)).getText().toString());
    }

    @Test
    public void userWithoutCreditLineSeesTheNoLinePage() throws Exception {
        // The user is added here with only a mobile and password.
        TestHost.server().state().addUser("13900000002", "c12345");
        NoLineFragment noLine = page(open("13900000002", "c12345"), NoLineFragment.class);
        // For a logged-in user, the no-line page keeps its go-to-login icon hidden.
        assertEquals(View.GONE, noLine.getView().findViewById(R.id.credit_noauth_goto_login_iv).getVisibility());
    }

    @Test
    public void guestLogsInBySmsAndSignsAfterThePasswordLogin() throws Exception {
        // The name and ID number are set on the server user so that the ID typed on the signing
        // page matches them.
        State.User u = TestHost.server().state().addUser("13700000007", "d12345");
        u.name = "王五";
        u.idNo = "110105198512151013";
        // Opened as a guest, so the first page is the SMS login page.
        CreditPayActivity act = open(null, null);
        CreditLoginFragment login = page(act, CreditLoginFragment.class);
        // The mobile is typed with spaces and compared unspaced on the server side below.
        type(login, R.id.credit_index_phone_et, "137 0000 0007");
        // Lets work triggered by the typed number finish before the image code is filled in.
        WalletSteps.settle(500);
        type(login, R.id.credit_index_img_code_et, "8a3k");
        WalletSteps.click(login.getView().findViewById(R.id.credit_index_get_auth_code_btn));
        // Waits until the server records an SMS for this mobile; that code is then typed back.
        WalletSteps.waitFor(() -> MeOps.lastSms("13700000007") != null);
        WalletSteps.settle(300);
        type(login, R.id.credit_index_auth_code_et, MeOps.lastSms("13700000007"));
        WalletSteps.click(login.getView().findViewById(R.id.credit_index_done_btn));

        CreditSignedFragment sign = page(act, CreditSignedFragment.class);
        // The signing page gets the offered line through its credit_money argument.
        assertEquals("3000.00", sign.getArguments().getString("credit_money"));
        type(sign, R.id.credit_pay_signed_id_et, "110105198512151013");
        WalletSteps.click(sign.getView().findViewById(R.id.credit_pay_signed_done));
        // Confirming the ID leads to the wallet-password page, and the signing is not yet recorded
        // at that point.
        CreditSignedLoginFragment pwd = page(act, CreditSignedLoginFragment.class);
        assertFalse(MeOps.creditSigned("13700000007"));
        type(pwd, R.id.credit_wopay_login_pwd_et, "d12345");
        WalletSteps.click(pwd.getView().findViewById(R.id.credit_wopay_login_btn));
        // Signing is recorded only after the wallet password is accepted.
        WalletSteps.waitFor(() -> MeOps.creditSigned("13700000007"));
    }

    @Test
    public void signedGuestLogsInWithTheWalletPassword() throws Exception {
        CreditPayActivity act = open(null, null);
        CreditLoginFragment login = page(act, CreditLoginFragment.class);
        // Typing the mobile of an already signed user moves the guest straight to the password
        // page, with no SMS step.
        type(login, R.id.credit_index_phone_et, "138 0000 0000");
        CreditSignedLoginFragment pwd = page(act, CreditSignedLoginFragment.class);
        type(pwd, R.id.credit_wopay_login_pwd_et, "a12345");
        WalletSteps.click(pwd.getView().findViewById(R.id.credit_wopay_login_btn));
        page(act, AccountInfoFragment.class);
        // A session for that mobile now exists on the server.
        assertTrue(TestHost.server().state().sessions.containsValue("13800000000"));
    }

    /** From the overview to the card page: the first bank picked and the card number typed, then 下一步. */
    private static CreditBindCardFragment bindCard(CreditPayActivity act, String cardNo) throws Exception {
        AccountInfoFragment info = page(act, AccountInfoFragment.class);
        // Gives the overview time to finish loading before its card-auth row is tapped.
        WalletSteps.settle(500);
        WalletSteps.click(info.getView().findViewById(R.id.credit_bank_card_auth_rl));
        CreditBindCardFragment bind = page(act, CreditBindCardFragment.class);
        // Tapping the bank image shows the bank list, which fills asynchronously; the first row is
        // then clicked using a freshly built row view.
        WalletSteps.click(bind.getView().findViewById(R.id.credit_bind_bank_image));
        ListView banks = bind.getView().findViewById(R.id.credit_bank_listview);
        WalletSteps.waitFor(() -> banks.getAdapter().getCount() > 0);
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        type(bind, R.id.credit_bindcard_cardid, cardNo);
        // The page is returned so callers can read its error tip or wait for the next page.
        WalletSteps.click(bind.getView().findViewById(R.id.credit_next_done_btn));
        return bind;
    }

    @Test
    public void bankCardIsAuthenticated() throws Exception {
        CreditPayActivity act = open("13800000000", "a12345");
        bindCard(act, "6222020000001234567");
        CreditUserInfoFragment confirm = page(act, CreditUserInfoFragment.class);
        WalletSteps.click(confirm.getView().findViewById(R.id.credit_user_info_pass_done_ib));
        State.User u = TestHost.server().state().users.get("13800000000");
        // Waits for both the stored card and the success dialog, since the dialog may show before
        // or after the server update is visible.
        WalletSteps.waitFor(() -> u.cards.size() == 1 && WalletSteps.latestDialog() != null && WalletSteps.latestDialog().isShowing());
        assertEquals("银行卡认证成功！", WalletSteps.text(WalletSteps.latestDialog(), R.id.wopay_creditpay_signed_ok_tip));
    }

    @Test
    public void nextNeedsABankAndADateBesideTheCardAndCvv2() throws Exception {
        AccountInfoFragment info = page(open("13800000000", "a12345"), AccountInfoFragment.class);
        WalletSteps.settle(500);
        WalletSteps.click(info.getView().findViewById(R.id.credit_bank_card_auth_rl));
        CreditBindCardFragment bind = page((CreditPayActivity) info.getActivity(), CreditBindCardFragment.class);
        type(bind, R.id.credit_bindcard_cardid, "6222020000001234567");
        type(bind, R.id.credit_bind_bank_CVV2_edit, "123");
        // With a card number and CVV2 typed but no bank chosen and no date, the next button stays
        // disabled.
        assertFalse(bind.nextButton.isEnabled());
    }

    @Test
    public void cardOfAnotherBankIsRefused() throws Exception {
        // This card number does not match the first bank in the list, so the page shows an error
        // instead of moving on.
        CreditBindCardFragment bind = bindCard(open("13800000000", "a12345"), "6217000000001234567");
        TextView tip = bind.getView().findViewById(R.id.credit_bind_card_err_tip);
        WalletSteps.waitFor(() -> tip.getText().length() > 0);
        assertEquals("银行卡与所选银行不符", tip.getText().toString());
        // A refused card leaves the user's card list empty.
        assertTrue(TestHost.server().state().users.get("13800000000").cards.isEmpty());
    }

    /** From the overview to the unpaid bills (the instalment bill listed second), then the current bill's payback page. */
    private static BillPaybackFragment payback(CreditPayActivity act) throws Exception {
        AccountInfoFragment info = page(act, AccountInfoFragment.class);
        WalletSteps.settle(500);
        WalletSteps.click(info.getView().findViewById(R.id.credit_account_unpay_bill_rl));
        CreditRepayListFragment bills = page(act, CreditRepayListFragment.class);
        ExpandableListView list = bills.getView().findViewById(R.id.credit_unpay_bill_explist);
        // Waits until the adapter exists and holds exactly two groups, the current bill and the
        // instalment bill.
        WalletSteps.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        String install = TestHost.screenText(list.getExpandableListAdapter().getGroupView(1, false, null, list));
        // The group's screen text is also the assertion message, so a failure shows what was
        // rendered.
        assertTrue(install, install.contains("分 3 期"));
        // Group 0 is the current bill, which opens its payback page.
        list.performItemClick(list.getExpandableListAdapter().getGroupView(0, false, null, list), 0, 0);
        return page(act, BillPaybackFragment.class);
    }

    private static String paidAmount(BillPaybackFragment payback) throws Exception {
        WalletSteps.click(payback.getView().findViewById(R.id.credit_bill_payback_now_btn));
        // A one-element array lets the lambda store the intent, since lambdas can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll consumes one started intent, and the first one found must be the web activity.
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        assertEquals(CreditPayWebActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0].getStringExtra("credit_payback_p1");
    }

    @Test
    public void currentBillIsRepaidOnThePaybackPage() throws Exception {
        BillPaybackFragment payback = payback(open("13800000000", "a12345"));
        // With no custom amount, the full current bill is paid, as the query shows with
        // amount=200.00, the same figure as the overview's payback line.
        assertTrue(paidAmount(payback).contains("amount=200.00"));
    }

    @Test
    public void typedAmountIsCheckedClearedThenRepaid() throws Exception {
        BillPaybackFragment payback = payback(open("13800000000", "a12345"));
        // The line icon switches the page to a typed amount.
        WalletSteps.click(payback.getView().findViewById(R.id.credit_payback_line_iv));
        type(payback, R.id.credit_pay_bill_sum_et, "0");
        // A zero amount is refused on the page with an error, and nothing is started.
        WalletSteps.click(payback.getView().findViewById(R.id.credit_bill_payback_now_btn));
        assertEquals("还款金额不能为0", ((TextView) payback.getView().findViewById(R.id.credit_payback_custom_err_tv)).getText().toString());
        type(payback, R.id.credit_pay_bill_sum_et, "123.45");
        // The clear icon empties the amount field.
        WalletSteps.click(payback.getView().findViewById(R.id.credit_pay_bill_clear_iv));
        assertEquals("", ((TextView) payback.getView().findViewById(R.id.credit_pay_bill_sum_et)).getText().toString());
        type(payback, R.id.credit_pay_bill_sum_et, "50");
        // The typed amount is sent with two decimals: "50" becomes amount=50.00.
        assertTrue(paidAmount(payback).contains("amount=50.00"));
    }

    @Test
    public void transactionsAreListedAndExpand() throws Exception {
        CreditPayActivity act = open("13800000000", "a12345");
        AccountInfoFragment info = page(act, AccountInfoFragment.class);
        WalletSteps.settle(500);
        WalletSteps.click(info.getView().findViewById(R.id.credit_trans_record_rl));
        CreditTransListFragment trans = page(act, CreditTransListFragment.class);
        ListView list = trans.getView().findViewById(R.id.credit_common_list);
        // Waits on the fragment's own transaction list, which fills after the server reply.
        WalletSteps.waitFor(() -> trans.transactions.size() == 2);
        // Clicking row 1 expands it. The row is then rendered again through getView so the checks
        // see the expanded state, with its order number and signed amount.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.credit_pay_list_detail_rl).getVisibility());
        assertEquals("OD0001", ((TextView) row.findViewById(R.id.detail_item_order_number_val_tv)).getText().toString());
        assertEquals("-120.00元", ((TextView) row.findViewById(R.id.credit_trans_sum_top_tv)).getText().toString());
    }
}
