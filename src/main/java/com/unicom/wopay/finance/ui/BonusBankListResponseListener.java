/*
 * Handles the reply listing the user's cards for the bonus flow and decides which screen comes
 * next. It closes the progress state, parses with parseFullResults and, on result code "0" with
 * rows, rebuilds the activity's bankList. With a positive amount it opens the sign-and-bonus
 * screen for the first card that can both sign and bind, or shows a dialog whose button finishes
 * the activity. Otherwise it opens that screen for the first card. With code "0" but no rows, the
 * stored real-name state picks the bind screen or the card check screen. Errors are shown as
 * toasts.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.dialog.AlertDialogBuilder;

import java.io.Serializable;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BonusBankListResponseListener implements Listener
{
    final FinanceMammonBonusActivity activity;

    BonusBankListResponseListener(FinanceMammonBonusActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response)
    {
        // 关闭进度条
        activity.onClose();

        // parseFullResults is used here, as in BonusResponseListener and
        // ProductMainResponseListener; the card join and list handlers use parseExtendedResults.
        ResponseResult rs = XmlResponseParser.parseFullResults(response);

        if (rs == null)
        {
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showToast(messString);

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
                // Each row becomes one BankCard in reply order. canBind and canSign keep the
                // server strings, and the loop below compares them with "true".
                for (int i = 0; i < rs.getRows().size(); i++)
                {
                    HashMap<String, String> m = rs.getRows().get(i);
                    BankCard card = new BankCard();
                    card.cardId = m.get("201101");
                    card.cardNo = m.get("201102");
                    card.cardTail = m.get("201103");
                    card.bankBranch = m.get("201104");
                    card.bindId = m.get("201106");
                    // Only the limit is reformatted with formatAmount; every other field is stored
                    // as received.
                    card.singleLimit = MoneyFormat.formatAmount(m.get("201107"));
                    card.phone = m.get("201108");
                    card.bankName = m.get("201109");
                    card.canBind = m.get("201110");
                    card.canSign = m.get("201111");
                    activity.bankList.add(card);
                }

                if (activity.bankList.size() > 0)
                {
                    // 获得红利信息,开通过支付单元
                    if (activity.amount > 0)
                    {
                        // amount is parsed from the product's bonusAmount in
                        // BonusResponseListener. When it is above zero, only a card with both
                        // flags set to "true" may be used.
                        boolean hasGetBonus = false;
                        for (int i = 0; i < activity.bankList.size(); i++)
                        {
                            // The comparison is exact and case-sensitive, so "TRUE" or "1" does
                            // not qualify; the first qualifying card in reply order is chosen.
                            if (activity.bankList.get(i).canSign.equals("true") && activity.bankList.get(i).canBind.equals("true"))
                            {
                                // 跳转到领取红利页面
                                Intent intent = new Intent(activity, FinanceMammonSignAndGetBonusActivity.class);
                                // The cast to Serializable selects the putExtra overload for the
                                // card. totalAssets is sent only on this path.
                                intent.putExtra("bank", (Serializable) activity.bankList.get(i));
                                intent.putExtra("bonus", activity.bonus);
                                intent.putExtra("totalAssets", activity.amount);
                                // Started with request code 0. hasGetBonus then stops the search,
                                // so at most one screen opens.
                                activity.startActivityForResult(intent, 0);
                                hasGetBonus = true;
                                break;
                            }
                        }
                        // Reached when no card passes both checks, for example a single card with
                        // canSign "true" but canBind "false".
                        if (!hasGetBonus)
                        {
                            // 没有可领取的红利
                            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                            builder.setTitle("温馨提示");
                            builder.setMessage(R.string.wopay_finance_can_not_get_bonus);
                            // The button's listener dismisses the dialog and finishes this
                            // activity.
                            builder.setPositiveButton("我知道了", new BonusCannotGetBonusDialogListener(this));
                            builder.buildDialog().show();
                        }
                    }
                    else
                    {
                        // 领取红利
                        Intent intent = new Intent(activity, FinanceMammonSignAndGetBonusActivity.class);
                        // With an amount of zero or below, the first card is used without checking
                        // its flags, and no totalAssets extra is sent.
                        intent.putExtra("bank", (Serializable) activity.bankList.get(0));
                        intent.putExtra("bonus", activity.bonus);
                        activity.startActivityForResult(intent, 0);
                    }

                }
                else
                {
                    if (activity.amount > 0)
                    {
                        // 您无法领取红利
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        builder.setTitle("温馨提示");
                        builder.setMessage(R.string.wopay_finance_can_not_get_bonus);
                        builder.setPositiveButton("我知道了", new BonusCannotGetBonusDialogCloseListener(this));
                        builder.buildDialog().show();
                    }
                    else
                    {
                        // 获得红利信息,未开通过支付单元
                        // 去支付信息绑定页面
                        Intent intent = new Intent(activity, FinanceMammonBankCardBindActivity.class);
                        intent.putExtra("bonus", activity.bonus);
                        activity.startActivity(intent);
                    }

                }

            }
            else
            {
                // 未开通过支付单元
                boolean authState = activity.helper.getAccountInfo().getRealNameState().equals("1") ? true : false;
                // 若用户状态为已实名认证,直接去银行开卡页面
                if (authState)
                {
                    // 去银行开卡页面
                    Intent intent = new Intent(activity, FinanceMammonBankCardBindActivity.class);
                    // A real-name state of "1", the value BankCardJoinResponseListener saves after
                    // a successful join, skips the identity check and goes straight to binding.
                    intent.putExtra("bonus", activity.bonus);
                    activity.startActivity(intent);
                }
                else
                {
                    // Any other state goes to the card check screen, which starts the chain of
                    // check reply, bank list reply and join screen.
                    Intent intent = new Intent(activity, FinanceMammonBankCardNoCheckActivity.class);
                    intent.putExtra("bonus", activity.bonus);
                    activity.startActivity(intent);
                }
            }

        }
        else
        {
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            // A non-empty server reason replaces the busy text.
            if (!TextUtils.isEmpty(rs.getReason()))
            {
                messString = rs.getReason();
            }
            // These handlers report errors with showToast, while the card check and join handlers
            // use showError.
            activity.showToast(messString);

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
