/*
 * Shows the outcome of a fund purchase as an image, a message, a reason, a time line and a button.
 * onCreate sets the layout, lets the base class set up the header, finds the views, then builds a
 * ProductSummary through buildResult and copies its fields into the views. The ProductSummary
 * fields are reused as display text: name is the headline, amount the reason, yieldRate the time
 * line, status an image resource and risk the button label. The button closes the page, and the
 * lifecycle callbacks only log.
 */
package com.unicom.wopay.finance.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.ProductSummary;
import com.unicom.wopay.utils.Logger;

public class FoundationPurchaseResultActivity extends FinanceBaseActivity {
	private static final String TAG = FoundationPurchaseResultActivity.class
			.getSimpleName();
	private TextView resultText, reasonText, timeText;
	private Button knowButton;
	private ImageView resultImage;

	/*
	 * 封装构造数据
	 */
	public ProductSummary buildResult() {
		// The kind is read from a fresh object without being set here, so the branch taken depends
		// on the kind a new ProductSummary reports. A kind other than 0 or 1 leaves every field as
		// constructed.
		ProductSummary result = new ProductSummary();
		Resources resources = getResources();
		if (result.getKind() == 0) {// 成功
			result.setName(resources
					.getString(R.string.wopay_foundation_investmoney_sussessMes));
			result.setAmount(resources
					.getString(R.string.wopay_foundation_investmoney_sussessMesDes));
			// The time line is the time prefix string followed by the detail string.
			result.setYieldRate(resources
					.getString(R.string.wopay_foundation_investmoney_sussessTime)
					+ resources
							.getString(R.string.wopay_foundation_investmoney_sussessTime_detail));
			result.setStatus(R.drawable.wopay_finance_success);
			result.setRisk(resources
					.getString(R.string.wopay_foundation_money_ok));
		} else if (result.getKind() == 1) {// 失败
			result.setName(resources
					.getString(R.string.wopay_foundation_investmoney_failMes));
			result.setAmount(resources
					.getString(R.string.wopay_foundation_investmoney_failReson)
					+ resources
							.getString(R.string.wopay_foundation_investmoney_failReson_detail));
			// A failure has no time text, so an empty string is passed and the time view shows
			// nothing.
			result.setYieldRate("");
			result.setStatus(R.drawable.wopay_finance_failed);
			result.setRisk(resources
					.getString(R.string.wopay_foundation_money_ok));
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Any click on a view using this listener runs the base handling and then closes the page.
		super.onClick(v);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ProductSummary result = new ProductSummary();
		setContentView(R.layout.wopay_foundation_purchase_result);
		super.onCreate(savedInstanceState);
		// 为头布局设置数据
		initHeader(0);
		timeText = (TextView) findViewById(R.id.wopay_foundation_purchase_timeTv);
		resultText = (TextView) findViewById(R.id.wopay_foundation_purchase_resultTv);
		reasonText = (TextView) findViewById(R.id.wopay_foundation_purchase_reasonTv);
		knowButton = (Button) findViewById(R.id.wopay_foundation_iknowBtn);
		resultImage = (ImageView) findViewById(R.id.wopay_foundation_purchase_resultImg);
		// 构造数据，为表格设置数据
		result = buildResult();
		// 设置显示的数据
		reasonText.setText(result.getAmount());
		resultText.setText(result.getName());
		timeText.setText(result.getYieldRate());

		// The image is set only when the kind is not -1; otherwise the image from the layout
		// stays.
		if (result.getKind() != -1) {
			resultImage.setImageResource(result.getStatus());
		}
		knowButton.setText(result.getRisk());
		knowButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Logger.error is used to trace each lifecycle step.
		Logger.error(TAG, "onDestroy");
		// onClose runs before super.onDestroy.
		onClose();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
