/*
 * Shows one held financial asset, passed in as the "assets" extra, and opens protocol pages from
 * it. onCreate fills the amount, revenue and date views, choosing real or expected revenue by the
 * asset's status, and reformats the 14-digit redeemTime for display. onClick sends something to
 * FinanceProductProtocolActivity under the "protocol" extra: either the product's own protocol
 * value, or a query URL built from the asset plus the account's masked name and ID number. Both
 * click paths read the assets field, which is only set when the extra was present.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.AssetItem;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.UrlBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FinanceAssetsDetailActivity extends FinanceBaseActivity
{
	private final static String TAG = FinanceAssetsDetailActivity.class
			.getSimpleName();
	TextView assetsTv;// 产品收益
	TextView expectedRevenueTitleTv;// 预期收益标题栏
	TextView expectedRevenueTv;// 预期收益或实际收益
	TextView paramLabelTv;// 产品期限或赎回时间Label
	TextView paramContent1Tv;// 产品期限或赎回时间内容
	TextView paramContent2Tv;// 投资方向
	TextView productProtocolTv;// 产品协议Label
	TextView signDateTv;// 电子签约Label
	/**
	 * Set once in onCreate from the intent; it stays null when the extra is missing, and then the
	 * views keep their layout text.
	 */
	AssetItem assets = null;

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// 打开产品协议
		if (v.getId() == R.id.wopay_finance_param3)
		{
			Intent intent = new Intent(FinanceAssetsDetailActivity.this,
					FinanceProductProtocolActivity.class);
			// The product name becomes the protocol page's title; here the protocol extra carries
			// the asset's own protocol value, while the signing branch below puts a built query
			// URL in the same extra.
			intent.putExtra("title", assets.productName);
			intent.putExtra("protocol", assets.protocol);
			startActivity(intent);
		}
		else if (v.getId() == R.id.wopay_finance_param4)
		{
			// 打开电子签约
			SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
					.getDateInstance();
			// The end date (redeemTime) is read as 14 digits, so "20150301093000" is shown as
			// "2015年03月01日". If parsing fails, the raw string is passed on unchanged.
			dateFormat.applyPattern("yyyyMMddHHmmss");
			String dateStr;
			try
			{
				Date date = dateFormat.parse(assets.redeemTime);
				dateFormat.applyPattern("yyyy年MM月dd日");
				dateStr = dateFormat.format(date);
			}
			catch (ParseException e)
			{
				dateStr = assets.redeemTime;
				e.printStackTrace();
			}
			
			// 姓名只保留首字，其余以*代替
			String userName = helper.getAccountInfo().getRealName();
			// Example: a three-character name gives padRight its first character and a target
			// length of 3; the name must be non-empty for substring(0, 1).
			userName = MoneyFormat
					.padRight(userName.substring(0, 1), userName.length(), "*");

			// 证件号只保留前3位和后4位
			String idCardNo = helper.getAccountInfo().getIdNumber();
			// For an 18-character ID the pad length argument is 14. The suffix substring needs at
			// least 4 characters.
			idCardNo = MoneyFormat.padRight(idCardNo.substring(0, 3), idCardNo.length() - 4, "*")
					+ idCardNo.substring(idCardNo.length() - 4, idCardNo.length());
			
			Intent intent = new Intent(FinanceAssetsDetailActivity.this,
					FinanceProductProtocolActivity.class);
			intent.putExtra("title", assets.productName);
			// The query URL carries, in this order, the product id, the fixed value "02", the
			// masked ID and name, the amount, the formatted end date and the asset's serial
			// number.
			String queryUrl = UrlBuilder.buildQueryUrl(FinanceAssetsDetailActivity.this, assets.productId, "02",
					 idCardNo, userName, assets.amount, dateStr, assets.serialNo);
			Logger.error(TAG, queryUrl);
			intent.putExtra("protocol", queryUrl);
			
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.wopay_finance_assets_detail);
		super.onCreate(savedInstanceState);
		assetsTv = (TextView) findViewById(R.id.wopay_finance_assetsTv);
		expectedRevenueTitleTv = (TextView) findViewById(R.id.wopay_finance_expected_revenue_TitleTv);
		expectedRevenueTv = (TextView) findViewById(R.id.wopay_finance_expected_revenueTv);
		paramLabelTv = (TextView) findViewById(R.id.wopay_finance_param1);
		paramLabelTv.setOnClickListener(this);
		paramContent1Tv = (TextView) findViewById(R.id.wopay_finance_param_content1);
		paramContent2Tv = (TextView) findViewById(R.id.wopay_finance_param_content2);
		findViewById(R.id.wopay_finance_param2).setOnClickListener(this);
		productProtocolTv = (TextView) findViewById(R.id.wopay_finance_param3);
		productProtocolTv.setOnClickListener(this);
		signDateTv = (TextView) findViewById(R.id.wopay_finance_param4);
		signDateTv.setOnClickListener(this);
		// getSerializableExtra gives null when no "assets" extra was sent, so the whole fill-in
		// block is skipped.
		assets = (AssetItem) (getIntent().getSerializableExtra("assets"));
		if (assets != null)
		{
			setHeaderTitle(assets.productName);
			assetsTv.setText(assets.amount);
			// status must be non-null here. A status of exactly "REDEEM" shows totalIncome under
			// the real-revenue title with the redeem label; any other value shows income under the
			// expected-revenue title with the end-date label.
			if (assets.status.equals("REDEEM"))
			{
				expectedRevenueTitleTv.setText(R.string.wopay_finance_real_revenue);
				paramLabelTv.setText(R.string.wopay_finance_redeem);
				expectedRevenueTv.setText(assets.totalIncome);
			}
			else
			{
				expectedRevenueTitleTv.setText(R.string.wopay_finance_expected_revenue2);
				paramLabelTv.setText(R.string.wopay_finance_end_date2);
				expectedRevenueTv.setText(assets.income);
			}
			paramContent2Tv.setText(assets.investDirection);
			SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat
					.getDateInstance();
			// This is the same 14-digit parse as the signing branch, but the output is
			// "yyyy.MM.dd", so "20150301093000" shows as "2015.03.01"; text that fails to parse is
			// shown as received.
			dateFormat.applyPattern("yyyyMMddHHmmss");
			try
			{
				Date date = dateFormat.parse(assets.redeemTime);
				dateFormat.applyPattern("yyyy.MM.dd");
				paramContent1Tv.setText(dateFormat.format(date));
			}
			catch (ParseException e)
			{
				paramContent1Tv.setText(assets.redeemTime);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		Logger.error(TAG, "onDestroy");
		onClose();
		super.onDestroy();
	}

	/**
	 * Each of these lifecycle overrides only logs its name under TAG and then calls the base
	 * method.
	 */
	@Override
	protected void onPause()
	{
		Logger.error(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		Logger.error(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onStart()
	{
		Logger.error(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onStop()
	{
		Logger.error(TAG, "onStop");
		super.onStop();
	}
}
