/*
 * Opens the screen that offers the ways to recover a payment password. On every resume it sends
 * the Mm12 account query for the stored user id, and the reply and any error go to the two
 * RetrievePayPassPrev listener classes. The security-question row is shown only when the intent
 * carries a non-empty question number. The button handlers are separate listener classes built
 * with this activity, and the bottom Call400Dialog is created once and reused.
 */
package com.unicom.wopay.account.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseTitleActivity;
import com.unicom.wopay.dialog.Call400Dialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.android.volley.Request;

public class RetrievePayPassPrevActivity extends BaseTitleActivity {

    LinearLayout securityQuestionLayout;
    Button call400Button;
    Button securityQuestionButton;
    Button passBackButton;

    /**
     * The handler is built with this activity so that it can reach the activity's members.
     */
    Handler handler = new RetrievePayPassPrevHandler(this);

    Call400Dialog loadingDialog2 = null;

    /**
     * Creates the bottom dialog on first use, then dismisses any showing copy before showing it,
     * so it is never shown twice.
     */
    final void onOpen() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new Call400Dialog(RetrievePayPassPrevActivity.this, R.style.myCommonDimDialog, R.style.dialog_bottom_anim,
                    Gravity.BOTTOM, true);
        }
        onClose();
        loadingDialog2.show();
    }

    private void onClose() {
        if (null != loadingDialog2) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * Without a network it only shows a toast and sends nothing; otherwise the loading indicator
     * stays up until a listener handles the reply.
     */
    private void queryAccountInfo() {
        if (SystemUtils.isNetworkAvailable(this)) {
            showLoading();
            String url = UrlBuilder.getAccountMm12Url(RetrievePayPassPrevActivity.this);
            String msgRequest = XmlRequestBuilder.buildPasswordRequest12(this, prefs.getUserId());
            XmlRequest stringRequest = new XmlRequest(RetrievePayPassPrevActivity.this, Request.Method.POST, url, msgRequest,
                    new RetrievePayPassPrevResponseListener(RetrievePayPassPrevActivity.this),
                    new RetrievePayPassPrevErrorListener(RetrievePayPassPrevActivity.this));
            MyApplication.getInstance().addToRequestQueue(stringRequest, getClass().getName());
        } else {
            showToast(getString(R.string.wopay_comm_network_not_connected));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_account_safe_find_pay_pass_1_prev);
        super.onCreate(savedInstanceState);

        securityQuestionLayout = (LinearLayout) findViewById(R.id.security_question_ll);

        // When the extra is missing, the row keeps its layout visibility.
        if (getIntent().hasExtra("security_question_no")) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("security_question_no"))) {
                securityQuestionLayout.setVisibility(View.VISIBLE);
            } else {
                securityQuestionLayout.setVisibility(View.GONE);
            }
        }

        securityQuestionButton = (Button) findViewById(R.id.accountSecurityQuestionBtn);
        securityQuestionButton.setOnClickListener(new RetrievePayPassPrevNextClickListener(this));
        call400Button = (Button) findViewById(R.id.call400Btn);
        call400Button.setOnClickListener(new RetrievePayPassPrevClickListener(this));
        passBackButton = (Button) findViewById(R.id.pass_back_btn);
        passBackButton.setOnClickListener(new RetrievePayPassPrevBackListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the query runs on each resume, returning from another screen fetches the account
        // information again.
        queryAccountInfo();
    }

}
