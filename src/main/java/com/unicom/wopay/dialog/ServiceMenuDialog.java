/*
 * Shows a list of service entries as a BaseDialog and acts on the entry the user taps.
 * createContentView binds menuItems to the list, and MenuItemClickListener sets selectedItem and
 * calls handleMenuSelection. That method branches on the entry's query string: open the card
 * recharge screen, send a quick-recharge request, or open a lottery screen, asking for login first
 * when the user is not logged in. BankQueryListener and RechargeErrorListener handle the
 * quick-recharge reply and call back into dismissProgress and showToast, which is why those
 * members are package-visible.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.menu.MenuItemAdapter;
import com.unicom.wopay.life.ui.LotteryTXWActivity;
import com.unicom.wopay.life.ui.LotteryWZLActivity;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.database.model.ServerConfig;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Request;

public class ServiceMenuDialog extends BaseDialog {

	/**
	 * Tag attached to the requests this dialog queues.
	 */
	private static final String TAG = WochangeAcountActivity.class
			.getSimpleName();
	MenuItemAdapter adapter;
	/**
	 * Set by MenuItemClickListener just before handleMenuSelection reads it, and null until the
	 * first tap.
	 */
	ServerConfig selectedItem = null;
	LoadingDialog progressDialog = null;
	LoginDialog lotteryDialog = null;
	List<ServerConfig> menuItems = new ArrayList<ServerConfig>();

	public ServiceMenuDialog(Context context, int themeRes, int animRes,
			int position, boolean cancelable, ArrayList<ServerConfig> items) {

		super(context, themeRes, animRes, position, cancelable);
		// A null or empty list keeps the empty default list, so the menu still builds, with no
		// rows.
		if (items != null && items.size() > 0) {
			menuItems = items;
		}
		this.adapter = new MenuItemAdapter(context);
	}

	private void showLotteryDialog(Intent intent) {
		// Keeps at most one login dialog from this menu; an earlier one is dismissed before a new
		// one is created with the target intent.
		if (lotteryDialog != null) {
			lotteryDialog.dismiss();
		}
		lotteryDialog = new LoginDialog(this.context,
				R.style.myCommonDimDialog, R.style.dialog_top_anim,
				Gravity.TOP, true, intent);

		lotteryDialog.show();
	}

	void showToast(String message) {
		WindowToast toast = WindowToast.makeText(this.context, message,
				4000);
		toast.setAnimation(R.style.toast_anim);
		toast.show();
	}

	/**
	 * Branches return early where this menu has to stay open: quick recharge with no network, or a
	 * lottery entry that needs login first. An unmatched query falls through and only dismisses
	 * the menu. Quick recharge with a network dismisses the menu right after queuing the request,
	 * and the progress dialog stays up until the reply arrives.
	 */
	final void handleMenuSelection() {

		String query = selectedItem.getQuery();

		if (query.equals("Bill_Recharge")) {
			
			MyApplication.accountId = WalletMainActivity.class.getName();
			Intent intent = new Intent(this.context, RechargeCardActivity.class);
			this.context.startActivity(intent);

		} else if (query.equals("Quick_Recharge")) {

			if (!SystemUtils.isNetworkAvailable(this.context)) {
				showToast(this.context
						.getString(R.string.wopay_comm_network_not_connected));
				return;
			} else {
				sendQuickRechargeRequest();
			}

		} else if (query.equals("lottery")) {
			Intent intent = new Intent(this.context, LotteryWZLActivity.class);
			// The entry's built URL goes to the lottery screen under the extra key spelled as it
			// is here.
			intent.putExtra("rounteUrl", selectedItem.buildUrl());

			if (!prefs.isLoggedIn()) {

				showLotteryDialog(intent);
				return;
			} else {
				this.context.startActivity(intent);
			}

		} else if (query.equals("TXWlottery")) {
			Intent intent = new Intent(this.context, LotteryTXWActivity.class);
			intent.putExtra("rounteUrl", selectedItem.buildUrl());

			if (!prefs.isLoggedIn()) {
				showLotteryDialog(intent);
				return;
			} else {
				this.context.startActivity(intent);
			}
		}

		dismiss();
	}

	private void sendQuickRechargeRequest() {

		String userId = prefs.getUserId();
		String accountId = prefs.getMobile();

		String accType = "2";

		showProgress();

		String uri = UrlBuilder
				.getAccountKjcz02Url(this.context);
		String reqText = XmlRequestBuilder.buildKjcz02Request(this.context,
				userId, accountId, accType, "0");

		XmlRequest request = new XmlRequest(this.context, Request.Method.POST,
				uri, reqText, new BankQueryListener(this),
				new RechargeErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(
				request, TAG);
	}

	private void showProgress() {
		// Created once and then reused. It cannot be cancelled by a back press or an outside
		// touch, so in this code it closes through dismissProgress.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this.context);

			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogCancelListener(this));
		}

		progressDialog.show();
	}

	final void dismissProgress() {

		// Does nothing when no progress dialog has been created yet.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected View createContentView() {

		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater
				.inflate(R.layout.wopay_dialog_menu, null);

		ListView listView = (ListView) view.findViewById(R.id.listView);
		// The adapter gets the same list whose positions MenuItemClickListener indexes.
		adapter.setItems(menuItems);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MenuItemClickListener(this));

		return view;
	}

	@Override
	public void onClick(View v) {

	}
}
