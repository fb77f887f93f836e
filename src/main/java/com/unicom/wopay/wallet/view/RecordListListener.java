/*
 * Volley success callback for one page of records in CardBillListFragment. It parses the XML
 * reply, and a null result or a code other than "0" can give a toast. A good reply appends one
 * CX12Bean per row to the fragment's beans. Every path ends with updateList, so the list redraws
 * even when nothing was added.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.unicom.wopay.wallet.model.bean.CX12Bean;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RecordListListener implements com.android.volley.Response.Listener {
    private final CardBillListFragment owner;

    RecordListListener(CardBillListFragment owner) {
        this.owner = owner;
    }

    public void onResponse(XmlPullParser response) {
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
        if (responseResult == null) {
            this.owner.showToast("系统错误.");
            this.owner.updateList();
        } else if (TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            // A failing reply without a reason shows no toast and only redraws the list.
            if (!TextUtils.isEmpty(responseResult.getReason())) this.owner.showToast(responseResult.getReason());
            this.owner.updateList();
        } else {
            // When rows are null or empty, nothing is appended and the method returns after the
            // redraw.
            if (responseResult.getRows() == null || responseResult.getRows().size() <= 0) {
                if (!responseResult.getResultCode().equals("0")) if (!TextUtils.isEmpty(responseResult.getReason())) responseResult.getReason();
                this.owner.updateList();
                return;
            }
            ArrayList<HashMap<String, String>> rows = responseResult.getRows();
            ArrayList<CX12Bean> cx12Beans = new ArrayList();
            // Each value from 201101 to 201119 is copied as it is, so absent keys stay null in the
            // bean.
            for (HashMap<String, String> hashMap : rows) {
                CX12Bean cx12Bean = new CX12Bean();
                cx12Bean.set_201101(hashMap.get("201101"));
                cx12Bean.set_201102(hashMap.get("201102"));
                cx12Bean.set_201103(hashMap.get("201103"));
                cx12Bean.set_201104(hashMap.get("201104"));
                cx12Bean.set_201105(hashMap.get("201105"));
                cx12Bean.set_201106(hashMap.get("201106"));
                cx12Bean.set_201107(hashMap.get("201107"));
                cx12Bean.set_201108(hashMap.get("201108"));
                cx12Bean.set_201109(hashMap.get("201109"));
                cx12Bean.set_201110(hashMap.get("201110"));
                cx12Bean.set_201111(hashMap.get("201111"));
                cx12Bean.set_201112(hashMap.get("201112"));
                cx12Bean.set_201113(hashMap.get("201113"));
                cx12Bean.set_201114(hashMap.get("201114"));
                cx12Bean.set_201115(hashMap.get("201115"));
                cx12Bean.set_201116(hashMap.get("201116"));
                cx12Bean.set_201117(hashMap.get("201117"));
                cx12Bean.set_201118(hashMap.get("201118"));
                cx12Bean.set_201119(hashMap.get("201119"));
                // Rows are appended to the existing beans instead of replacing them, so each
                // successful page adds after the ones already loaded.
                this.owner.beans.add(cx12Bean);
            }
            this.owner.updateList();
        }
    }

    @Override
    public void onResponse(Object response) {
        onResponse((XmlPullParser) response);
    }
}
