/*
 * Lists the user's bound bank cards. On every onResume with a network, onClose posts a card-list
 * XML request with the session token and user id and shows a loading dialog that cannot be
 * cancelled. The response listener is given this activity; showBankCards turns string maps into
 * BankCard objects with icons and binds them to the list. The back button and the back key both go
 * through onOpen, which broadcasts to the main screen and returns to MainActivity. The join button
 * opens BankCardCheckActivity. Both reuse this activity's launching intent.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.me.bank.BankCard;
import com.unicom.wopay.me.bank.BankCardAdapter;
import com.unicom.wopay.me.image.BankIcons;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.android.volley.Request;

public class BankCardManagerActivity extends BaseActivity {

	private static final String TAG = BankCardManagerActivity.class.getSimpleName();
	private Button backBtn;
	private Button joinBtn;
	private ListView bankListView;
	private TextView errorTips;
	UserSession userInfo;

	/**
	 * The map keys go straight into the matching setters, with no parsing. A key missing from a
	 * map makes HashMap.get return null for that setter. An empty list still installs an adapter,
	 * which clears any earlier rows.
	 */
	void showBankCards(List<HashMap<String, String>> bankCardsMap) {
		ArrayList<BankCard> bankCards = new ArrayList<BankCard>();
		for (int i = 0; i < bankCardsMap.size(); i++) {
			HashMap<String, String> cardMap = bankCardsMap.get(i);
			BankCard bankCard = new BankCard();
			bankCard.setProtocol201101(cardMap.get("201101"));
			bankCard.setProtocol201102(cardMap.get("201102"));
			bankCard.setProtocol201103(cardMap.get("201103"));
			bankCard.setProtocol201104(cardMap.get("201104"));

			bankCard.setProtocol201110(cardMap.get("201110"));
			bankCard.setProtocol201111(cardMap.get("201111"));
			bankCard.setProtocol201115(cardMap.get("201115"));
			bankCard.setProtocol201116(cardMap.get("201116"));
			bankCard.setProtocol201117(cardMap.get("201117"));
			bankCard.setProtocol201109(cardMap.get("201109"));

			// The icon is looked up only after all fields above are set on the card.
			Drawable d = BankIcons.getBankIcon(getResources(), bankCard.getBankCode());
			// A Drawable draws nothing until it has bounds, so they are set to its minimum size
			// here.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			bankCard.setBankIcon(d);
			bankCards.add(bankCard);
		}
		// A new adapter is made on every call, so each refresh replaces the whole list instead of
		// merging it.
		BankCardAdapter adapter = new BankCardAdapter(this, bankCards);
		bankListView.setAdapter(adapter);
		bankListView
				.setOnItemClickListener(new BankCardManagerItemClickListener(
						this));
	}

	final void showErrorTip(String errorTip) {
		errorTips.setText(errorTip);
		if (TextUtils.isEmpty(errorTip)) {
			errorTips.setVisibility(View.GONE);
		} else {
			errorTips.setVisibility(View.VISIBLE);
		}
	}
	final void showToast(String str) {
		WindowToast.makeText(BankCardManagerActivity.this, str, 4000).setAnimation(R.style.toast_anim).show();
	}
	
	/**
	 * Reuses the launching intent, so its extras go along to MainActivity. CLEAR_TOP with
	 * SINGLE_TOP removes the activities above an existing MainActivity and hands it the intent
	 * instead of starting a new one. This screen then finishes.
	 */
	private void onOpen(){
		Intent intent = getIntent();

		BroadcastSender.sendMainBroadcast(this, 3);

		intent.setClass(BankCardManagerActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
			| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
	
	private void onClose(){
		// The token and user id are read at send time, so a changed session is used on the next
		// resume.
		String token = userInfo.getSessionId();
		String userId = userInfo.getUserId();
		showLoadingDialog();
		XmlRequest request = new XmlRequest(this,
				Request.Method.POST,
				UrlBuilder.getBankCardListUrl(this),
				XmlRequestBuilder.buildBankCardListXml(this, token, userId, "2", "1"),
				new BankCardManagerResponseListener(this),
				new BankCardManagerErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request,TAG);
	}
	
	LoadingDialog loadingDialog = null;
	
	/**
	 * The dialog is created lazily once and reused. Back and outside touches cannot cancel it, so
	 * it stays up until dismissLoadingDialog is called.
	 */
	private void showLoadingDialog(){
		if(loadingDialog == null){
			loadingDialog  = new LoadingDialog(this);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(new BankCardManagerCancelListener(this));
		}
		loadingDialog.show();
	}
	
	/**
	 * Harmless if no request has run yet, because the dialog is then still null.
	 */
	final void dismissLoadingDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
		SystemUtils.hideSoftInput(BankCardManagerActivity.this, v);
		showErrorTip("");
		// The keyboard is hidden and the tip cleared before the debounce check, so ignored repeat
		// taps still reset the screen.
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		// The join branch sends the check screen this same launching intent, extras included.
		Intent intent = getIntent();
		if (v.getId() == R.id.wopay_bankcard_manager_backBtn) {
			onOpen();
		}

		// No result is awaited; when the check screen finishes, onResume reloads the list.
		if (v.getId() == R.id.wopay_bankcard_manager_joinBtn) {
			intent.setClass(BankCardManagerActivity.this,
					BankCardCheckActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_me_bank_card_manager);
		super.onCreate(savedInstanceState);
		userInfo = new UserSession(this);
		backBtn = (Button) findViewById(R.id.wopay_bankcard_manager_backBtn);
		joinBtn = (Button) findViewById(R.id.wopay_bankcard_manager_joinBtn);
		
		bankListView = (ListView) findViewById(R.id.wopay_bankcard_managerlistView);
		errorTips = (TextView) findViewById(R.id.wopay_bankcard_manager_errorTipsTV);

		backBtn.setOnClickListener(this);
		joinBtn.setOnClickListener(this);
	}
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through onOpen instead of a plain finish. Only the back key is consumed
		// here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onOpen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on every return to this screen, such as after the check screen closes, so the list is
	 * always refetched. When offline, only a toast appears and the rows already shown stay.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (SystemUtils.isNetworkAvailable(this)) {
			onClose();
		} else {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		}

	}
}
