/*
 * Lists the user's bank cards from the "banks" extra, marks the one matching the "bank" extra, and
 * offers a footer link to add a card. Adding a card starts FinanceBankCardNoCheckActivity for a
 * result. A card that activity returns is passed back to this screen's caller in the same "bank"
 * extra, and then this screen closes. Item clicks go to a separate listener built with this
 * activity.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.adapter.BankCardAdapter;
import com.unicom.wopay.finance.model.BankCard;
import com.unicom.wopay.utils.ClickDebounce;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;

import java.util.ArrayList;

public class FinanceBankCardManagerActivity extends FinanceBaseActivity
{

	private ListView bankListView;
	private View footerView;
	ArrayList<BankCard> bankList = null;
	BankCardAdapter bankCardAdapter = null;
	private final static String TAG = FinanceBankCardManagerActivity.class
			.getSimpleName();

	public void initFooterView()
	{
		footerView = getLayoutInflater().inflate(
				R.layout.wopay_finance_bankcard_footview, null);
		footerView.findViewById(R.id.wopay_finance_add_bankCardTv)
				.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK is acted on, and requestCode is not checked. Without data the screen
		// finishes without setting a result; any other result code leaves it open.
		if (resultCode == Activity.RESULT_OK)
		{
			if (data != null)
			{
				BankCard card = (BankCard) data.getSerializableExtra("bank");
				Intent recIntent = getIntent();
				recIntent.putExtra("bank", card);
				setResult(Activity.RESULT_OK, recIntent);
				finish();
			}
			else
			{
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v)
	{
		SystemUtils.hideSoftInput(FinanceBankCardManagerActivity.this, v);
		// The soft keyboard is hidden before the repeated-click check, so even an ignored click
		// hides it.
		if (ClickDebounce.isRepeatedClick())
			return;
		if (v.getId() == R.id.wopay_finance_add_bankCardTv)
		{
			Intent i = new Intent(FinanceBankCardManagerActivity.this,
					FinanceBankCardNoCheckActivity.class);
			// bankList must be non-null here; its size is sent along as "curBankNum".
			i.putExtra("curBankNum", bankList.size());
			i.putExtra("product", getIntent().getSerializableExtra("product"));
			startActivityForResult(i, 0);
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.wopay_finance_bankcard_manager);
		super.onCreate(savedInstanceState);
		initHeader(R.string.wopay_finance_title_sign_bankcard);
		initFooterView();
		BankCard usedBank = (BankCard) getIntent().getSerializableExtra("bank");
		bankList = (ArrayList<BankCard>) getIntent().getExtras()
				.getSerializable("banks");
		if (bankList != null)
		{
			// 标记当前使用的银行卡
			for (int i = 0; i < bankList.size(); i++)
			{
				// Cards are matched by cardTail alone, so two cards ending in the same four digits
				// are both marked with selected 1; usedBank must be non-null whenever the list is.
				if (bankList.get(i).cardTail.equals(usedBank.cardTail))
				{
					bankList.get(i).selected = 1;
				}
				else
				{
					bankList.get(i).selected = 0;
				}
			}
		}
		bankListView = (ListView) findViewById(R.id.wopay_finance_bankcardLv);
		bankCardAdapter = new BankCardAdapter(this, bankList);
		// The footer is added before setAdapter, which older Android versions require for ListView
		// footers.
		bankListView.addFooterView(footerView);
		bankListView.setAdapter(bankCardAdapter);
		bankListView.setOnItemClickListener(new BankCardManagerItemClickListener(this));
		Logger.error(TAG, "bankList size=" + Integer.toString(bankList.size()));
	}
}
