/*
 * Routes every click to the fragment's openDetailPage, whichever view was clicked.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;

class CreditBindClickListener implements View.OnClickListener
{
	final AccountInfoFragment fragment;



	CreditBindClickListener(AccountInfoFragment context)
	{

		this.fragment = context;
	}

	@Override
	public void onClick(View v)
	{
		fragment.openDetailPage();


	}

}
