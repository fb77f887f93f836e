/*
 * Turns the XML bill-record reply into CX12Bean objects and appends them to
 * BillListFragment.beans. Every branch ends with updateList, so the list redraws whether or not
 * data arrived. A null parse toasts a fixed error text, and an empty or non-"0" result code toasts
 * the server reason when there is one. An empty row list adds nothing. Beans are appended rather
 * than replacing earlier ones, so pages accumulate across load-more calls.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

class BillRecordResponseListener implements Listener {
    final BillListFragment owner;

    BillRecordResponseListener(BillListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object obj) {
        parseBillRecords((XmlPullParser) obj);
    }

    public void parseBillRecords(XmlPullParser xml) {
        ResponseResult results = XmlResponseParser.parseFullResults(xml);
        if (results == null) {
            owner.showToast("系统错误.");
            owner.updateList();
        } else if (TextUtils.isEmpty(results.getResultCode()) || !results.getResultCode().equals("0")) {
            if (!TextUtils.isEmpty(results.getReason())) {
                owner.showToast(results.getReason());
            }
            owner.updateList();
        } else {
            if (results.getRows() == null || results.getRows().size() <= 0) {
                if (!results.getResultCode().equals("0") && !TextUtils.isEmpty(results.getReason())) {
                    results.getReason();
                }
                owner.updateList();
            } else {
                ArrayList<CX12Bean> arrayList = new ArrayList();
                Iterator it = results.getRows().iterator();
                while (it.hasNext()) {
                    HashMap<String, String> hashMap = (HashMap) it.next();
                    // Each of the 19 keys from 201101 to 201119 is copied through its matching
                    // setter; a key absent from the row gives null.
                    CX12Bean bean = new CX12Bean();
                    bean.set_201101(hashMap.get("201101"));
                    bean.set_201102(hashMap.get("201102"));
                    bean.set_201103(hashMap.get("201103"));
                    bean.set_201104(hashMap.get("201104"));
                    bean.set_201105(hashMap.get("201105"));
                    bean.set_201106(hashMap.get("201106"));
                    bean.set_201107(hashMap.get("201107"));
                    bean.set_201108(hashMap.get("201108"));
                    bean.set_201109(hashMap.get("201109"));
                    bean.set_201110(hashMap.get("201110"));
                    bean.set_201111(hashMap.get("201111"));
                    bean.set_201112(hashMap.get("201112"));
                    bean.set_201113(hashMap.get("201113"));
                    bean.set_201114(hashMap.get("201114"));
                    bean.set_201115(hashMap.get("201115"));
                    bean.set_201116(hashMap.get("201116"));
                    bean.set_201117(hashMap.get("201117"));
                    bean.set_201118(hashMap.get("201118"));
                    bean.set_201119(hashMap.get("201119"));
                    // Records with these 201113 codes are left out of the list
                    if (!(bean.get_201113().equals("01A") || bean.get_201113().equals("01B") || bean.get_201113().equals("01C") || bean.get_201113().equals("03A") || bean.get_201113().equals("03B") || bean.get_201113().equals("04A"))) {
                        // Dropped records are not counted anywhere, so a page can add fewer beans
                        // than it had rows.
                        owner.beans.add(bean);
                    }
                }
                owner.updateList();
            }
        }
    }
}
