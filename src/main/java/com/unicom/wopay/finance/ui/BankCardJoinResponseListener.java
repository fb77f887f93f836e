/*
 * Handles the XML reply to the bank card join request. After closing the progress state it parses
 * the reply with parseExtendedResults and takes one of three paths: no parse result, result code
 * "0", or any other code. On success with rows it fills a missing real name and ID number from the
 * activity's fields, sets the real-name state to "1" and saves the account through the activity's
 * helper. It then stores the returned card id on the selected bank and opens either the product
 * main screen or the sign-and-bonus screen, chosen by comparing AppConfig's current flavor with
 * the product flavor. Failures go through showError.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinResponseListener implements Listener
{
    final FinanceMammonBankCardJoinActivity activity;

    BankCardJoinResponseListener(FinanceMammonBankCardJoinActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response)
    {
        activity.onClose();

        ResponseResult rs = XmlResponseParser.parseExtendedResults(response);

        if (rs == null)
        {
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showError(messString);

        }
        else if (!TextUtils.isEmpty(rs.getResultCode()) && rs.getResultCode().equals("0"))
        {
            // 0表示查询成功
            // 取出result的data部分
            // 提交成功

            if (rs.getRows() != null && rs.getRows().size() > 0)
            {
                // 更新本地存储的userInfo
                Logger.error(FinanceMammonBankCardJoinActivity.TAG, "update prefs userInfo");
                AccountInfo accountInfo = activity.helper.getAccountInfo();
                // Only empty fields are filled, so a name or ID number already stored in the
                // account is kept and the value typed on this screen is not used.
                if (TextUtils.isEmpty(accountInfo.getRealName()))
                {
                    // 更新realName
                    Logger.error(FinanceMammonBankCardJoinActivity.TAG, "update prefs userInfo realName");
                    accountInfo.setRealName(activity.realName);
                }
                if (TextUtils.isEmpty(accountInfo.getIdNumber()))
                {
                    // 更新identityNo
                    Logger.error(FinanceMammonBankCardJoinActivity.TAG, "update prefs userInfo identityNo");
                    accountInfo.setIdNumber(activity.identityNo);
                }
                // 更新authState
                Logger.error(FinanceMammonBankCardJoinActivity.TAG, "update prefs userInfo auth");
                // Set on every successful join that returns rows, whether or not a field was
                // filled; BonusBankListResponseListener compares this same state with "1" to
                // choose between the bind screen and the card check screen.
                accountInfo.setRealNameState("1");
                // 保存账户信息
                activity.helper.setAccountInfo(accountInfo);
                // Only the first row is read; any further rows are ignored.
                HashMap<String, String> m = rs.getRows().get(0);
                // If the first row has no 201101 entry, the account is still saved, but no screen
                // opens and no message is shown.
                if (m.containsKey("201101"))
                {
                    // 获得cardId
                    activity.selectedBank.cardId = m.get("201101");
                    // 提交成功,进一级菜单
                    if (AppConfig.currentFlavor.equals(AppConfig.productFlavor))
                    {
                        Intent intent = new Intent(activity, FinanceMammonProductMainActivity.class);
                        // The bank passed on now carries the card id returned by the server.
                        intent.putExtra("bank", activity.selectedBank);
                        activity.startActivity(intent);
                        // Both branches set the same result code and then finish.
                        // BankCardNoCheckListResponseListener starts this screen with
                        // startActivityForResult, so that screen receives the code when this one
                        // closes.
                        activity.setResult(39321);
                        activity.finish();
                    }
                    else
                    {
                        Intent intent = new Intent(activity, FinanceMammonSignAndGetBonusActivity.class);
                        intent.putExtra("bank", activity.selectedBank);
                        // The bonus extra this activity was started with is forwarded unchanged.
                        intent.putExtra("bonus", activity.getIntent().getSerializableExtra("bonus"));
                        activity.startActivity(intent);
                        activity.setResult(39321);
                        activity.finish();
                    }
                }
            }
            else
            {
                // 服务繁忙
                String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                // A non-empty server reason replaces the generic busy text.
                if (!TextUtils.isEmpty(rs.getReason()))
                {
                    messString = rs.getReason();
                }
                activity.showError(messString);

            }

        }
        else
        {
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            // rs is non-null here because the null case is handled first, so reading its reason
            // cannot fail on rs itself.
            if (!TextUtils.isEmpty(rs.getReason()))
            {
                messString = rs.getReason();
            }
            activity.showError(messString);
        }

    }

    @Override
    public void onResponse(Object o)
    {
        // Volley delivers the reply as Object. The cast assumes the request was built to produce
        // an XmlPullParser and throws ClassCastException otherwise.
        this.handleResponse((XmlPullParser) o);
    }

}
