/*
 * Handles a successful reply for TransferActivity by closing its progress dialog and parsing the
 * XML into a ResponseResult. A failure is routed to a toast, an inline error or the result page. A
 * success reads the balance from the first row, shows it, and checks it against the requested
 * amount. It shares errorMessage, transferAmountValue and balanceText with the activity.
 */
package com.unicom.wopay.transfer.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

class BalanceResponseListener implements Listener {

	final TransferActivity activity;

	BalanceResponseListener(TransferActivity activity) {
		this.activity = activity;
	}

	public void handleBalanceResponse(XmlPullParser xpp) {
		activity.dismissProgress();

		ResponseResult result = XmlResponseParser.parseFullResults(xpp);
		if (result == null) {
			// A null parse result means no usable reply, so only a toast is shown and no activity
			// field changes.
			activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
		} else {
			// A non-zero code prefers the server's reason over the generic text. Result page "0"
			// shows that reason inline and stops; any other page calls showResult and stops
			// there too.
			if (!result.getResultCode().equals("0")) {
				activity.errorMessage = activity.getString(R.string.wopay_comm_server_request_error);
				if (!TextUtils.isEmpty(result.getReason())) {
					activity.errorMessage = result.getReason();
				}

				if ("0".equals(result.getResultPage())) {
                    activity.showError(activity.errorMessage);
					return;
				}
				activity.showResult("0");
				return;
			}

			// An empty row list is stored in errorMessage with the same text as the toast, so the
			// result page started by showResult("0") can show it.
			if (result.getRows() == null || result.getRows().size() == 0) {
			    activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
                activity.errorMessage = activity.getString(R.string.wopay_comm_server_not_data);
                activity.showResult("0");
			} else {
				Map<String, String> map = result.getRows().get(0);
				// The value under "201105" is a comma-separated list of "tag:value" pairs. For
				// example, "201:12.50" sets transferAmountValue to 12.50 and the balance text to
				// "12.50" plus the yuan suffix.
				String xml = map.get("201105").toString();

				String[] contents = xml.split(",");
				for (int i = 0; i < contents.length; i++) {
					// The limit -1 keeps a trailing empty value, so "201:" gives tags[1] = "",
					// which the emptiness check skips.
					String[] tags = contents[i].split(":", -1);
					if ("201".equals(tags[0])) {
						String currentBalance = tags[1].toString();
						if (currentBalance != null && !"".equals(currentBalance)) {
							activity.transferAmountValue = Double.valueOf(currentBalance);
							activity.balanceText.setText(currentBalance+activity.getString(R.string.wopay_comm_yuan));
						}
					}
				}

				// If no "201" pair was found, transferAmountValue keeps its earlier value and that
				// value is compared instead.
				if (activity.transferAmountValue < Double.valueOf(activity.transferAmount)) {
                    activity.showError(activity.getString(R.string.wopay_transfer_inputBalanceNotEnough));
			    }
                return;
			}
		}
	}
	@Override
	public void onResponse(Object response) {
		// The cast assumes the request delivers an XmlPullParser; any other object throws
		// ClassCastException.
		handleBalanceResponse((XmlPullParser) response);
	}
}
