/*
 * Shows one credit bill's figures and sends a repayment for either the full bill or a user-entered
 * amount. onResume copies the bill figures from the fragment arguments into the text views and
 * sets maxAmount. onCreateView wires the amount field, clear icon, switch image and pay button to
 * helper listeners that read and write this fragment's package-visible fields. submitPayment posts
 * the amount through service with this fragment as the CreditCallback. onResult then opens
 * CreditPayWebActivity with the returned URL and decrypted parameter and finishes the host
 * activity.
 */
package com.unicom.wopay.creditpay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.crypto.CryptoUtils;

import java.math.BigDecimal;
import java.util.HashMap;

@SuppressLint({ "NewApi", "ValidFragment" })
public class BillPaybackFragment extends BaseCreditFragment implements CreditCallback {
	
	// True while the full bill is chosen. BillSwitchClickListener toggles it, and submitPayment
	// and PayButtonClickListener branch on it to pick the amount source and its checks.
	boolean isFullBill = true;
	
	/**
	 * 用户手机号码
	 */
	String userMobile;
	
	/**
	 * 是否分期(0:非分期，1:分期)
	 */
	String installType;
	
	/**
	 * 分期订单号
	 */
	String installOrderNo;
	
	/**
	 * 分期期号
	 */
	String installNo;
	
	/**
	 * 是否全额还款 1:是 0:否
	 */
	String payTypeFlag;
	
	/**
	 * 还款标志 不分期/分期|订单|期号|还款类型（0—本金 1—全款）
	 */
	String installParam;
	
	// Holds the custom amount input and is visible only while isFullBill is false.
	RelativeLayout customLayout;
	
	/**
	 * 总账单金额
	 */
	TextView totalAmountTv;
	
	/**
	 * 当期还款日
	 */
	TextView paybackDayTv;
	
	/**
	 * 手续费
	 */
	TextView extraChargeTv;
	
	/**
	 * 本金
	 */
	TextView capitalTv;
	
	/**
	 * 利息
	 */
	TextView interestTv;
	
	/**
	 * 立即还款按钮
	 */
	Button payNowBtn;
	
	// AmountTextWatcher.afterTextChanged keeps this visible only while the amount field has text.
	ImageView clearImage;
	
	/**
	 * 账单选择图片
	 */
	ImageView switchImage;
	
	// AmountTextWatcher may rewrite this field's text in the middle of an edit.
	EditText sumEditText;
	
	// Upper bound for a custom amount in validateCustomAmount. It is null until onResume sets
	// it from "credit_bill_all".
	BigDecimal maxAmount;
	
	// showError2 shows this label with a message, and hideError empties and hides it before every
	// edit of the amount.
	TextView errorTv;
	
	public BillPaybackFragment(Context context) {
		super(context);
	}
	
	public BillPaybackFragment() {}
	
	// Server-side errors appear as a centred long toast, unlike the inline label that showError2
	// uses for amount checks.
	@Override
	public void showError(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
	    toast.show();
	}
	
	@Override
	public void hideProgress() {
		// getActivity is null once the fragment is detached, so a late callback skips hiding the
		// loading indicator.
		if (getActivity() != null) {
			((CreditPayActivity)getActivity()).hideLoading();
		}
	}
	
	// Checks only that the custom amount is present and non-zero; it is used for bills that are
	// not in installments. For "0.00" the double 0.0 gives a BigDecimal equal to 0.00 under
	// compareTo, which ignores scale, so the zero message is shown. Text that Double.valueOf
	// cannot parse throws NumberFormatException.
	final boolean isAmountValid() {
		boolean isAmountValid = false;
	    String sumStr = sumEditText.getText().toString().trim();
	    if (TextUtils.isEmpty(sumStr)) {
	    	Logger.error("back", "null...");
	    	showError2("请输入金额");
	    } else {
	    	double sum = Double.valueOf(sumStr);
	    	BigDecimal b = new BigDecimal(sum);
	    	if (b.compareTo(new BigDecimal("0.00")) == 0) {
	    		Logger.error("back", "zero...");
	    		showError2("还款金额不能为0");
	    	} else {
	    		isAmountValid = true;
	    	}
	    }
	    return isAmountValid;
	}
	
