/*
 * Handles the reply to the card-number check. The reply is parsed with parseFilteredResults. When
 * the code is "0" and rows exist, the first row fills the activity's bankInfo, and unless the bank
 * code is "A02" the bank list is cleared and requested again through loadBankList(false). Every
 * other outcome closes the progress state and shows an error.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardNoCheckInfoResponseListener implements Listener
{
    final FinanceMammonBankCardNoCheckActivity activity;

    BankCardNoCheckInfoResponseListener(FinanceMammonBankCardNoCheckActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response)
    {
        // onClose is called inside each ending branch rather than once at the top, so the progress
        // state stays open on the path that chains into the bank list request.
        ResponseResult rs = XmlResponseParser.parseFilteredResults(response);
        if (rs == null)
        {
            activity.onClose();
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
                HashMap<String, String> m = rs.getRows().get(0);
                // 获取账户信息
                activity.bankInfo.bankCode = m.get("201101");
                activity.bankInfo.bankId = m.get("201102");
                activity.bankInfo.bankAlias = m.get("201103");
                activity.bankInfo.bankCardNo = m.get("201104");
                activity.bankInfo.singleLimit = MoneyFormat.formatAmount(m.get("201105"));

                // A bank code of A02 ends the flow here with the fixed message that only debit
                // cards are supported; the progress state is closed first.
                if (activity.bankInfo.bankCode.equals("A02"))
                {
                	activity.onClose();
                    activity.showError("抱歉,本业务仅支持借记卡");
                }
                else
                {
                    // 查询银行列表
                    activity.bankList.clear();
                    // The list is emptied before the reload, so no entries from an earlier reply
                    // remain while the new request is pending.
                    activity.loadBankList(false);
                }

            }
            else
            {
                activity.onClose();
                // 服务繁忙
                String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                // A non-empty server reason replaces the busy text when the code is "0" but no
                // rows came back.
                if (!TextUtils.isEmpty(rs.getReason()))
                {
                    messString = rs.getReason();
                }
                activity.showError(messString);

            }

        }
        else
        {
            activity.onClose();
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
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
        // The cast assumes the request produces an XmlPullParser; any other type throws
        // ClassCastException.
        XmlPullParser response = (XmlPullParser) o;
        this.handleResponse(response);
    }

}
