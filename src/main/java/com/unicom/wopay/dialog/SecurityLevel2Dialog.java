/*
 * Security prompt with a promotion button and two close targets, the close icon and the top area.
 * Each target has its own listener class holding this dialog. dismiss always calls
 * prefs.setFirstLogin first, so every way of closing the dialog updates the preference.
 */
package com.unicom.wopay.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;

public class SecurityLevel2Dialog extends BaseDialog {

	Button promotionButton;
	RelativeLayout topCloseLayout;
	ImageView closeImage;
	
	public SecurityLevel2Dialog(Context context, int theme,
		int animStyle, int gravity, boolean canceledOnTouchOutside) {
		super(context, theme, animStyle, gravity, canceledOnTouchOutside);
	}
	
	/**
	 * 重写关闭事件
	 */
	@Override
	public void dismiss() {
		// Runs before super.dismiss, so the preference is updated however the dialog is closed,
		// including by a cancel.
		prefs.setFirstLogin();
		super.dismiss();
	}

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(context).inflate(R.layout.wopay_security_level_2, null);
		this.promotionButton = (Button)view.findViewById(R.id.promotionBtn);
		this.closeImage = (ImageView)view.findViewById(R.id.close_dialog_iv);
		
		this.closeImage.setOnClickListener(new SecurityLevel2CloseListener(this));
		
		this.topCloseLayout = (RelativeLayout)view.findViewById(R.id.top_close_rl);
		
		this.topCloseLayout.setOnClickListener(new SecurityLevel2TopCloseListener(this));
		
		// The promotion listener opens another screen but does not close this dialog.
		this.promotionButton.setOnClickListener(new SecurityLevel2PromotionListener(this));
		return view;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
