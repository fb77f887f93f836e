/*
 * Shows the call prompt dialog. createContentView inflates the layout and gives each of its two
 * buttons its own listener class, each holding this dialog. The buttons never reach the dialog's
 * own onClick, which does nothing.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;

public class Call400Dialog extends BaseDialog {

	Button callButton;
	Button cancelButton;
	
	public Call400Dialog(Context context, int theme, int animStyle,
			int gravity, boolean canceledOnTouchOutside) {
		super(context, theme, animStyle, gravity, canceledOnTouchOutside);
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(context).inflate(R.layout.call400_dialog, null);
		
		// Each listener gets this dialog so it can act on it; the cancel listener, for example,
		// dismisses it.
		callButton = (Button)view.findViewById(R.id.callBtn);
		callButton.setOnClickListener(new Call400CallListener(this));
		
		cancelButton = (Button)view.findViewById(R.id.cancelBtn);
		cancelButton.setOnClickListener(new Call400CancelListener(this));
		
		return view;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void show() {
		
		super.show();
	}
}
