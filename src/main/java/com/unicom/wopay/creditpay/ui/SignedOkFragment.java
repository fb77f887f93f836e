/*
 * Shows the signing success page as a fragment: it sets the credit line title, inflates the same
 * layout the success dialog in CreditSignedFragment uses, and wires only the OK button, to
 * SignedOkClickListener, which moves on to account information. The layout is inflated with no
 * parent, so its root layout parameters are not applied.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.unicom.wopay.R;

@SuppressLint("ValidFragment")
public class SignedOkFragment extends BaseCreditFragment{
	private Button okBtn;
	boolean dismissed = false;
	@SuppressLint("ValidFragment")
	public SignedOkFragment(Context context) {
		super(context);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host.setTitle(R.string.credit_creditline);
		View view = inflater.inflate(R.layout.wopay_creditpay_signed_ok, null);
		okBtn =  ((Button)view.findViewById(R.id.wopay_creditpay_signed_ok_btn));
		okBtn.setOnClickListener(new SignedOkClickListener(this));
		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
}
