/*
 * Leaves the success page for account information: it pushes AccountInfoFragment with mark 001
 * through the host, then finishes the hosting activity, in that order so the push is made before
 * the activity goes away.
 */
package com.unicom.wopay.creditpay.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

final class SignedOkClickListener implements OnClickListener
{
	final SignedOkFragment fragment;

	SignedOkClickListener(SignedOkFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onClick(View view) {

		AccountInfoFragment accountInfoFragment = new AccountInfoFragment(fragment.context);
		Bundle bundle = new Bundle();
		bundle.putString("mark", "001");
		accountInfoFragment.setArguments(bundle);
		fragment.host.pushFragment(accountInfoFragment);
		fragment.getActivity().finish();
	}
}
