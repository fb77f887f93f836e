/*
 * Base for the credit screens, giving each one the host activity as CreditPageHost, a context, a
 * request helper and a user session. Fields are set either by the context constructor or, for the
 * no-argument constructor, lazily in onAttach. The checkNetwork overloads show a toast and return
 * false when no network is available.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;

/**
 * 信用卡统一fragment
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class BaseCreditFragment extends Fragment {
	CreditPageHost host;
	Context context;
	CreditRequestHelper service = null;
	UserSession helper;
	String networkErrorMessage = "网络不给力...再点一次试试";

	public BaseCreditFragment() {
	}

	// This constructor sets context, service and helper up front; after the no-argument one
	// onAttach sets them, and checkNetwork relies on context.
	public BaseCreditFragment(Context context) {
		this.context = context;
		service = new CreditRequestHelper(context);
		helper = new UserSession(context);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement CreditPageHost; attaching to any other activity makes
		// this cast throw ClassCastException.
		host = (CreditPageHost) activity;
		// Only fills in what the context constructor left unset, so a fragment built with a
		// context keeps its original helpers after attach.
		if (context == null) {
			context = activity;
			service = new CreditRequestHelper(context);
			helper = new UserSession(context);
		}
	}

	/**
	 * 网络状态判断
	 */
	protected boolean checkNetwork(Fragment fragment) {
		// The argument is not read. Both overloads behave alike, so a caller may pass either the
		// fragment or the clicked view and use the result to skip the request.
		boolean flag;
		if (!SystemUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, getString(R.string.wopay_comm_network_not_connected), Toast.LENGTH_SHORT)
							.show();
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	protected boolean checkNetwork(View view) {
		boolean flag;
		if (!SystemUtils.isNetworkAvailable(context)) {
			Toast.makeText(context, getString(R.string.wopay_comm_network_not_connected), Toast.LENGTH_SHORT)
							.show();
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

}
