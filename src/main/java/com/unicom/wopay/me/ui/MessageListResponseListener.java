/*
 * Rebuilds MessageActivity's message list from the server reply. Each row of the parsed XML
 * becomes a TS02Bean appended to activity.messages, and its 201114 value is put into selectedMap
 * as unselected. Every outcome ends in activity.onClose().
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class MessageListResponseListener implements Response.Listener {

	final MessageActivity activity;
	
	MessageListResponseListener(final MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		parseMessageList((XmlPullParser) response);
	}

	public void parseMessageList(XmlPullParser response) {
		ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
		// Both collections are emptied before the result is checked, so a failed or empty reply
		// leaves the list empty instead of showing old messages.
		activity.messages.clear();
		activity.selectedMap.clear();
		if( responseResult == null ){
			activity.showToast("服务器无响应.");
			activity.onClose();
		} else if( !TextUtils.isEmpty(responseResult.getResultCode()) && responseResult.getResultCode().equals("0")){
			// A success with no rows is treated as an empty list, not as an error.
			if( responseResult.getRows() == null || responseResult.getRows().size() <= 0){
				activity.onClose();
			} else {
				for( final HashMap<String, String> temp : responseResult.getRows() ){
					// Null rows are skipped, and a missing key leaves the bean field null because
					// HashMap.get returns null.
					if( temp != null ){
						TS02Bean ts02Bean = new TS02Bean();
						ts02Bean.set_201101(temp.get("201101"));
						ts02Bean.set_201102(temp.get("201102"));
						ts02Bean.set_201103(temp.get("201103"));
						ts02Bean.set_201104(temp.get("201104"));
						ts02Bean.set_201105(temp.get("201105"));
						ts02Bean.set_201106(temp.get("201106"));
						ts02Bean.set_201107(temp.get("201107"));
						ts02Bean.set_201108(temp.get("201108"));
						ts02Bean.set_201109(temp.get("201109"));
						ts02Bean.set_201110(temp.get("201110"));
						ts02Bean.set_201111(temp.get("201111"));
						ts02Bean.set_201112(temp.get("201112"));
						ts02Bean.set_201113(temp.get("201113"));
						ts02Bean.set_201114(temp.get("201114"));
						ts02Bean.set_201115(temp.get("201115"));
						ts02Bean.set_201116(temp.get("201116"));
						ts02Bean.set_201117(temp.get("201117"));
						ts02Bean.set_201118(temp.get("201118"));
						activity.messages.add(ts02Bean);
						// Two rows with the same 201114 value give two list entries but only one
						// map entry, since put overwrites.
						activity.selectedMap.put(temp.get("201114"), false);
					}
				}
				activity.onClose();
			}
		} else {
			String errorMessage = "系统错误";
			if( !TextUtils.isEmpty(responseResult.getReason())){
				errorMessage = responseResult.getReason();
			}
			activity.showToast(errorMessage);
			activity.onClose();
		}
	}
	
}
