/*
 * Handles the reply to the credit line request sent from CreditUserInfoFragment. Result code "0"
 * records bind status "1" and shows a non-cancelable success dialog; any other code shows the
 * reason as a toast.
 */
package com.unicom.wopay.creditpay.ui;

import android.widget.Toast;

import java.util.HashMap;

class SignCallback implements CreditCallback {
	final CreditUserInfoFragment fragment;
	SignCallback(CreditUserInfoFragment f){this.fragment=f;}
	@Override
	public void showError(String mess) {
		Toast.makeText(fragment.getActivity(), mess, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResult(HashMap<String, String> map) {
		if (map.get("return_resultcode").equals("0")) {
			fragment.helper.setBindStatus("1");
			fragment.showSignedDialog(false);
		} else {
			showError(map.get("return_reason"));
		}
	}

	@Override
	public void hideProgress() {
		if(fragment.getActivity() != null){
			((CreditPayActivity) fragment.getActivity()).hideLoading();
		}
	}

}
