/*
 * Starts screens directly from their classes and checks what each does when tapped, with no
 * sign-in and no waiting. The H5 supermarket and risk questionnaire screens are checked through
 * the last URL their WebView was told to load, including the JavaScript calls. The invest-method
 * chooser is checked through the result it sets as it finishes. The two failure notices are
 * checked to show their text and close on the acknowledge button.
 */
package com.unicom.wopay.finance.ui;

import static com.unicom.wopay.WalletSteps.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

/** The screens nothing in the app starts, each from its own class: H5 pages, invest method, notices. */
@RunWith(RobolectricTestRunner.class)
public class FinanceScreensTest {

    @Before
    public void setUp() throws Exception {
        TestHost.setUp();
    }

    @Test
    public void h5SupermarketAndRiskQuestionnaireLoadTheirPages() {
        FoundationMainH5Activity h5 = Robolectric.buildActivity(FoundationMainH5Activity.class).setup().get();
        // The supermarket page is loaded from the app's bundled assets.
        assertEquals("file:///android_asset/wopay_finance_enter_h5.html",
                shadowOf((WebView) h5.findViewById(R.id.wopay_finance_supermarket_content)).getLastLoadedUrl());
        FoundationRiskEvaActivity risk = Robolectric.buildActivity(FoundationRiskEvaActivity.class).setup().get();
        WebView page = risk.findViewById(R.id.wopay_foundation_riskeval_content);
        // After setup the questionnaire's last load is the initView script call, not a page
        // address.
        assertEquals("javascript:initView()", shadowOf(page).getLastLoadedUrl());
        click(risk.findViewById(R.id.wopay_foundation_riskeval_submitBtn));
        // Submitting runs the selectChange script on the same WebView.
        assertEquals("javascript:selectChange()", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void chosenInvestMethodGoesBack() {
        FinanceMammonChooseMethodActivity choose = Robolectric.buildActivity(FinanceMammonChooseMethodActivity.class).setup().get();
        click(choose.commonInvestRadio);
        assertTrue(choose.commonInvestRadio.isChecked() && !choose.fastInvestRadio.isChecked());
        // Tapping the fast-invest row, not only its radio, switches the choice.
        click(choose.findViewById(R.id.wopay_finance_fast_investRl));
        assertTrue(choose.fastInvestRadio.isChecked());
        click(choose.cancelButton);
        assertTrue(choose.isFinishing());
        // Cancel finishes with RESULT_CANCELED, yet the result intent still carries method "1" for
        // the fast choice made last.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        assertEquals("1", shadowOf(choose).getResultIntent().getStringExtra("method"));
    }

    @Test
    public void noticesShowTheirReasonAndClose() {
        Intent failed = new Intent().putExtra("reason", "银行卡余额不足");
        // The failure reason arrives as an intent extra and is shown unchanged.
        FinanceProductPurchaseFailedActivity purchase = Robolectric.buildActivity(FinanceProductPurchaseFailedActivity.class, failed).setup().get();
        assertEquals("银行卡余额不足", ((TextView) purchase.findViewById(R.id.wopay_finance_invest_failed_reasonTv)).getText().toString());
        click(purchase.findViewById(R.id.wopay_finance_iknowBtn));
        assertTrue(purchase.isFinishing());
        // The bind-failed notice needs no extras and still closes on its button.
        FinanceMammonBindFailedActivity bind = Robolectric.buildActivity(FinanceMammonBindFailedActivity.class).setup().get();
        click(bind.findViewById(R.id.wopay_finance_iknowBtn));
        assertTrue(bind.isFinishing());
    }
}
