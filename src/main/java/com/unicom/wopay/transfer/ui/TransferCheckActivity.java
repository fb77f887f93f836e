/*
 * First step of a transfer: it collects a target mobile number and an amount, validates them, and
 * forwards them to TransferActivity. onResume reloads saved contacts, clears the amount unless
 * returning from contact selection, and queries the balance. onClose posts a user query for the
 * target account. The status fields, balance and errorMessage are package-visible and shared with
 * the listener and watcher classes given to the requests and text fields. The Next click runs
 * onOpen validation, then goToTransfer either offers recharge or starts TransferActivity with a
 * bundle of the collected values.
 */
package com.unicom.wopay.transfer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.ui.RechargeCardActivity;
import com.unicom.wopay.transfer.model.TransferUser;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.SlipButton;
import com.unicom.wopay.utils.widget.WindowToast;

import java.util.ArrayList;
import com.android.volley.Request;

public class TransferCheckActivity extends BaseActivity {
	
	private static final String TAG = TransferCheckActivity.class.getSimpleName();

    private Button backButton;
    
    private SlipButton saveSlipButton;

    private ImageButton selectAccountButton;

    private TextView errorTipsView;
    
    LinearLayout userNameLayout;

    Button nextButton;
    
    MyEditText targetAccountEdit;
    
    TextView targetUserNameText;

    MyEditText transferAmountEdit;
    
    /**
     * True clears the amount on every resume. onActivityResult sets it false so the typed amount
     * survives the single resume after the contact picker, and onResume sets it back to true.
     */
    private boolean clearAmountOnResume = true;
    
    UserSession userInfo;
    
    /**
     * Reloaded on each resume; an empty list makes the select button show the no-contacts dialog
     * instead of opening the picker.
     */
    private ArrayList<TransferUser> recentUsers;
    
    /**
     * "0" blocks the transfer in both onOpen and updateNextButton.
     */
    String registerStatus;
    
    /**
     * "0", "8" or "9" blocks the transfer in onOpen and updateNextButton.
     */
    String userStatus;
    
    String targetAccount;
    
    String targetUserNumber;
    
    String targetAuth;
    
    String targetAccountBackup;
    
    /**
     * Starts true together with the checked switch and is passed to TransferActivity as
     * "isSaveTarget".
     */
    Boolean isSaveTarget;
    
    Handler handler = new TransferCheckHandler(this);
    
    private String transferAmount;

	private TextWatcher accountWatcher = new MobileNumberTextWatcher(this);
	
	private TextWatcher amountWatcher = new AmountTextWatcher(this);

	LoadingDialog progressDialog = null;
	
	/**
	 * Compared with the entered amount in goToTransfer; a smaller balance shows the recharge
	 * dialog instead of moving on.
	 */
	double balance;
	
	/**
	 * A non-empty value makes onOpen show it instead of validating; onClose resets it to "" before
	 * each new user query.
	 */
	String errorMessage;

