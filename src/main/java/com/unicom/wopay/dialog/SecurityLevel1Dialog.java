/*
 * Security prompt that cannot be cancelled. It shows a tip text and one button whose listener
 * opens a screen chosen by actionType.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;

public class SecurityLevel1Dialog extends BaseDialog {

	String tip;
	/**
	 * Read by SecurityLevel1ClickListener, which acts only on "pay", "login" and "account".
	 */
	String actionType;
	Button modifyPassButton;
	TextView tipView;
	
	public SecurityLevel1Dialog(Context context, int theme,
		int animStyle, int gravity, boolean canceledOnTouchOutside,String tip,String actionType) {
		
		super(context, theme, animStyle, gravity, canceledOnTouchOutside);
		this.tip = tip;
		this.actionType = actionType;
		// Overrides the canceledOnTouchOutside argument and also blocks the back key, so neither
		// an outside touch nor back closes the dialog, whatever was passed in.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
	}
	

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(context).inflate(R.layout.wopay_security_level_1, null);
		
		this.modifyPassButton = (Button)view.findViewById(R.id.modifyloginpassBtn);
		this.modifyPassButton.setOnClickListener(new SecurityLevel1ClickListener(this));
		
		this.tipView = (TextView)view.findViewById(R.id.security_tip_tv);
		// tip is shown as given; a null tip leaves the view empty.
		this.tipView.setText(tip);
		return view;
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
}
