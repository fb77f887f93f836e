/*
 * Shows the user and card details handed over in its arguments, with the name and ID number
 * masked, and submits them as a credit line request. onCreateView wires the views and listeners,
 * then loadUserInfo fills the fields and views from the arguments. The submit button sends the
 * stored values through CreditRequestHelper with SignCallback as the reply handler. On success,
 * SignCallback opens the dialog from showSignedDialog, whose OK button moves on to the account
 * screen. AgreeCheckListener2 shares the agreed flag and submit button, turning submission off and
 * on with the flag.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.UrlBuilder;

/**
 * 绑定用户信息ui
 */
@SuppressLint("ValidFragment")
public class CreditUserInfoFragment extends BaseCreditFragment implements
		OnClickListener {
	private TextView nameView, idCardView, bankNameView, bankCardView, phoneView;
	private ImageView bankLogoView;
	/**
     * 用户姓名
     */
	private String userName;
	/**
     * 身份证号
     */
	private String idCard;
	/**
     * 是否已同意协议
     */
	boolean agreed = true;
	/**
     * 银行名称
     */
	private String bankName;
	/**
     * 卡号
     */
	private String cardId;
	/**
     * 手机号
     */
	private String phone;
	/**
     * 卡类型
     */
	private String cardType;
	/**
     * 用户编号
     */
	private String userNo;
	/**
     * 机构号
     */
	private String productNum;
	/**
     * 银行编号
     */
	private String bankCode;
	/**
     * 过期时间
     */
	private String expireDate;
	/**
     * CVV2
     */
	private String cvv2;
	/**
     * 银行卡名字
     */
	private String bankNum;
	/**
     * 已认证对话框
     */
	Dialog successDialog;
	/**
     * 提交按钮
     */
	Button submitButton;
	/**
     * 同意协议
     */
	ImageView agreeCheckBox;
	/**
     * 快捷协议
     */
	TextView protocolView;
	/**
     * 确定按钮
     */
	Button okButton;
	/**
     * 提示
     */
	TextView tipView;
	CreditUserInfoFragment self;
	CreditRequestHelper requester;
	/**
     * 监听器
     */
	SignCallback resultCallback=new SignCallback(this);

	/**
	 * This constructor leaves self and requester null. onCreateView prepares the submit listener
	 * and, if still missing, the request helper.
	 */
	public CreditUserInfoFragment() {
	}

	/**
	 * Creates the request helper from the given context, so onCreateView keeps it instead of
	 * making one from the activity.
	 */
	public CreditUserInfoFragment(Context context) {
		super(context);
		this.self = this;
		requester = new CreditRequestHelper(context);
	}

	/**
     * 初始化
     */
	private void loadUserInfo() {
		// credit_userName and credit_idCard must be present, since their lengths are read
		// directly.
		userName = getArguments().getString("credit_userName");
		// Names of two or three characters are masked, e.g. "AB" shows "A*" and "ABC" shows "A*C";
		// any other length leaves nameView with its layout text.
		if (userName.length() == 2) {
			nameView.setText(userName.substring(0, 1) + "*");
		} else if (userName.length() == 3){
			nameView.setText(userName.substring(0, 1) + "*" + userName.substring(2, 3));
		}
		idCard = getArguments().getString("credit_idCard");
		// The ID keeps its first three and last four characters with len - 7 stars between, so an
		// 18-character ID shows 3 + 11 + 4 characters. The star string is 25 long, so the
		// substrings need a length from 7 to 32.
		int len = idCard.length();
		// 身份证号只显示前三位和后四位
		idCardView
				.setText(idCard.substring(0, 3)
						+ "*************************".substring(0,
								len - 7)
						+ idCard.substring(len - 4, len));
		cardType = getArguments().getString("credit_cardType");
		bankName = getArguments().getString("credit_bankName");
		bankNameView.setText(bankName);
		cardId = getArguments().getString("credit_cardId");
		bankCardView.setText(cardId);
		phone = getArguments().getString("mPhone");
		phoneView.setText(phone);
		// userNo, productNum, bankCode, expireDate, cvv2 and bankNum are not displayed; they are
		// kept for the submit request in onClick.
		userNo = getArguments().getString("userNo");
		productNum = getArguments().getString("productNum");
		bankCode = getArguments().getString("bankCood");
		expireDate = getArguments().getString("mDate");
		cvv2 = getArguments().getString("mCVV2");
		bankNum = getArguments().getString("bankNum");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host.setTitle(R.string.credit_creditnessage);

		View view = inflater.inflate(
				R.layout.wopay_creditpay_bindbank_user_info, null);
		protocolView = (TextView) view
				.findViewById(R.id.credit_confirm_quick_pay_tv);
		// The agreement URL is fixed when the view is built and handed to OpenProtocolListener,
		// which opens it in CreditWebProtocol.
		final String url =UrlBuilder.getQuickAgreementUrl(context);
		protocolView.setOnClickListener(new OpenProtocolListener(this,url));
		agreeCheckBox = (ImageView) view
				.findViewById(R.id.credit_pay_fast_red_aggree_iv);
		agreeCheckBox.setOnClickListener(new AgreeCheckListener2(this));

		nameView = (TextView) view.findViewById(R.id.credit_user_info_username);
		idCardView = (TextView) view.findViewById(R.id.credit_user_info_idcard);
		bankNameView = (TextView) view
				.findViewById(R.id.credit_user_info_Bankname);
		bankCardView = (TextView) view.findViewById(R.id.credit_user_info_bankid);
		phoneView = (TextView) view.findViewById(R.id.credit_user_info_phone);
		bankLogoView = (ImageView) view.findViewById(R.id.credit_user_info_image);

		submitButton = (Button) view
				.findViewById(R.id.credit_user_info_pass_done_ib);
		submitButton.setOnClickListener(this);
		// A fragment made with the no-argument constructor gets its request helper here from the
		// host activity.
		if (requester == null) {
			requester = new CreditRequestHelper(getActivity());
		}
		// loadUserInfo must run after the views above are found, since it writes into them.
		loadUserInfo();
		return view;
	}

	/**
     * 对话框
     */
	public void showSignedDialog(Boolean flag) {
		// The dialog is built once and reused. flag sets cancelability only at that first build,
		// so later calls cannot change it.
		if (successDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			View view = inflater.inflate(
					R.layout.wopay_creditpay_signed_ok, null);
			View loadingView = view
					.findViewById(R.id.wopay_creditpay_signed_ok);
			tipView = (TextView) view
					.findViewById(R.id.wopay_creditpay_signed_ok_tip);
			tipView.setText("银行卡认证成功！");
			okButton = (Button) view
					.findViewById(R.id.wopay_creditpay_signed_ok_btn);
			okButton.setOnClickListener(new SignedOkListener(this));
			successDialog = new Dialog(getActivity(),
					R.style.myFullHeightWhiteDialog);
			successDialog.setCancelable(flag);
			successDialog.setContentView(loadingView);
		}
		// Calling again while the dialog is visible does nothing.
		if (!successDialog.isShowing()) {
			successDialog.show();
		}
	}

	/**
     * 提交按钮点击处理
     * 
     */
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.credit_user_info_pass_done_ib) {
			// The request is sent only when checkNetwork returns true for the submit button. The
			// card number goes through AmountFormatter.cleanCardNumber, and the eleventh argument
			// is an empty string.
			if(checkNetwork(submitButton)){
				requester.requestCreditLineWithDetails(userName, userNo, AmountFormatter.cleanCardNumber(cardId),
						phone, idCard, productNum,
								cardType, expireDate, cvv2, bankNum,
						"", resultCallback);
			}
		}
	}
}
