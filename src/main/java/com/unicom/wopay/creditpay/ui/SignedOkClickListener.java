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
	public void onClick(View paramView) {

		// Opens account info with mark 001.
		AccountInfoFragment localBaseHostedFragment = new AccountInfoFragment(fragment.context);
		Bundle localBundle = new Bundle();
		localBundle.putString("mark", "001");
		localBaseHostedFragment.setArguments(localBundle);
		fragment.host.pushFragment(localBaseHostedFragment);
		// Finishes the host activity after the push, which ends the credit flow.
		fragment.getActivity().finish();
	}
}
