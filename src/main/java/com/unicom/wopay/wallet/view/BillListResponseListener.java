/*
 * Turns a parsed XML bill page into CX12Bean rows that are appended to BillListFragment2's bills.
 * A null parse result shows a generic toast. Result code "0" appends any rows. Any other or empty
 * code shows the server's reason when there is one and rolls pageNo back by one. Every path ends
 * in refreshBills, so the list's refresh state always finishes.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BillListResponseListener implements com.android.volley.Response.Listener {
    final BillListFragment2 fragment;

    BillListResponseListener(BillListFragment2 fragment)
    {
        this.fragment=fragment;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {

        ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);
        // A null parse result leaves pageNo unchanged, unlike the failure branch below.
        if (responseResult == null) {
            this.fragment.showToast("系统错误.");
            this.fragment.refreshBills();
            return;
        }
        String returnCode=responseResult.getResultCode();
        // Only the exact code "0" counts as success. A null or empty code falls to the failure
        // branch.
        if (!TextUtils.isEmpty(returnCode)&&returnCode.equals("0"))
        {
            if(responseResult.getRows()!=null&&responseResult.getRows().size()>0)
            {
                ArrayList billList = new ArrayList();
                // Each row's nineteen keys are copied one to one into bean fields. Values are cast
                // to String, so a missing key gives null and a non-String value throws
                // ClassCastException. Rows are appended, so pages build on earlier ones until a
                // refresh clears them.
                for (HashMap row : responseResult.getRows()) {
                    CX12Bean cX12Bean = new CX12Bean();
                    cX12Bean.set_201101((String) row.get("201101"));
                    cX12Bean.set_201102((String) row.get("201102"));
                    cX12Bean.set_201103((String) row.get("201103"));
                    cX12Bean.set_201104((String) row.get("201104"));
                    cX12Bean.set_201105((String) row.get("201105"));
                    cX12Bean.set_201106((String) row.get("201106"));
                    cX12Bean.set_201107((String) row.get("201107"));
                    cX12Bean.set_201108((String) row.get("201108"));
                    cX12Bean.set_201109((String) row.get("201109"));
                    cX12Bean.set_201110((String) row.get("201110"));
                    cX12Bean.set_201111((String) row.get("201111"));
                    cX12Bean.set_201112((String) row.get("201112"));
                    cX12Bean.set_201113((String) row.get("201113"));
                    cX12Bean.set_201114((String) row.get("201114"));
                    cX12Bean.set_201115((String) row.get("201115"));
                    cX12Bean.set_201116((String) row.get("201116"));
                    cX12Bean.set_201117((String) row.get("201117"));
                    cX12Bean.set_201118((String) row.get("201118"));
                    cX12Bean.set_201119((String) row.get("201119"));
                    this.fragment.bills.add(cX12Bean);
                }
                this.fragment.refreshBills();
            }else
            {

                if (!returnCode.equals("0")
                        &&!TextUtils.isEmpty(responseResult.getReason()))
                {
                    String msg = responseResult.getReason();
                }
                // A success with no rows leaves the bills already shown as they are.
                fragment.refreshBills();

            }
        }else
        {

            if (!TextUtils.isEmpty(responseResult.getReason()))
            {
                String msg = responseResult.getReason();
                this.fragment.showToast(msg);
            }
            // As in BillListErrorListener, the next load-more asks for the failed page again.
            this.fragment.pageNo -= 1;
            fragment.refreshBills();

        }

        return;
    }

    /**
     * The delivered response must be an XmlPullParser, or the cast throws.
     */
    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
