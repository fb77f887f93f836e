/*
 * Edits the invoice choice carried in the "invoice" extra as a SelectableOption: onCreate mirrors
 * its selected flag on the slip button and, when selected, marks the matching title and content
 * checkboxes and shows the company name field for a company title. Clicks on every control go to
 * one shared InvoiceClickListener and switch changes to InvoiceSwitchListener, both wired in
 * onOpen. The back key returns through onClose, which writes the edited option back as the
 * activity result.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.base.BaseActivity;
import com.unicom.wopay.purchase.model.SelectableOption;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.widget.MyEditText;
import com.unicom.wopay.utils.widget.SlipButton;

public class PurchaseInvoiceActivity extends BaseActivity {

	private static final String TAG = PurchaseInvoiceActivity.class
			.getSimpleName();

	SelectableOption invoice;

	Button backButton;
	SlipButton slipButton;
	LinearLayout invoiceLayout;
	TextView personalTab;
	TextView companyTab;
	MyEditText companyEdit;
	TextView detailTab;
	TextView lifeTab;
	TextView errorTips;
	Button submitButton;

	Handler handler = new Handler();

	UserSession progressHelper = null;

	View.OnClickListener clickListener = new InvoiceClickListener(this);

	/**
	 * Sets the text first, then hides the tips view for a null or empty message and shows it
	 * otherwise.
	 */
	final void showError(String msg) {
		errorTips.setText(msg);
		if (TextUtils.isEmpty(msg)) {
			errorTips.setVisibility(View.GONE);
		} else {
			errorTips.setVisibility(View.VISIBLE);
		}
	}

	final void onClose() {
		// The company field's text is stored as the value even when the personal title is chosen
		// and the field is hidden. The option goes back under the same "invoice" key with result
		// code 100, which the calling screen receives in its result callback.
		invoice.setValue(companyEdit.getText().toString());
		Bundle bundle = new Bundle();
		bundle.putSerializable("invoice", invoice);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		PurchaseInvoiceActivity.this.setResult(100, intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			// Only the first back-key press returns the result; consuming the event keeps the
			// default back handling from finishing without one.
			this.onClose();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.wopay_purchase_invoice);
		super.onCreate(savedInstanceState);
		progressHelper = new UserSession(this);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			invoice = (SelectableOption) bundle.getSerializable("invoice");
		}

		backButton = (Button) this.findViewById(R.id.backBtn);
		slipButton = (SlipButton) this.findViewById(R.id.needSlip);
		invoiceLayout = (LinearLayout) this.findViewById(R.id.hasInvoiceLay);
		personalTab = (TextView) this.findViewById(R.id.personalTv);
		companyTab = (TextView) this.findViewById(R.id.companyTv);
		companyEdit = (MyEditText) this.findViewById(R.id.companyEdt);
		detailTab = (TextView) this.findViewById(R.id.detailTv);
		lifeTab = (TextView) this.findViewById(R.id.lifeTv);
		errorTips = (TextView) this.findViewById(R.id.errorTipsTV);
		submitButton = (Button) this.findViewById(R.id.submitBtn);

		// invoice must be present in the extras, since it is used here without a null check; when
		// it is not selected the invoice layout keeps its layout-file visibility.
		slipButton.setCheck(invoice.isSelected());

		if (invoice.isSelected()) {
			invoiceLayout.setVisibility(View.VISIBLE);
			// Only the two exact title strings change the checkboxes; any other title leaves the
			// layout defaults, and a null title or remark throws here.
			if (invoice.getTitle().equals("个人")) {
				personalTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_checked, 0);
				companyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_unchecked, 0);
				companyEdit.setVisibility(View.GONE);
			} else if (invoice.getTitle().equals("单位")) {
				personalTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_unchecked, 0);
				companyTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_checked, 0);
				companyEdit.setVisibility(View.VISIBLE);
				// Restores the previously entered company name for a company title.
				companyEdit.setText(invoice.getValue());
			}
			if (invoice.getRemark().equals("明细")) {
				detailTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_checked, 0);
				lifeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_unchecked, 0);
			} else if (invoice.getRemark().equals("生活用品")) {
				lifeTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_checked, 0);
				detailTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.wopay_checkbox_unchecked, 0);
			}
		}

		this.onOpen();
	}

	public void onOpen() {
		backButton.setOnClickListener(clickListener);
		personalTab.setOnClickListener(clickListener);
		companyTab.setOnClickListener(clickListener);
		companyEdit.setOnClickListener(clickListener);
		detailTab.setOnClickListener(clickListener);
		lifeTab.setOnClickListener(clickListener);
		submitButton.setOnClickListener(clickListener);
		slipButton.setOnCheckChangeListener(new InvoiceSwitchListener(this));
	}

}
