/*
 * Fills CouponECardActivity's eCardList from an e-card list response and switches between the
 * no-data logo and the list view. Rows with key 201101 become ECardBean entries. onClose runs only
 * on success; a null response or an error code ends with at most a toast, or with the no-data view
 * for SCM60004.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.coupons.bean.ECardBean;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class ECardCouponListener implements com.android.volley.Response.Listener {
	final CouponECardActivity activity;

	ECardCouponListener(CouponECardActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();
		if (activity.eCardList == null) {
			activity.eCardList = new ArrayList<ECardBean>();
		}
		// Clearing on every response means the list holds only the latest result, unlike
		// CouponNormalListListener, which clears only for page 1.
		activity.eCardList.clear();
		ResponseResult response = XmlResponseParser.parseFullResults(parser);
		if (response == null) {
			activity.showToast("服务器无响应.");
		} else {
			if (!(TextUtils.isEmpty(response.getResultCode()))
					&& (response.getResultCode().equals("0"))) {
				List<HashMap<String, String>> contents = response.getRows();
				// Visibility is decided from the raw row count, so rows without key 201101 still
				// count as data even though they add no card.
				if (contents.size() == 0) {
					
					activity.noDataLogo.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}else {
					activity.noDataLogo.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
				for (HashMap<String, String> content : contents) {
					if (!TextUtils.isEmpty(content.get("301101"))) {
						Logger.error("dev", "301101===" + content.get("301101"));
						// A row with key 301101 stores its 301103 value in pageNo.
						activity.pageNo = Integer.valueOf(content.get("301103"));							
					}
					if (!TextUtils.isEmpty(content.get("201101"))) {
						
						ECardBean bean = new ECardBean();
						bean.setCardName(content.get("201101"));
						bean.setCardStatus(content.get("201102"));
						bean.setCardBalance(content.get("201104"));
						bean.setCardNumber(content.get("201107"));
						bean.setCardCode(content.get("201108"));
						activity.eCardList.add(bean);
					}
				}
				activity.onClose();

			} else {
				// Result code SCM60004 shows the no-data view and skips the reason toast.
				if("SCM60004".equals(response.getResultCode())){
					activity.noDataLogo.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(response.getReason())) {
					String reason = response.getReason();
					activity.showToast(reason);
				}
			}
		}
	}

	@Override
	public void onResponse(Object xml) {

		XmlPullParser parser = (XmlPullParser) xml;
		handleResponse(parser);
	}
}
