/*
 * Shows a bonus amount passed as a FundNews extra and handles its submit button. A user whose
 * real-name state is "1" gets a network check and then a bonus query for their account number. Any
 * other user is sent to the card-check page with the bonus attached. Result codes from pages it
 * opens either finish this page (39321) or retry the submit (39320). loadBonusDetail queues a
 * second, bank-list query for the same account number, but nothing in this file calls it.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.finance.model.BonusProduct;
import com.unicom.wopay.finance.model.FundNews;
import com.unicom.wopay.utils.AppConfig;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;

import java.util.ArrayList;

public class FinanceMammonBonusActivity extends FinanceBaseActivity {

	static final String TAG = FinanceMammonBonusActivity.class.getSimpleName();
	public TextView amountView;
	public FundNews bonus ;
	ArrayList<BankCard> bankList = new ArrayList<BankCard>();
	private ArrayList<BonusProduct> products = new ArrayList<BonusProduct>();
	BonusProduct product = new BonusProduct();
	double amount = 0 ;

	private void loadBonus() {
		onOpen();
		String url = UrlBuilder.getTestCxb01Url(this);
		String body = XmlRequestBuilder.buildCxb01Request(
				this,
				helper.getAccountNo());
		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				body, 
				new BonusResponseListener(this), 
				new BonusRequestErrorListener(this));			
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}	

	final void loadBonusDetail() {
		onOpen();
		String url = UrlBuilder.getTestCxb06Url(this);
		String body = XmlRequestBuilder.buildCxb06Request(
				this,
				helper.getAccountNo());
		XmlRequest request = new XmlRequest(this, 
				Request.Method.POST, 
				url, 
				body, 
				new BonusBankListResponseListener(this), 
				new BonusRequestErrorHandler(this));			
		MyApplication.getInstance().addToRequestQueue(request, TAG);
	}		

	public void submitBonus() {
		// Only state "1" goes on to the network request; every other state opens the card-check
		// page with the bonus extra.
		if(helper.getAccountInfo().getRealNameState().equals("1"))
		{
			if(!SystemUtils.isNetworkAvailable(this)){
				showToast(getString(R.string.wopay_comm_network_not_connected));
				return;
			}
			this.loadBonus();
		}
		else	
		{
			Intent intent = new Intent(this,FinanceMammonBankCardNoCheckActivity.class);
			intent.putExtra("bonus", bonus);
			this.startActivity(intent);
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The two result codes are checked separately, and 39321 calls finish without returning,
		// so super.onActivityResult still runs.
		if(resultCode == 39321){
			finish();
		}
		// 39320 repeats the submit, so the real-name state and the network are checked again.
		if(resultCode == 39320)
		{
			submitBonus();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.wopay_finance_bonus_submitBtn){
			this.submitBonus();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.wopay_finance_mammon_get_bonus);

		super.onCreate(savedInstanceState);
		this.initHeader(R.string.wopay_finance_mammon_supermarket);
		// Sets the shared sourcePage to the bonus channel each time this page is created.
		AppConfig.sourcePage = AppConfig.CHANNEL_BONUS;
		amountView = (TextView)this.findViewById(R.id.wopay_finance_bonus_amountTv);
		this.findViewById(R.id.wopay_finance_bonus_submitBtn).setOnClickListener(this);
		bonus = (FundNews) getIntent().getSerializableExtra("bonus");
		if(bonus!=null)
		{
			// The value in bonus.link is formatted to decimals and shown after a ￥ sign; with no
			// bonus extra, the amount view keeps its layout text.
			amountView.setText("￥"+MoneyFormat.formatAmountDecimals(bonus.link));			
		}
	}	
}
