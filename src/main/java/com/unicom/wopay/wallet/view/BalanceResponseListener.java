/*
 * Volley success callback for the balance request on the wallet main screen. It parses the XML
 * reply into a ResponseResult and calls updateButtonTexts on every path. When the result code is
 * "0" and at least one row came back, it writes the balance from the first row's 201102 value into
 * walletButton as white HTML text under changeLabel. A balance written as one of the listed zero
 * spellings gets a separate zero-balance string instead.
 */
package com.unicom.wopay.wallet.view;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BalanceResponseListener implements com.android.volley.Response.Listener {

    private final WalletMainActivity activity;

    BalanceResponseListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    public void onResponse(XmlPullParser response) {
        activity.dismissModuleDialog();
        // A null parse result only restores the default button texts.
        ResponseResult res = XmlResponseParser.parseFullResults(response);
        if (res == null) {
            activity.updateButtonTexts();
        } else if (!TextUtils.isEmpty(res.getResultCode()) && res.getResultCode().equals("0")) {
            if (res.getRows() == null || res.getRows().size() <= 0) {
                activity.updateButtonTexts();
            } else {
                // The default texts are set before the balance is parsed, so if the BigDecimal
                // constructor below throws, the button still shows them.
                activity.updateButtonTexts();
                Logger.debug("icon_text", res.getRows().toString());
                // Only the first row is read, and any further rows are ignored.
                HashMap<String, String> hashMap = res.getRows().get(0);
                String value201101 = hashMap.get("201101");
                String balanceValue = hashMap.get("201102");
                String value201103 = hashMap.get("201103");
                String value201104 = hashMap.get("201104");
                String value201105 = hashMap.get("201105");
                String value201106 = hashMap.get("201106");
                String value201107 = hashMap.get("201107");
                DecimalFormat df = new DecimalFormat("#.00");
                // An empty 201102 counts as 0; null or other non-numeric text throws.
                BigDecimal newBigDecimal = new BigDecimal("".equals(balanceValue) ? "0" : balanceValue);
                // Rounds half up to two places: for example, 12.345 becomes 12.35 and 7 becomes
                // 7.00.
                newBigDecimal = newBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                // The "0.00" pattern always prints a leading zero and two decimals, so 0.5 shows
                // as 0.50.
                DecimalFormat df3 = new DecimalFormat("0.00");
                Spanned spanned = Html.fromHtml("<font color='#ffffff'>" + activity.changeLabel + "</font>"
                        + "<br><small><font color='#ffffff'>可用余额 ￥" + "</font><font color='#ffffff'>" + df3.format(newBigDecimal) + "</small></font>");
                activity.walletButton.setText(spanned);
                // The zero test compares the raw text, not the number. A value such as 0.000
                // therefore takes the non-zero branch and keeps the formatted balance set above.
                if ("".equals(balanceValue) || "0".equals(balanceValue) || "0.0".equals(balanceValue) || "0.00".equals(balanceValue)) {
                    Spanned zeroSpanned = Html.fromHtml("<font color='#ffffff'>" + activity.changeLabel + "</font>" + "<br><font color='#ffffff'><small>"
                            + activity.getString(R.string.wopay_money_main_btn_changeLogined0) + "</small></font>");
                    // Overwrites the text set just above. For a zero balance, the label is
                    // followed by the zero-balance string rather than 0.00.
                    activity.walletButton.setText(zeroSpanned);
                } else {
                    String notZeroText = activity.getString(R.string.wopay_money_main_btn_changeLoginedNot0);
                    String notZeroHtml = "<font color='#ffffff'>" + activity.changeLabel + "</font><br>" + notZeroText.replace("1", "<font color=\"#FF0000\">" + balanceValue + "</font>");
                }
                if ("".equals(value201103) || "0".equals(value201103) || "0.00".equals(value201103)) {
                }
            }
        } else {
            activity.updateButtonTexts();
        }
    }

    @Override
    public void onResponse(Object response) {
        onResponse((XmlPullParser) response);
    }
}