	/**
	 * Starts empty so updateNextButton skips the masked-name display until a name arrives.
	 */
	String targetUserName = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.wopay_transfer_check);
        super.onCreate(savedInstanceState);

        userInfo = new UserSession(this);

        backButton = (Button) findViewById(R.id.wopay_transfer_check_backBtn);
        saveSlipButton = (SlipButton) findViewById(R.id.wopay_transfer_check_saveSlip);

        targetAccountEdit = (MyEditText) findViewById(R.id.wopay_transfer_check_targetAccountEdt);
        targetAccountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT );
        
        selectAccountButton = (ImageButton) findViewById(R.id.wopay_transfer_check_selectAccountBtn);

        userNameLayout = (LinearLayout) findViewById(R.id.wopay_transfer_check_userNameLayout);
        
        targetUserNameText = (TextView) findViewById(R.id.wopay_transfer_check_targetUserNameEdt);
        
        transferAmountEdit = (MyEditText) findViewById(R.id.wopay_transfer_check_transferAmountEdt);
        transferAmountEdit.setImeOptions(EditorInfo.IME_ACTION_DONE );

        errorTipsView = (TextView) findViewById(R.id.wopay_transfer_check_errorTipsTV);
        nextButton =(Button) findViewById(R.id.wopay_transfer_check_nextBtn);

        targetAccountEdit.setRule(MyEditText.RULE_MOBILE);
        targetAccountEdit.addTextChangedListener(accountWatcher);
        
        transferAmountEdit.addTextChangedListener(amountWatcher);

        // Kept in step with the switch, which starts checked, so both agree before the user
        // touches it.
        isSaveTarget=true;
        saveSlipButton.setCheck(true);
        saveSlipButton.setOnCheckChangeListener(new TransferCheckSwitchListener(this));

        backButton.setOnClickListener(this);
        selectAccountButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        
        // Next stays disabled until updateNextButton finds both fields filled and a target user
        // number present.
        nextButton.setEnabled(false);
    }

    @Override
    public void onStart(){
      super.onStart();
    }

    @Override
    public void onStop(){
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
        // Contacts are read again on each resume so deletions made in the picker are reflected in
        // the button check.
        ContentDao dao = new ContentDao(getContentResolver());
        recentUsers = dao.findContactsByUser(userInfo.getUserId());
        if (clearAmountOnResume) {
            transferAmountEdit.setText("");
        }
        clearAmountOnResume=true;

        // Runs on every resume, including the return from the picker, so balance is refreshed
        // before each Next.
        queryBalance();
    }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before the result check, so even a cancelled picker keeps the typed amount.
        clearAmountOnResume=false;
    	if (resultCode == Activity.RESULT_OK) {
            // The picker returns the chosen number under "contacts"; setting it in the edit field
            // fires accountWatcher.
            targetAccount = data.getStringExtra("contacts");
            targetAccountEdit.setText(targetAccount);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	final void handleSelfStatus(String userStatus) {
		// "1" or an empty status passes. Any other value, such as "3", shows the self-status error
		// and locks amount entry.
		if (!"1".equals(userStatus) && !TextUtils.isEmpty(userStatus)) {
		    showError(getString(R.string.wopay_transfer_inputSelfStatusError));
		    transferAmountEdit.setEnabled(false);
		}
	}

	final void showError(String message) {
		// An empty message hides the tip view, which is how onClick clears an old error before
		// each click.
		errorTipsView.setText(message);
		if (TextUtils.isEmpty(message))
			errorTipsView.setVisibility(View.GONE);
		else
			errorTipsView.setVisibility(View.VISIBLE);
	}

    final void showToast(String message) {
		WindowToast.makeText(TransferCheckActivity.this, message,
				4000).setAnimation(R.style.toast_anim)
				.show();

	}

	/**
	 * Returns true only when every check passes; otherwise it shows the first failing message
	 * inline. The order is: pending server error, empty account, non-mobile account, own number
	 * (spaces ignored), empty amount, leading dot, format, below 1, above 999999.99, then
	 * registerStatus and userStatus. The trimmed amount is kept in transferAmount for
	 * goToTransfer.
	 */
	private boolean onOpen(){
		boolean isOpen = false;
		if (errorMessage == null  || "".equals(errorMessage)) {
			targetAccount = targetAccountEdit.getText().toString().trim();
			if (targetAccount.length() == 0) {
			    showError(getString(R.string.wopay_transfer_inputTargetAccount));
			} else if (!InputValidator2.isMobileNumber(targetAccount.replace(" ", ""))) {
				showError(getString(R.string.wopay_transfer_check_inputErrorMobileNum));
			} else if (userInfo.getMobile().replace(" ", "").equals(targetAccount.replace(" ", ""))){
			    showError(getString(R.string.wopay_transfer_inputTargetAccountSame));
			} else {
				transferAmount = transferAmountEdit.getText().toString().trim();

				if (transferAmount.length() == 0) {
				    showError(getString(R.string.wopay_transfer_inputTransferAmount));
				} else if (".".equals(transferAmount.substring(0, 1)) && transferAmount.length() > 1) {
                    showError(getString(R.string.wopay_transfer_inputLow1Amount));
				} else if (!InputValidator2.isValidAmount(transferAmount)) {
	                showError(getString(R.string.wopay_transfer_inputTrueTransferAmount));
	            } else {
					Double value = Double.valueOf(transferAmount);
					// For example, "0.5" that passes isValidAmount parses to 0.5 and gets the
					// below-1 message, while "1000000" gets the over-limit message.
					if (value < 1) {
					    showError(getString(R.string.wopay_transfer_inputLow1Amount));
					} else if (value > 999999.99) {
					    showError(getString(R.string.wopay_transfer_inputOver9Amount));
					} else if ("0".equals(registerStatus)) {
					    showError(getString(R.string.wopay_transfer_inputUserRegisterError));
					} else if ("0".equals(userStatus)) {
					    showError(getString(R.string.wopay_transfer_inputUserNotExist));
					} else if ("8".equals(userStatus) || "9".equals(userStatus)) {
					    showError(getString(R.string.wopay_transfer_inputUserStatusError));
					} else {
						isOpen = true;
						return isOpen;
					}
	            }
			}
		} else {
		    showError(errorMessage);
		}

		return isOpen;
	}
	
	/**
	 * Needs targetAccount set first; it is sent with "2" in the query XML. Without a network
	 * connection only a toast appears and no request is queued.
	 */
	final void onClose(){
		if (!SystemUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.wopay_comm_network_not_connected));
			return;
		}
		// Cleared before the request so the coming reply alone decides whether an error is
		// pending.
		errorMessage = "";
		showProgress();
		String url = UrlBuilder.getUserQueryUrl(this);
		String xml = XmlRequestBuilder.buildUserQueryXml(this, "2", targetAccount);
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new TransferCheckUserResponseListener(this), new TransferCheckUserErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
		return;
	}

	final void updateNextButton() {
		// A local value that shadows the field, so this check never sets the pending error that
		// blocks onOpen.
		String errorMessage = "";

		if ("0".equals(registerStatus)) {
			errorMessage = getString(R.string.wopay_transfer_inputUserRegisterError);
		}

		// userStatus is checked after registerStatus and overwrites its message. For example,
		// registerStatus "0" with userStatus "9" shows the status error.
		if ("0".equals(userStatus)) {
			errorMessage = getString(R.string.wopay_transfer_inputUserNotExist);
		} else if ("8".equals(userStatus) || "9".equals(userStatus)) {
			errorMessage = getString(R.string.wopay_transfer_inputUserStatusError);
		}

		if (!"".equals(errorMessage)) {
			showError(errorMessage);
			transferAmountEdit.setEnabled(false);
			// Returning here leaves the Next button state as it was.
			return;
		}

		if ("1".equals(targetAuth) || "1".equals(targetAuth)) {

			if (targetUserName != null && !"".equals(targetUserName)) {
				userNameLayout.setVisibility(View.VISIBLE);
				// The first character of the name is replaced by "*", so a three-character name
				// shows as "*" plus its last two characters between the two labels.
				String displayName = getString(R.string.wopay_transfer_check_targetUserName)
						+ "*" + targetUserName.substring(1, targetUserName.length()) + getString(R.string.wopay_transfer_check_checkName);
				targetUserNameText.setText(displayName);
			}
		}

		// Next is enabled only when both fields are non-empty and targetUserNumber is not "".
		if ("".equals(targetAccountEdit.getText().toString())
				|| "".equals(transferAmountEdit.getText().toString())
				|| "".equals(targetUserNumber)) {
			nextButton.setEnabled(false);
		} else {
			nextButton.setEnabled(true);
		}
	}


	/**
	 * Shows the progress dialog and posts the balance query with the user id and mobile. The fee
	 * listener classes handle the reply and the error.
	 */
	private void queryBalance() {
		showProgress();
		String url = UrlBuilder.getBalanceQueryUrl(this);
		String xml = XmlRequestBuilder.buildBalanceQueryXml(this, "1", userInfo.getUserId(), "2", userInfo.getMobile());
		XmlRequest request = new XmlRequest(this, Request.Method.POST, url, xml, new TransferCheckFeeResponseListener(this), new TransferCheckFeeErrorListener(this));
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}

	private void showNoLinkManDialog(){
		AlertDialogBuilder builder = new AlertDialogBuilder(TransferCheckActivity.this);
		builder.setTitle(R.string.wopay_comm_warm_remind);
		builder.setMessage(R.string.wopay_transfer_inputNotLinkMan);

		// The only button is handled by TransferCheckCloseListener.
		builder.setPositiveButton(R.string.wopay_comm_sure, new TransferCheckCloseListener(this));
		Dialog dialog = builder.buildDialog();
		dialog.show();
	}

	private void goToTransfer() {
		// transferAmount was checked by onOpen just before, so it parses as a number.
		double _transferAmount = Double.valueOf(transferAmount);
		if (balance < _transferAmount) {
			AlertDialogBuilder builder = new AlertDialogBuilder(TransferCheckActivity.this);
			builder.setTitle(R.string.wopay_comm_warm_remind);
			builder.setMessage(R.string.wopay_transfer_check_recharge_message);
			builder.setPositiveButton(R.string.wopay_comm_back, new TransferCheckDismissListener(this));
			// "Back" dismisses the dialog; the recharge button goes to
			// TransferCheckConfirmListener.
			builder.setNegativeButton(R.string.wopay_transfer_check_recharge, new TransferCheckConfirmListener(this));

			Dialog dialog = builder.buildDialog();
			dialog.show();
		}else {
			// Reuses the launching intent, so its extras travel on to TransferActivity along with
			// the "bundle" extra.
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("targetUserNumber", targetUserNumber);
			bundle.putString("targetAccount", targetAccount);
			bundle.putString("targetUserName", targetUserName);
			bundle.putBoolean("isSaveTarget", isSaveTarget);
			bundle.putString("transferAmount", transferAmount);
			bundle.putString("targetAuth", targetAuth);
			intent.putExtra("bundle", bundle);
			intent.setClass(this, TransferActivity.class);
			startActivity(intent);
		}
	}

	final void goToRecharge() {
		Intent intent = getIntent();
		// Stores this class name in MyApplication.accountId before opening recharge; the launching
		// intent is forwarded unchanged.
		MyApplication.accountId = TransferCheckActivity.class.getName();
		intent.setClass(TransferCheckActivity.this, RechargeCardActivity.class);
		startActivity(intent);
	}

    private void showProgress() {
        // Built once and reused; back and outside touches can't cancel it, so only dismissProgress
        // closes it.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(false);//不能用“返回键”取消
            progressDialog.setCanceledOnTouchOutside(false);
            // 监听等待框取消事件
            progressDialog
                    .setOnCancelListener(new TransferCheckCancelListener(this));
        }
        progressDialog.show();
    }

	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// Debounced clicks are dropped before any error clearing or keyboard hiding.
		if (ClickDebounce.isRepeatedClick()) { 
			return;
		}
		showError("");
		SystemUtils.hideSoftInput(this, view);
		Intent intent = getIntent();

		// The view ids are tested one after another, so at most one of these branches matches a
		// given view.
		if (view.getId() == R.id.wopay_transfer_check_backBtn) {
			finish();
		}

		if (view.getId() == R.id.wopay_transfer_check_selectAccountBtn) {
			if (recentUsers.size() > 0) {
                intent.setClass(this, TransferUserSelectActivity.class);
                // Request code 0; the chosen number comes back through onActivityResult.
                startActivityForResult(intent, 0);
            } else {
				showNoLinkManDialog();
            }
		}

		if (view.getId() == R.id.wopay_transfer_check_nextBtn) {
			if (onOpen()) {
				goToTransfer();
			}
		}
    }



}
