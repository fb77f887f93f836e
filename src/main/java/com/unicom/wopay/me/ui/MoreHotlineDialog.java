/*
 * Dialog with a call button and a cancel button. The dialog itself is the click listener for both,
 * and ClickDebounce drops clicks that arrive too soon after another.
 */
package com.unicom.wopay.me.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;
import com.unicom.wopay.utils.ClickDebounce;

public class MoreHotlineDialog extends BaseDialog {

	/**
	 * All arguments go unchanged to BaseDialog.
	 */
	public MoreHotlineDialog(Context context, int resId, int resStyle,
			int animStyle, boolean outsideCanCelable) {
		super(context, resId, resStyle, animStyle, outsideCanCelable);
	}

	@Override
	protected View createContentView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.wopay_me_more_hotline, null);
		contentView.findViewById(R.id.wopay_me_more_hotline_callBtn).setOnClickListener(this);
		contentView.findViewById(R.id.wopay_me_more_hotline_cancelBtn).setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		if( !ClickDebounce.isRepeatedClick()){
			if( v.getId() == R.id.wopay_me_more_hotline_callBtn ){
				// ACTION_CALL places the call directly instead of opening the dialer and needs the
				// CALL_PHONE permission; the dialog stays open afterwards.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100"));
				context.startActivity(intent);
			}
			if( v.getId() == R.id.wopay_me_more_hotline_cancelBtn){
				dismiss();
			}
		}
	}

}
