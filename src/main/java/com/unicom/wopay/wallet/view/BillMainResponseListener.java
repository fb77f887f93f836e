/*
 * Parses a bill response for TransactionFragment, appends its rows to the fragment's dataList,
 * then refreshes the list. A null parse result shows a generic toast. Code "0" appends any rows.
 * Any other or empty code shows the server reason when one is given. Every path ends in
 * refreshList, and no page number is changed on failure.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class BillMainResponseListener implements com.android.volley.Response.Listener {
    final TransactionFragment activity;

    BillMainResponseListener(TransactionFragment activity)
    {
        this.activity=activity;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {

        ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);
        if (responseResult == null) {
            activity.showToast("系统错误.");
            activity.refreshList();
            return;
        }
        String returnCode=responseResult.getResultCode();
        // Success needs the exact code "0". A null or empty code goes to the failure branch.
        if (!TextUtils.isEmpty(returnCode)&&returnCode.equals("0"))
        {
            if(responseResult.getRows()!=null&&responseResult.getRows().size()>0)
            {
                ArrayList<CX12Bean> arrayList = new ArrayList();
                // Only keys "201101" through "201109" of each row are copied into the bean. Each
                // value is cast to String, so a missing key gives null.
                for (HashMap hashMap : responseResult.getRows()) {
                    CX12Bean cX12Bean = new CX12Bean();
                    cX12Bean.set_201101((String) hashMap.get("201101"));
                    cX12Bean.set_201102((String) hashMap.get("201102"));
                    cX12Bean.set_201103((String) hashMap.get("201103"));
                    cX12Bean.set_201104((String) hashMap.get("201104"));
                    cX12Bean.set_201105((String) hashMap.get("201105"));
                    cX12Bean.set_201106((String) hashMap.get("201106"));
                    cX12Bean.set_201107((String) hashMap.get("201107"));
                    cX12Bean.set_201108((String) hashMap.get("201108"));
                    cX12Bean.set_201109((String) hashMap.get("201109"));
                    activity.dataList.add(cX12Bean);
                }
                activity.refreshList();
            }else
            {

                if (!returnCode.equals("0")
                        &&!TextUtils.isEmpty(responseResult.getReason()))
                {
                    String msg = responseResult.getReason();
                }
                // A success with no rows still refreshes, so the list's refresh state ends.
                activity.refreshList();

            }
        }else
        {

            if (!TextUtils.isEmpty(responseResult.getReason()))
            {
                String msg = responseResult.getReason();
                activity.showToast(msg);
            }
            activity.refreshList();

        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
