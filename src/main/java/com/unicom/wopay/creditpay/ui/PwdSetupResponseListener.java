/*
 * Parses the XML reply to the password setup request and moves the flow on. On failure (no parsed
 * result, a code other than "0", or no rows) it only sets text on the page's tipText. On success,
 * the first row's 201101 value becomes cipherKey and is set on confirmInput. Client type 1 then
 * goes to the account page with mark "001", while other types, given a network and an activity,
 * send the credit signature request whose result reaches the page's onResult.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class PwdSetupResponseListener implements com.android.volley.Response.Listener {
    final PwdSettingFragment page;
    PwdSetupResponseListener(PwdSettingFragment fragment) {
        this.page = fragment;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {
        ((CreditPayActivity)this.page.getActivity()).hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(xmlPullParser);
        if (result == null) {
            page.tipText.setText("服务器无响应.");
        } else {
            String resultCode = result.getResultCode();
            // An empty or missing code counts as failure; the server's reason is shown if present,
            // otherwise a fixed system-error text.
            if (TextUtils.isEmpty(resultCode) || !resultCode.equals("0")) {
                String reason;
                if (!(TextUtils.isEmpty(result.getReason()))) {
                    reason = result.getReason();
                } else {
                    reason = "系统错误";
                }

                page.tipText.setText(reason);
            } else {
                if (result.getRows() != null && result.getRows().size() > 0) {
                    HashMap<String, String> accData = result.getRows().get(0);
                    if (accData.containsKey("201101")) {
                        page.cipherKey = accData.get("201101");
                    } else {
                        page.cipherKey = "";
                    }

                    // Set before getOutput4 is read below and by the retry listener.
                    page.confirmInput.setCipherKey(page.cipherKey);
                    if (1 == page.helper.getClientType()){
                        Bundle fragargs = new Bundle();
                        AccountInfoFragment accountPage = new AccountInfoFragment(page.context);
                        fragargs.putString("mark", "001");
                        accountPage.setArguments(fragargs);
                        page.host.pushFragment(accountPage);
                    } else if (page.checkNetwork(page.doneButton) && page.getActivity() != null) {
                        page.showLoading();
                        page.pwdOutput = page.confirmInput.getOutput4();
                        // Same sign-type choice as FailDialogRetryListener: "0" sends "02",
                        // anything else sends DEFAULT_SIGN_TYPE.
                        if ("0".equals(page.isWoClient)) {
                            page.service.requestCreditSignatureDebug(AmountFormatter.filter(page.phone), page.userId, page.pwdOutput, "02", page);
                        } else {
                            page.service.requestCreditSignatureDebug(AmountFormatter.filter(page.phone), page.userId, page.pwdOutput, PwdSettingFragment.DEFAULT_SIGN_TYPE, page);
                        }
                    }
                } else {
                    page.tipText.setText("系统未返回数据");
                }

            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers an Object, and the cast relies on XmlRequest passing back an
        // XmlPullParser.
        this.handleResponse((XmlPullParser)response);
    }
}
