/*
 * Handles the reply carrying the bonus product details. It parses with parseFullResults. On result
 * code "0" with rows it copies the first row into the activity's product, formatting money fields
 * with formatAmount and the yield with formatPercent, then sets amount from the bonus amount and
 * calls loadBonusDetail. Every other case closes the progress state and shows a toast.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BonusResponseListener implements Listener
{
    final FinanceMammonBonusActivity activity;

    BonusResponseListener(FinanceMammonBonusActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response)
    {
        // 处理返回数据

        ResponseResult rs = XmlResponseParser.parseFullResults(response);

        // The progress state is closed in each failure branch rather than at the top, so it stays
        // open across the chained loadBonusDetail call.
        if (rs == null)
        {
            String message = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.showToast(message);
            activity.onClose();

        }
        else if (!TextUtils.isEmpty(rs.getResultCode()) && rs.getResultCode().equals("0"))
        {
            // 0表示查询成功
            // 取出result的data部分

            if (rs.getRows() != null && rs.getRows().size() > 0)
            {

                HashMap<String, String> m = rs.getRows().get(0);
                // Only the first row is read; the note and the date fields are copied without
                // formatting.
                activity.product.balance = MoneyFormat.formatAmount(m.get("201101"));
                activity.product.bonusAmount = MoneyFormat.formatAmount(m.get("201102"));
                activity.product.bonusFee = MoneyFormat.formatAmount(m.get("201103"));
                activity.product.yieldRate = MoneyFormat.formatPercent(m.get("201104"));
                activity.product.bonusNote = m.get("201105");
                activity.product.limitAmount = MoneyFormat.formatAmount(m.get("201106"));
                activity.product.estimatedBonus = MoneyFormat.formatAmount(m.get("201107"));
                activity.product.bonusDate = m.get("201108");
                // 设置红利的额度
                activity.amount = Double.parseDouble(activity.product.bonusAmount);
                // Called only after product and amount are set, so whatever this triggers sees the
                // new values.
                activity.loadBonusDetail();

            }
            else
            {
                // Code "0" with no rows is reported as a busy server; the server reason is not
                // consulted on this path.
                activity.onClose();
                activity.showToast(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
            }

        }
        else
        {
            String message = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.onClose();
            // rs is non-null here; a non-empty server reason replaces the busy text.
            if (!TextUtils.isEmpty(rs.getReason()))
            {
                message = rs.getReason();
            }
            activity.showToast(message);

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
