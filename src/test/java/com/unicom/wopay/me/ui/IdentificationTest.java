/*
 * Real-name identification tests open IdentificationActivity with no extras, after logging in the
 * added user through a plain Activity. fill opens the bank popup, picks the first bank in its
 * list, types the card, mobile, name and ID, and commits. The success test checks the started
 * WithdrawBindActivity and the host's user record, and the refusal test checks the error tip with
 * realNameState left at "0".
 */
package com.unicom.wopay.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.TestHost;
import com.unicom.wopay.WalletSteps;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.State;

/** Real-name identification by binding a card, as the life and wallet screens open it (no extras). */
@RunWith(RobolectricTestRunner.class)
public class IdentificationTest {
    private IdentificationActivity page;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
        user = TestHost.server().state().addUser("13900000001", "b12345");
        user.payPassword = "246810";
        // A bare Activity serves only as the context for the login step.
        WalletSteps.login(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "13900000001", "b12345");
        page = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
    }

    private void fill(String cardNo, String idNo) throws Exception {
        WalletSteps.click(page.findViewById(R.id.wopay_me_identification_selectBankBtn));
        // The popup appears asynchronously, so the test waits until Robolectric records it as the
        // latest popup window.
        WalletSteps.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView banks = popup.getContentView().findViewById(R.id.wopay_bankcard_bank_select_listView);
        // performItemClick at position 0, with a row view taken from the adapter, picks the first
        // bank the popup lists.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        WalletSteps.settle(200);
        ((TextView) page.findViewById(R.id.wopay_me_identification_cardNoEdt)).setText(cardNo);
        ((TextView) page.findViewById(R.id.wopay_me_identification_mobileNumEdt)).setText("13900000001");
        ((TextView) page.findViewById(R.id.wopay_me_identification_realNameEdt)).setText("李四");
        ((TextView) page.findViewById(R.id.wopay_me_identification_idNumberEdt)).setText(idNo);
        WalletSteps.click(page.findViewById(R.id.wopay_me_identification_commitBtn));
    }

    @Test
    public void bindingADebitCardMakesTheUserRealNamed() throws Exception {
        fill("6222020000007654321", "110105198512151013");
        Intent[] next = new Intent[1];
        WalletSteps.waitFor(() -> (next[0] = WalletSteps.nextStarted()) != null);
        // Success starts WithdrawBindActivity and gives the user a name, realNameState "1" and
        // exactly one card.
        assertEquals(WithdrawBindActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("1", user.realNameState);
        assertEquals("李四", user.name);
        assertEquals(1, user.cards.size());
    }

    @Test
    public void cardOfAnotherBankIsRefused() throws Exception {
        // This card number does not match the bank picked at position 0, so the tip is shown and
        // realNameState stays "0".
        fill("6217000000007654321", "110105198512151013");
        TextView tip = page.findViewById(R.id.wopay_me_identification_errorTipsTV);
        WalletSteps.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("银行卡与所选银行不符", tip.getText().toString());
        assertEquals("0", user.realNameState);
    }
}
