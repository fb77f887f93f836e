/*
 * Shows a prompt with cancel and bind buttons and a checkbox, and hands each control to a listener
 * class that keeps a reference back to this dialog and uses its context and prefs. hasBoundCard()
 * decides where cancel leads. It is true once account info exists and either its pay password flag
 * is empty or MyApplication.areaCode is done. Those are the two values PassResponseListener sets
 * after a successful password request.
 */
package com.unicom.wopay.pay.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.widget.MyStrengEditText;

public class BindCardDialog extends BaseDialog {

	Button cancelButton;
	Button bindButton;
	CheckBox checkBox;

	/**
	 * 绑定银行卡提示Dialog
	 */
	public BindCardDialog(Context context, int layout, int width, int height, boolean cancel) {
		super(context,layout,width, height,cancel);
	}
	
	final boolean hasBoundCard() {
		AccountInfo accountInfo = prefs.getAccountInfo();
        return accountInfo != null && (accountInfo.getPayPassFlag().equals("") || MyApplication.areaCode.equals("done"));
	}

	@Override
	protected View createContentView() {
		MyStrengEditText.setLicense(context.getString(R.string.wopay_keybox_license));
		View contentView = LayoutInflater.from(context).inflate(R.layout.wopay_pay_tip_bindcard_dialog, null);
		cancelButton = (Button) contentView.findViewById(R.id.toCancelBtn);
		cancelButton.setOnClickListener(new BindCardCancelListener(BindCardDialog.this));
		bindButton = (Button) contentView.findViewById(R.id.tobindBtn);
		bindButton.setOnClickListener(new BindCardConfirmListener(BindCardDialog.this));
		checkBox = (CheckBox) contentView.findViewById(R.id.pay_tip_cb1);
		checkBox.setOnCheckedChangeListener(new BindCardCheckedListener(BindCardDialog.this));
		return contentView;
	}

	/**
	 * Left empty because every control gets its own listener in createContentView.
	 */
	@Override
	public void onClick(View view) {

	}

}
