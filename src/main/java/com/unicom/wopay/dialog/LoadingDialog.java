/*
 * Modal loading spinner. onCreate installs the layout and starts the rotating animation, onStop
 * clears it, and show restarts it so each display begins from the start. Touches are consumed and
 * back-key cancel is off, so the dialog closes only when code calls dismiss.
 */
package com.unicom.wopay.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.unicom.wopay.R;

/**
 * 加载框对话框
 */
public class LoadingDialog extends ProgressDialog {

	private Context context;
	
	ImageView spinnerView;
	
	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.wopay_dialog_loading);

		spinnerView = (ImageView) findViewById(R.id.iv_circle);
		spinnerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wopay_recharge_wait));

		// Blocks cancel by the back key; together with onTouchEvent below, only dismiss closes the
		// dialog.
		setCancelable(false);
	}

	@Override
	protected void onStop() {
		// 对话框退出时停止动画
		spinnerView.clearAnimation();
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every touch keeps taps from cancelling the dialog.
		return true;
	}

	@Override
	public void show() {
		super.show();
		// 显示时重新开始动画
		spinnerView.clearAnimation();
		spinnerView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.wopay_recharge_wait));
	}
	
}