	// Sends the amount scaled by 100 as a two-decimal string. The flag string is
	// "1|order|period|type" for installment bills (type 1 for the full bill, else 0) and "0|||1" otherwise.
	final void submitPayment() {
		
		// When checkNetwork returns false, no loading indicator is shown and no request is sent.
		if (!checkNetwork(payNowBtn)) {
			return;
		}
		
		if (getActivity() != null) {
			((CreditPayActivity)getActivity()).showLoading();
			
			// The mobile number and the installment flag are read again on every submit, not
			// cached from an earlier one.
			userMobile = helper.getMobile();
			installType = getArguments().getString("credit_bill_install");
			
			//还款总额
			if (!isFullBill) {
				//自定义金额
				double temp = Double.valueOf(sumEditText.getText().toString().trim()) * 100;
				// Converts to cents. "12.34" times 100 gives a double near 1234, and new
				// BigDecimal(double) keeps that exact binary value. setScale(2, ROUND_HALF_UP)
				// then turns it into "1234.00".
				BigDecimal paymentAmount = new BigDecimal(temp);
				paymentAmount = paymentAmount.setScale(2,BigDecimal.ROUND_HALF_UP);
				String sumStr = paymentAmount.toString();
				
				if ("1".equals(installType)) {
					//为分期账单
					installOrderNo = getArguments().getString("credit_bill_install_orderno");
					installNo = getArguments().getString("credit_bill_install_installno");
					//全额为1，本金为0
					payTypeFlag = isFullBill?"1":"0";
					// In this custom-amount branch the last field is always "0". The full-bill
					// branch below puts payTypeFlag there instead.
					installParam = "1" + "|" + installOrderNo + "|" + installNo + "|" + "0";
					service.requestCreditLineByContext(context, userMobile, sumStr, installParam, this);
				} else {
					//不为分期账单
					//还款类型，不分期/分期|订单|期号|还款类型（0—本金 1—全款）
					String typeFlag = "0|||1";
					service.requestCreditLineByContext(context, userMobile, sumStr, typeFlag, this);
				}
				
			} else {
				//全部还款
				double temp = Double.valueOf(totalAmountTv.getText().toString()) * 100;
				// The full amount is parsed back from totalAmountTv, which onResume filled from
				// "credit_bill_all", and is scaled to cents the same way as the custom amount.
				BigDecimal paymentAmount = new BigDecimal(temp);
				paymentAmount = paymentAmount.setScale(2,BigDecimal.ROUND_HALF_UP);
				String sumStr = paymentAmount.toString();
				
				if ("1".equals(installType)) {
					//为分期账单
					installOrderNo = getArguments().getString("credit_bill_install_orderno");
					installNo = getArguments().getString("credit_bill_install_installno");
					//全额为1，本金为0
					payTypeFlag = isFullBill?"1":"0";
					// isFullBill is true in this branch, so payTypeFlag is "1". For example, order
					// "A1" and period "3" give "1|A1|3|1".
					installParam = "1" + "|" + installOrderNo + "|" + installNo + "|" + payTypeFlag;
					
					service.requestCreditLineByContext(context, userMobile, sumStr, installParam, this);
				} else {
					//不为分期账单
					//还款类型，不分期/分期 订单  期号  还款类型（0—本金 1—全款）
					String typeFlag = "0|||1";
					service.requestCreditLineByContext(context, userMobile, sumStr, typeFlag, this);
				}
				
			}
		}
	}
	
	// Shows an amount-check message in the inline label rather than as a toast.
	private void showError2(String text) {
		errorTv.setVisibility(View.VISIBLE);
		errorTv.setText(text);
	}
	
	final void hideError() {
		errorTv.setText("");
		errorTv.setVisibility(View.GONE);
	}
	
