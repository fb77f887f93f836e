/*
 * Parses the XML reply to BillFragment's page request into CX13Bean objects and appends them to
 * fragment.dataList. Every path finishes with refreshList, so the list redraws and its refresh or
 * load state ends. A null parse toasts a fixed error text, an empty or non-"0" code toasts the
 * server reason if any, and an empty row list adds nothing. Because rows are appended rather than
 * replaced, successive pages build one list, which BillRefreshListener2 clears before page 1.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.CX13Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

class BillResponseListener2 implements Listener {
    final BillFragment fragment;

    BillResponseListener2(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object obj) {
        parseBills((XmlPullParser) obj);
    }

    public void parseBills(XmlPullParser xml) {
        ResponseResult results = XmlResponseParser.parseFullResults(xml);
        if (results == null) {
            fragment.showToast("系统错误.");
            fragment.refreshList();
        } else if (TextUtils.isEmpty(results.getResultCode()) || !results.getResultCode().equals("0")) {
            if (!TextUtils.isEmpty(results.getReason())) {
                fragment.showToast(results.getReason());
            }
            fragment.refreshList();
        } else {
            if (results.getRows() == null || results.getRows().size() <= 0) {
                if (!TextUtils.isEmpty(results.getReason())) {
                    results.getReason();
                }
                fragment.refreshList();
            } else {
                new ArrayList();
                Iterator it = results.getRows().iterator();
                while (it.hasNext()) {
                    HashMap<String, String> hashMap = (HashMap) it.next();
                    // Only keys 201101 to 201107 are copied, and any missing key leaves null in
                    // the bean.
                    CX13Bean bean = new CX13Bean();
                    bean.set_201101(hashMap.get("201101"));
                    bean.set_201102(hashMap.get("201102"));
                    bean.set_201103(hashMap.get("201103"));
                    bean.set_201104(hashMap.get("201104"));
                    bean.set_201105(hashMap.get("201105"));
                    bean.set_201106(hashMap.get("201106"));
                    bean.set_201107(hashMap.get("201107"));
                    // Every row is kept; no code filter like the CX12 one is applied here.
                    fragment.dataList.add(bean);
                }
                fragment.refreshList();
            }
        }
    }
}
