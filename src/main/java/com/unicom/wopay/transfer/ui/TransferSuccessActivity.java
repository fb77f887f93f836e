/*
 * Shows a completed transfer: the amount comes from the launch bundle, and the balance is fetched
 * again on creation. Back, whether the key or the button, goes through onOpen, which uses the
 * pending URL read in onCreate to choose where to return. The transfer button just finishes, and
 * the balance button opens the bill list marked as a transfer.
 */
package com.unicom.wopay.transfer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.WindowToast;
import com.unicom.wopay.wallet.view.BillMainActivity;
import com.unicom.wopay.wallet.view.WochangeAcountActivity;
import com.android.volley.Request;

public class TransferSuccessActivity extends BaseActivity {

	private static final String TAG = TransferSuccessActivity.class.getSimpleName();

	private Button backButton;

	private Button transferButton;

	private Button searchBalanceButton;
	
	private UserSession userInfo;

	private TextView transferAmountText;
	
	TextView balanceText;
	
	/**
	 * A snapshot of the pending URL taken in onCreate; onOpen compares it ignoring case.
	 */
	String returnType;
	
	LoadingDialog progressDialog = null;
	
	final void showToast(String message) {
		WindowToast.makeText(TransferSuccessActivity.this, message,
				4000).setAnimation(R.style.toast_anim)
				.show();
	}

	/**
	 * Posts the same balance query as TransferCheckActivity, with user id and mobile, and shows a
	 * progress dialog that can't be cancelled by the user.
	 */
	private void onClose() {
		showProgress();
		String url = UrlBuilder.getBalanceQueryUrl(this);
		String xml = XmlRequestBuilder.buildBalanceQueryXml(this, "1", userInfo.getUserId(), "2", userInfo.getMobile());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new TransferSuccessResponseListener(this), new TransferSuccessErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}
	
	
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);//不能用“返回键”取消
            progressDialog.setCanceledOnTouchOutside(false);
            // 监听等待框取消事件
            progressDialog
                    .setOnCancelListener(new TransferSuccessCancelListener(this));
        }
        progressDialog.show();
    }

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Back is routed through onOpen. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back with true stops the default finish, so onOpen alone decides where the
		// user lands.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onOpen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_transfer_success);
		super.onCreate(savedInstanceState);
		
		userInfo = new UserSession(this);

		backButton = (Button) findViewById(R.id.wopay_transfer_success_backBtn);
		transferAmountText = (TextView) findViewById(R.id.wopay_transfer_success_transferAmountEdt);
		balanceText = (TextView) findViewById(R.id.wopay_transfer_success_balanceEdt);
		backButton = (Button) findViewById(R.id.wopay_transfer_success_backBtn);
		transferButton = (Button) findViewById(R.id.wopay_transfer_success_transferBtn);
		searchBalanceButton = (Button) findViewById(R.id.wopay_transfer_success_searchBalanceBtn);

		backButton.setOnClickListener(this);
		transferButton.setOnClickListener(this);
		searchBalanceButton.setOnClickListener(this);
		
		// Read before any click, so the "moneychange" value set by the balance button does not
		// change returnType.
		returnType = MyApplication.getInstance().getPendingUrl();
		
		// Without a network connection the balance is not requested and the balance text keeps its
		// layout default.
		if (SystemUtils.isNetworkAvailable(this)) {
		    onClose();
		} else {
			showToast(getString(R.string.wopay_comm_network_not_connected));
		}
		
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The launch bundle must hold "transferAmount" as a numeric string; it is parsed to a
		// double and shown through AmountFormatter with the yuan suffix.
		transferAmountText.setText(AmountFormatter.format(Double
                .valueOf(bundle.getString("transferAmount")))+getString(R.string.wopay_comm_yuan));

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onClick(View view) {
		if (ClickDebounce.isRepeatedClick()) {
			return;
		}
		Intent intent = getIntent();

		if (view.getId() == R.id.wopay_transfer_success_backBtn) {
			onOpen();
		}

		if (view.getId() == R.id.wopay_transfer_success_transferBtn) {
			finish();
		}

		if (view.getId() == R.id.wopay_transfer_success_searchBalanceBtn) {
			// Sets the pending URL to "moneychange" and passes type "transfer" on the reused
			// launch intent before opening the bill list.
			MyApplication.getInstance().setPendingUrl("moneychange");
            intent.setClass(this, BillMainActivity.class);
            intent.putExtra("type", "transfer");
			startActivity(intent);
		}
	}
	
	 /**
	  * returnType must be non-null here. "money" clears the pending URL, opens
	  * WochangeAcountActivity and broadcasts 0. "life" clears it, broadcasts 2 and returns to
	  * MainActivity. Any other value only finishes, and every path finishes this screen.
	  */
	 public void onOpen() {
         Intent intent = new Intent(); 
         if(returnType.equalsIgnoreCase("money")){ 
             MyApplication.getInstance().setPendingUrl("");
             intent.setClass(TransferSuccessActivity.this, WochangeAcountActivity.class);
             startActivity(intent);
             BroadcastSender.sendMainBroadcast(this, 0);
         } else if(returnType.equalsIgnoreCase("life")){ 
             //返回首页
             MyApplication.getInstance().setPendingUrl("");
             BroadcastSender.sendMainBroadcast(this, 2);
             intent.setClass(TransferSuccessActivity.this, MainActivity.class);
             // CLEAR_TOP with SINGLE_TOP pops screens above an existing MainActivity and hands it
             // this intent, instead of stacking a new instance.
             intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
             startActivity(intent);
        }
     
       finish();

   }	

}
