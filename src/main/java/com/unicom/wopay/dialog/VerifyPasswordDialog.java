/*
 * Asks the user to re-enter the password in a secure-keyboard field and checks it against the
 * value stored in UserSession, locking after five failures. The context has to implement
 * VerifyResultListener, and after a correct password the dialog calls onClose or onOpen according
 * to the action string it was given. show registers TextChangeReceiver2 so the confirm button
 * follows the field's content, and dismiss sends a close broadcast and unregisters the receiver,
 * so a shown dialog should be ended through dismiss.
 */
package com.unicom.wopay.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.widget.MyStrengEditText;
import com.unicom.wopay.utils.widget.WindowToast;

public class VerifyPasswordDialog extends BaseDialog {

	private static final String TAG = VerifyPasswordDialog.class
			.getSimpleName();
	TextView mobileText;
	MyStrengEditText passwordEdit;

	TextView errorTips;
	Button cancelButton;
	Button confirmButton;
	UserSession lockStore;
	VerifyResultListener listener;
	String action;
	/**
	 * Created together with the dialog but registered only while the dialog is shown.
	 */
	BroadcastReceiver receiver = new TextChangeReceiver2(this);

	public VerifyPasswordDialog(Context context, int layoutRes, int style,
			int gravity, boolean cancelable, String action) {
		super(context, layoutRes, style, gravity, cancelable);
		// Keeps the system keyboard hidden when the dialog opens and resizes the window when the
		// keyboard appears.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.lockStore = new UserSession(context);
		// The cast throws ClassCastException if the context does not implement
		// VerifyResultListener.
		this.listener = (VerifyResultListener) context;
		this.action = action;
	}

	private void showError(String message) {
		errorTips.setText(message);

		// A null or empty message hides the tip view, and onClick relies on this to clear an
		// earlier error.
		if (TextUtils.isEmpty(message)) {
			this.errorTips.setVisibility(View.GONE);
		} else {
			this.errorTips.setVisibility(View.VISIBLE);
		}
	}

	private void checkPassword() {
		// The failure count and the time of the last failure come from UserSession, not from
		// fields of the dialog.
		long tryCount = lockStore.getErrorCount();
		long lockTime = lockStore.getLockTime();
		long now = System.currentTimeMillis();

		// the account stays locked for 30 minutes after five failed attempts
		if (tryCount >= 5 && now - lockTime >= 30 * 60 * 1000) tryCount = 0;
		// Minutes left are counted from whole elapsed minutes. Example: a last failure 10 min 50 s
		// ago gives 650000 ms, which is 10 whole minutes, so 20 minutes are shown.
		if (tryCount >= 5) {
			long elapsedTime = now - lockTime;

			elapsedTime = elapsedTime / 1000 / 60;
			long minutesLeft = 30 - elapsedTime;
			showError("您的账户已经被锁定,请" + minutesLeft + "分钟后重试.");
		} else {

			String temp = passwordEdit.getOutput2();
			// On a match the success broadcast is sent and both stored values are reset to 0
			// before the result callback and dismiss; dismiss also sends the close broadcast. An
			// action other than close or open calls neither callback but still dismisses.
			if (temp.equals(lockStore.getPassword())) {
				BroadcastSender.sendPassVerifySuccessBroadcast(context);
				lockStore.setErrorCount(0);
				lockStore.setLockTime(0);
				if (action.equals("close")) {
					listener.onClose();
				}
				if (action.equals("open")) {
					listener.onOpen();
				}
				dismiss();
			} else {
				// Each failure stores the current time as lockTime, so the 30 minutes run from the
				// latest failure. Example: the second failure makes tryCount 2 and reports 3
				// chances left, and the fifth reports the 30-minute lock. After an expired lock
				// the count restarts from 0, so the next failure stores 1.
				tryCount++;
				lockStore.setErrorCount(tryCount);
				lockStore.setLockTime(System.currentTimeMillis());
				if (tryCount == 5) {
					showError("您的账户已经被锁定,请30分钟后重试.");
				} else {
					long tempChange = 5 - tryCount;
					showError("尊敬的用户:您输入的密码有误,您还有" + tempChange + "次机会");
				}
			}
		}
	}

	private void showToast(String message) {
		WindowToast toast = WindowToast.makeText(this.context, message,
				4000);
		toast.setAnimation(R.style.toast_anim);
		toast.show();
	}

	private void registerReceiver2() {

		Logger.error(TAG, "registerBroadcastReciver");

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.unicom.wopay.utils.broadcast.textChange");
		this.getContext()
				.registerReceiver(this.receiver, filter);

	}

	private void unregisterReceiver2() {

		Logger.error(TAG, "unRegisterBroadcastReciver");
		// unregisterReceiver throws when the receiver is not registered, for example when dismiss
		// runs without an earlier show, and the empty catch absorbs that.
		try {
			this.getContext()
					.unregisterReceiver(this.receiver);
		} catch (Exception e) {

		}

	}

	@Override
	protected View createContentView() {

		// Runs before the layout that holds the secure password field is inflated.
		MyStrengEditText.setLicense(context
				.getString(R.string.wopay_keybox_license));

		LayoutInflater inflater = LayoutInflater.from(this.context);
		View view = inflater
				.inflate(R.layout.wopay_dialog_login_verify, null);

		this.mobileText = (TextView) view.findViewById(R.id.mobileTV);

		this.passwordEdit = (MyStrengEditText) view.findViewById(R.id.passEdt);
		this.passwordEdit.setEncrypt(true);
		this.passwordEdit.setButtonPress(true);
		this.passwordEdit.setMaxLength(24);
		this.passwordEdit.initPassGuardKeyBoard();

		this.errorTips = (TextView) view.findViewById(R.id.errorTipsTV);

		this.cancelButton = (Button) view.findViewById(R.id.cancelBtn);
		this.confirmButton = (Button) view.findViewById(R.id.confirmBtn);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// Starts disabled; TextChangeReceiver2 turns it on once the field reports input.
		this.confirmButton.setEnabled(false);

		String currentMobile = this.lockStore.getMobile();
		// Keeps the first and third space-separated parts of the formatted mobile and masks the
		// second; fewer than three parts would throw ArrayIndexOutOfBoundsException.
		String elements[] = InputValidator2.formatMobile(currentMobile).split(
				" ");
		this.mobileText.setText(elements[0] + " **** " + elements[2]);

		return view;
	}

	@Override
	public void dismiss() {
		Logger.error(TAG, "dismissSelf");
		BroadcastSender.sendPassVerifyCloseBroadcast(this.context);
		unregisterReceiver2();
		super.dismiss();
	}

	@Override
	public void onClick(View v) {

		// Both keyboards are closed and the old error is cleared before the debounce check, so a
		// rejected repeat click still does these steps.
		SystemUtils.hideSoftInput(this.context
				, v);
		this.passwordEdit.StopPassGuardKeyBoard();

		this.showError("");

		if (ClickDebounce.isRepeatedClick()) {
			return;
		}

		// Cancel is handled before the network check. Confirm without a network only shows a toast
		// and leaves the failure count unchanged.
		if (v.getId() == R.id.cancelBtn) {
			dismiss();
		} else if (!SystemUtils.isNetworkAvailable(this.context)) {
			showToast(this.getContext().getString(
					R.string.wopay_comm_network_not_connected));
		} else if (v.getId() == R.id.confirmBtn) {
			checkPassword();
		}

	}

	@Override
	public void show() {
		Logger.error(TAG, "show");

		// The receiver is registered only after the window is shown and is removed again in
		// dismiss.
		super.show();
		registerReceiver2();
	}
}
