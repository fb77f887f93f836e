/*
 * Handles OK in the success dialog: it closes the dialog, then pushes an AccountInfoFragment whose
 * arguments carry mark "001".
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class SignedOkListener implements OnClickListener{
	final CreditUserInfoFragment fragment;
	SignedOkListener(CreditUserInfoFragment f){this.fragment=f;}
	@Override
	public void onClick(View v) {
		fragment.successDialog.dismiss();
		AccountInfoFragment fragment2 = new AccountInfoFragment(fragment.getActivity());
        Bundle bundle=new Bundle();
        bundle.putString("mark", "001");
        fragment2.setArguments(bundle);
        fragment.host.pushFragment(fragment2);
	}
}