	// Validates a custom amount for installment bills and returns true whenever the full bill is
	// chosen. The checks run in order: empty, more than one ".", a trailing ".", above maxAmount,
	// then zero. The first failure shows its message and returns false; for example "1.2.3" fails
	// the second check and "12." fails the third. The dot checks come before new BigDecimal, which
	// would throw NumberFormatException on "1.2.3".
	final boolean validateCustomAmount() {
		boolean validated = false;
		 if (!isFullBill) {
			 String sumStr = sumEditText.getText().toString().trim();
			 if (TextUtils.isEmpty(sumStr)) {
				 Logger.error("back", "null");
				 showError2("请输入金额");
				 return validated;
			}
			
			if (sumStr.indexOf(".") != sumStr.lastIndexOf(".")) {
				Logger.error("back", "error  1");
				showError2("请输入正确金额");
				return validated;
			}
			
			if (sumStr.lastIndexOf(".") == sumStr.length() - 1) {
				Logger.error("back", "format error 1");
				showError2("请输入正确金额如:12.34");
				return validated;
			}
			
			BigDecimal sum = new BigDecimal(sumStr);
			
			// BigDecimal.compareTo returns 1 only when sum is larger, so an amount equal to
			// maxAmount passes. maxAmount must already be set by onResume.
			if (sum.compareTo(maxAmount) ==  1) {
				Logger.error("back", "sum error 1");
				showError2("只还本期账单金额即可");
				return validated;
			}
			
			double temp = Double.valueOf(sumStr);
			BigDecimal value = new BigDecimal(temp);
			if (value.compareTo(new BigDecimal("0.00")) == 0) {
				Logger.error("back", "zero error 1");
				showError2("还款金额不能为0");
				return validated;
			}
		}
		 return true;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host.setTitle(R.string.credit_title_payback_bill);
		View view = inflater.inflate(R.layout.wopay_credit_pay_bill, null);
		errorTv = (TextView) view.findViewById(R.id.credit_payback_custom_err_tv);
		switchImage = (ImageView) view.findViewById(R.id.credit_payback_line_iv);
		customLayout = (RelativeLayout)view.findViewById(R.id.credit_pay_back_custom_rl);
		paybackDayTv = (TextView) view.findViewById(R.id.pay_back_day_tv);
		extraChargeTv = (TextView) view.findViewById(R.id.credit_bill_extra_charge_tv);
		capitalTv = (TextView) view.findViewById(R.id.credit_bill_capital_tv);
		interestTv = (TextView) view.findViewById(R.id.credit_bill_interest_tv);
		sumEditText = (EditText) view.findViewById(R.id.credit_pay_bill_sum_et);
		clearImage = (ImageView) view.findViewById(R.id.credit_pay_bill_clear_iv);
		// Each helper listener gets this fragment and touches its fields directly, so every field
		// it uses must be assigned here before the view is returned.
		clearImage.setOnClickListener(new AmountClearClickListener(this));
		sumEditText.addTextChangedListener(new AmountTextWatcher(this));
		payNowBtn = (Button) view.findViewById(R.id.credit_bill_payback_now_btn);
		payNowBtn.setOnClickListener(new PayButtonClickListener(this));
		totalAmountTv = (TextView) view.findViewById(R.id.credit_payback_line_tv);
		switchImage.setOnClickListener(new BillSwitchClickListener(this));
		return view;
	}

	// Set from key "201101" of each non-empty result and passed on to CreditPayWebActivity.
	String paybackUrl = null;

	@Override
	public void onResult(HashMap<String, String> result) {
		// An empty result map does nothing. Otherwise "201101" gives the payback URL and "201103"
		// an encrypted parameter, which CryptoUtils decrypts before both go to
		// CreditPayWebActivity. The host activity is then finished.
		if (result.size() > 0) {
			paybackUrl = result.get("201101");
			String params = result.get("201103");
			Intent intent = new Intent(this.getActivity(), CreditPayWebActivity.class);
			intent.putExtra("credit_payback_url", paybackUrl);
			intent.putExtra("credit_payback_p1", CryptoUtils.decrypt(params));
			this.startActivity(intent);
			getActivity().finish();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The bill figures are read again on every resume. Charge, interest and the principal from
		// "credit_bill_total_sum" get a 元 suffix. totalAmountTv gets the bare "credit_bill_all"
		// text, because submitPayment parses it back as a number.
		String totalSum = getArguments().getString("credit_bill_total_sum");

		String charge = getArguments().getString("credit_bill_charge");

		String interest = getArguments().getString("credit_bill_interest");

		String backDay = getArguments().getString("credit_bill_backday");

		String allAmount = getArguments().getString("credit_bill_all");
		
		// A null or non-numeric "credit_bill_all" argument throws here.
		maxAmount = new BigDecimal(allAmount);
		
		extraChargeTv.setText(charge + "元");
		capitalTv.setText(totalSum + "元");
		interestTv.setText(interest + "元");
		paybackDayTv.setText(backDay);
		totalAmountTv.setText(allAmount);
		
	}
	
}
