/*
 * Handles the bank list reply for the card check screen. It closes the progress state and parses
 * with parseExtendedResults. On result code "0" with rows it rebuilds the activity's bankList from
 * every row. If the activity's loading flag is set, the list is shown on the limit description
 * screen. Otherwise the current bank is looked up by bankId to complete bankInfo, and the join
 * screen is started for a result with the typed card number, name, ID number, the bank and the
 * full list. Other outcomes show a server reason or a busy message.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BankCardNoCheckListResponseListener implements Listener
{
    final FinanceMammonBankCardNoCheckActivity activity;

    BankCardNoCheckListResponseListener(FinanceMammonBankCardNoCheckActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response)
    {
        // 关闭进度条
        activity.onClose();

        // parseExtendedResults is used here, as in BankCardJoinResponseListener; the card check
        // reply uses parseFilteredResults instead.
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
                // 存储银行列表
                activity.bankList.clear();
                // Each row becomes one BankCard in reply order. bankList was cleared just above,
                // so repeated replies do not pile up entries.
                for (int i = 0; i < rs.getRows().size(); i++)
                {
                    HashMap<String, String> m = rs.getRows().get(i);
                    BankCard card = new BankCard();
                    card.cardType = m.get("201101");
                    card.bankId = m.get("201102");
                    card.bankCardNo = m.get("201103");
                    card.bankAlias = m.get("201104");
                    card.bankCode = m.get("201105");
                    card.bankName = m.get("201106");
                    card.cardStatus = m.get("201107");
                    // The limit passes through MoneyFormat.formatAmount; the other six fields are
                    // copied exactly as the server sent them.
                    card.singleLimit = MoneyFormat.formatAmount(m.get("201109"));
                    activity.bankList.add(card);
                }
                // Both branches pass the same rebuilt bankList, under the key "banks".
                if (activity.loading)
                {
                    // 进入限额说明页面
                    Intent intent = new Intent(activity, FinanceProductLimitedDescActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("banks", activity.bankList);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
                else
                {
                    // 在银行列表中查找当前银行,取其名称、类型和限额
                    boolean containVal = false;
                    // This is a linear search by bankId. The first match wins and the loop stops,
                    // so with duplicate ids the earlier row is used.
                    for (int i = 0; i < activity.bankList.size(); i++)
                    {
                        // On a match, the name, extra, card type and limit from the list row
                        // overwrite what the check reply set. For example, the check reply's
                        // 201105 limit is replaced by this row's formatted 201109 value.
                        if (activity.bankList.get(i).bankId.equals(activity.bankInfo.bankId))
                        {
                            // 包含在本列表中
                            activity.bankInfo.bankName = activity.bankList.get(i).bankName;
                            activity.bankInfo.bankExtra = activity.bankList.get(i).bankExtra;
                            activity.bankInfo.cardType = activity.bankList.get(i).cardType;
                            activity.bankInfo.singleLimit = activity.bankList.get(i).singleLimit;
                            containVal = true;
                            break;
                        }
                    }
                    if (!containVal)
                    {
                        // When the bank is not in the list, the card type falls back to "0" and
                        // the other bankInfo fields keep the values from the check reply.
                        activity.bankInfo.cardType = "0";
                    }
                    Intent intent = new Intent(activity, FinanceMammonBankCardJoinActivity.class);
                    // Spaces are stripped from the card number and the ID number, so a card typed
                    // as "6222 0000 1111" is sent as "622200001111"; the name is sent as typed.
                    intent.putExtra("cardNo", activity.cardNoEdit.getText().toString().replace(" ", ""));
                    intent.putExtra("realName", activity.realNameEdit.getText().toString());
                    intent.putExtra("identityNoEt", activity.idNumberEdit.getText().toString().replace(" ", ""));
                    intent.putExtra("bank", activity.bankInfo);
                    intent.putExtra("product", activity.getIntent().getSerializableExtra("product"));
                    // curBankNum is forwarded from the starting intent, and defaults to 0 if that
                    // intent lacks it.
                    intent.putExtra("curBankNum", activity.getIntent().getIntExtra("curBankNum", 0));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("banks", activity.bankList);
                    intent.putExtra("bonus", activity.getIntent().getSerializableExtra("bonus"));
                    intent.putExtras(bundle);
                    // Started with request code 0. The join screen sets its result code before
                    // finishing, as BankCardJoinResponseListener shows.
                    activity.startActivityForResult(intent, 0);
                }

            }
            else
            {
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
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            // rs is known to be non-null here, so its reason can be read directly.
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
