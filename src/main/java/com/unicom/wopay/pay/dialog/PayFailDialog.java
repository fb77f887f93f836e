/*
 * Dialog shown when a payment fails, displaying the constructor's error text with a cancel button
 * and an action button. createContentView relabels the action as binding a card when the stored
 * account has no bound card. PayFailChangeListener reads that label back to decide where to go.
 */
package com.unicom.wopay.pay.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseDialog;

/**
 * @description 支付结果支付失败对话框
 */
public class PayFailDialog extends BaseDialog {

	/** 取消按钮 */
	TextView cancelButton;
	/** 去验证 */
	TextView changeButton;
	
	/** 显示内容 */
	TextView contentView;
	/** 内容 */
	String content = "";
	
	/**
	 * @description 构造器
	 * @param context
	 * @param width
	 * @param height
	 * @param gravity
	 * @param cancel
	 * @param errorContent
	 */
	public PayFailDialog(Context context,
		int width, int height, int gravity,
		boolean cancel, String errorContent) {
		super(context, width, height, gravity, cancel);
		this.content = errorContent;
	}

	@SuppressLint("InflateParams")
	@Override
	protected View createContentView() {
		View v = LayoutInflater.from(this.context).inflate(R.layout.wopay_pay_fail, null);
		this.changeButton = (TextView)v.findViewById(R.id.wopay_pay_change_btn_tv);
		this.contentView = (TextView)v.findViewById(R.id.wopay_pay_fail_content_tv);
		this.contentView.setText(content);
		//判断当前用户是否已经绑定过银行卡
		if (!this.prefs.getAccountInfo().getBindCardState().equals("1")) {
			this.changeButton.setText(this.context.getResources().getString(R.string.wopay_bind_card_imm).replace(" ", ""));
		}
		this.changeButton.setOnClickListener(new PayFailChangeListener(this));
		this.cancelButton = (TextView)v.findViewById(R.id.wopay_pay_cancel_btn_tv);
		this.cancelButton.setOnClickListener(new PayFailCancelListener(this));
		return v;
	}

	@Override
	public void onClick(View v) {

	}

}
