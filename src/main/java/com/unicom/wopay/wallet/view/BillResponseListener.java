/*
 * Turns a bill-page reply into CX12Bean rows appended to AltBillListFragment's bills, then redraws
 * the list. The reply is cast to an XmlPullParser and parsed into a ResponseResult. A null result
 * shows a system-error toast. Result code "0" appends any rows before redrawing. Any other code
 * toasts the reason when one is given and steps pageNo back.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.CX12Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class BillResponseListener implements com.android.volley.Response.Listener {
	 final AltBillListFragment fragment;

	 BillResponseListener(final AltBillListFragment bills) {
		fragment = bills;
	}

	@Override
	public void onResponse(Object response) {
		// The cast requires the request to deliver an XmlPullParser; any other type throws
		// ClassCastException.
		XmlPullParser xpp = (XmlPullParser) response;
		final ResponseResult params = XmlResponseParser.parseFullResults(xpp);
		if (params == null) {
			fragment.showToast("系统错误.");
			fragment.refreshBills();
		} else if (!TextUtils.isEmpty(params.getResultCode())
				&& params.getResultCode().equals("0")) {
			// A "0" result with a null or empty row list adds nothing; the list is only redrawn.
			if (params.getRows() == null
					|| params.getRows().size() <= 0) {
				String message = "系统错误.";
				if (params.getResultCode().equals("0")) {
					message = "";
				} else if (!TextUtils.isEmpty(params.getReason())) {
					message = params.getReason();
				}
				fragment.refreshBills();
				return;
			}
			List<CX12Bean> beans = new ArrayList<CX12Bean>();
			// Each row map is keyed by the six-digit field codes, and a code missing from a row
			// leaves that bean field null. Rows are appended, so page 2 lands after page 1.
			for (HashMap<String, String> map : params.getRows()) {
				CX12Bean b = new CX12Bean();
				b.set_201101(map.get("201101"));
				b.set_201102(map.get("201102"));
				b.set_201103(map.get("201103"));
				b.set_201104(map.get("201104"));
				b.set_201105(map.get("201105"));
				b.set_201106(map.get("201106"));
				b.set_201107(map.get("201107"));
				b.set_201108(map.get("201108"));
				b.set_201109(map.get("201109"));
				b.set_201110(map.get("201110"));
				b.set_201111(map.get("201111"));
				b.set_201112(map.get("201112"));
				b.set_201113(map.get("201113"));
				b.set_201114(map.get("201114"));
				b.set_201115(map.get("201115"));
				b.set_201116(map.get("201116"));

				b.set_201117(map.get("201117"));
				b.set_201118(map.get("201118"));
				b.set_201119(map.get("201119"));
				fragment.bills.add(b);
			}
			fragment.refreshBills();
		} else {
			String message = "";
			if (!TextUtils.isEmpty(params.getReason())) {
				message = params.getReason();
				fragment.showToast(message);
			}
			// A non-"0" result redraws the list without adding anything. As in BillErrorListener,
			// the next load-more asks for the failed page again.
			fragment.pageNo -= 1;
			fragment.refreshBills();
		}
	}
}
