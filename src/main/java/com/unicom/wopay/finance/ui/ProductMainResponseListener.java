/*
 * Handles the product list reply for the product main screen. After closing the progress state it
 * parses with parseFullResults. On result code "0" with rows it rebuilds the activity's products
 * list, one BonusProduct per row. When exactly one product comes back it shows that product's name
 * and yield and stores its code through the helper. Failures show the server reason or a busy
 * message as a toast.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ProductMainResponseListener implements Listener
{
    final FinanceMammonProductMainActivity activity;

    ProductMainResponseListener(FinanceMammonProductMainActivity activity)
    {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response)
    {
        // 处理返回数据

        // 关闭进度条
        activity.onClose();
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
                // 清空
                activity.products.clear();
                // products is cleared only inside this branch, so a failed reply leaves the
                // previous list in place.
                for (int i = 0; i < rs.getRows().size(); i++)
                {
                    HashMap<String, String> m = rs.getRows().get(i);
                    BonusProduct bonusProduct = new BonusProduct();
                    bonusProduct.productCode = m.get("201101");
                    bonusProduct.productName = m.get("201102");
                    bonusProduct.productType = m.get("201103");
                    // The yield goes through formatPercent and the limit through formatAmount;
                    // code, name, type and status are copied as received.
                    bonusProduct.yieldRate = MoneyFormat.formatPercent(m.get("201104"));
                    bonusProduct.limitAmount = MoneyFormat.formatAmount(m.get("201105"));
                    bonusProduct.status = m.get("201106");
                    activity.products.add(bonusProduct);

                }
                // With two or more products nothing is displayed here and the fund code is not
                // updated; for example, a reply with 3 rows only refills products.
                if (activity.products.size() == 1)
                {
                    // 只有一个数据时,显示
                    activity.nameTextView.setText(activity.products.get(0).productName);
                    activity.yieldTextView.setText(activity.products.get(0).yieldRate);
                    // The stored fund code is the product code.
                    activity.helper.setCurrentFundCode(activity.products.get(0).productCode);
                }

            }

        }
        else
        {
            // 服务繁忙
            String messString = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            // rs is non-null here; a non-empty server reason replaces the busy text.
            if (!TextUtils.isEmpty(rs.getReason()))
            {
                messString = rs.getReason();
            }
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
