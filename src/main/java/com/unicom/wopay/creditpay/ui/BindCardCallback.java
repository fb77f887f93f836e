/*
 * Handles the reply to a bind-card request from CreditBindCardFragment. Errors show as a toast or
 * in the fragment's error tip. A success with field 201101 not equal to "0" copies the reply
 * fields and the form's entered values into a Bundle and pushes a CreditUserInfoFragment built
 * from it. hideProgress closes the CreditPayActivity loading indicator only while the fragment is
 * still attached.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.unicom.wopay.R;

import java.util.HashMap;

/**
 * 请求绑定银行卡的响应回调
 */
class BindCardCallback implements CreditCallback{
	final CreditBindCardFragment fragment;
	BindCardCallback(CreditBindCardFragment f){
		this.fragment=f;
	}
	@Override
	public void showError(String mess) {
		Toast.makeText(fragment.getActivity(), mess, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(HashMap<String, String> map) {
		Bundle bundle = null;
		// A result code of "-0" gets a fixed string resource, while any other code that is not "0"
		// shows the server's reason text.
		if (map.get("return_resultcode").equals("-0")) {
			fragment.errorTip.setText(fragment.getActivity()
					.getString(
							R.string.credit_bind_add_bank_card_error));
		} else if (!map.get("return_resultcode").equals("0")) {
			String reason =map.get("return_reason");
			fragment.errorTip.setText(reason);// 其他异常
		} else {
			// Even with result code "0", field 201101 equal to "0" stops here and shows field
			// 201102 as the error.
			if (map.get("201101").equals("0")) {
				fragment.errorTip.setText(map.get("201102"));
			} else {
				CreditUserInfoFragment fragment2 = new CreditUserInfoFragment(fragment.getActivity());
				// These keys are the ones CreditUserInfoFragment.loadUserInfo reads; productNum
				// carries bankType and bankNum carries bankName.
				bundle = new Bundle();
				bundle.putString("credit_cardType",map.get("201103"));
				bundle.putString("credit_userName",map.get("201109"));
				bundle.putString("credit_idCard",map.get("201110"));
				bundle.putString("credit_bankName",fragment.bankButton.getText().toString());
				// accountInfo is refreshed from the card number field just before it goes into the
				// bundle.
				fragment.accountInfo = fragment.cardIdEdit.getText().toString();
				bundle.putString("credit_cardId", fragment.accountInfo);
				bundle.putString("mPhone", fragment.mobilePhone);
				bundle.putString("userNo", fragment.userNo);
				bundle.putString("productNum", fragment.bankType);
				bundle.putString("bankCood", fragment.bankCode);
				bundle.putString("bankNum", fragment.bankName);
				bundle.putString("mDate", fragment.dateButton.getText().toString());
				bundle.putString("mCVV2", fragment.cvv2Edit.getText().toString());
				fragment2.setArguments(bundle);
				fragment.host.pushFragment(fragment2);
			}
		}
	}

	@Override
	public void hideProgress() {
		if(fragment.getActivity() != null){
			((CreditPayActivity) fragment.getActivity()).hideLoading();
		}
	}

}
