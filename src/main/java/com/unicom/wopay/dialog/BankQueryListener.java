/*
 * Handles the reply to the quick-recharge bank query that ServiceMenuDialog sends. Volley delivers
 * an XmlPullParser to onResponse, which hands it to onBankQueryResponse. That method closes the
 * progress dialog first and then parses the reply. A missing result or a non-zero result code
 * becomes a toast, while success opens one of two recharge screens depending on whether any rows
 * came back.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeBankCheckActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.view.WalletMainActivity;

import org.xmlpull.v1.XmlPullParser;

class BankQueryListener implements com.android.volley.Response.Listener {

    final ServiceMenuDialog menu;

    BankQueryListener(ServiceMenuDialog menu) {
        this.menu = menu;
    }

    public void onBankQueryResponse(XmlPullParser parser) {

        menu.dismissProgress();

        ResponseResult result = XmlResponseParser.parseFullResults(parser);

        // A null result means nothing usable was parsed, and it is reported as the server not
        // responding.
        if (result == null) {
            this.menu.showToast(this.menu.context.getString(R.string.wopay_comm_server_not_responding));
        } else if (!result.getResultCode().equals("0")) {

            String errorMessage = this.menu.context
                    .getString(R.string.wopay_comm_server_request_error);
            // The server's reason text replaces the generic error message when it is non-empty.
            if (!TextUtils.isEmpty(result.getReason())) {
                errorMessage = result.getReason();
            }
            this.menu.showToast(errorMessage);
        } else {
            int rows = result.getRows().size();
            Intent intent = new Intent();
            // Stores the wallet main screen's class name in the shared application field before
            // either screen starts.
            MyApplication.mobile = WalletMainActivity.class.getName();
            // One or more rows leads to the bound-bank screen; zero rows leads to the bank check
            // screen.
            if (rows > 0) {
                intent.setClass(this.menu.context,
                        RechargeBankBindedActivity.class);
            } else {
                intent.setClass(this.menu.context, RechargeBankCheckActivity.class);
            }
            menu.context.startActivity(intent);
        }
    }

    @Override
    public void onResponse(Object response) {
        XmlPullParser parser = (XmlPullParser) response;
        onBankQueryResponse(parser);
    }
}
