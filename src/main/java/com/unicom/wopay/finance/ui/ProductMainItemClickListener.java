/*
 * Routes taps on the product list. An empty product name at position 1 opens the assets screen; a
 * name equal to the little-fund string opens the fund account screen; any other row opens product
 * detail. For the fund and detail screens, a logged-out user gets showDimDialog with the intent
 * and target class name instead of a direct start.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;

class ProductMainItemClickListener implements AdapterView.OnItemClickListener {
	private final FinanceProductMainActivity activity;

	ProductMainItemClickListener(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// position runs one ahead of the productList index, so position 1 is productList[0], where
		// the logged-in pinning step puts the nameless assets entry.
		if (TextUtils.isEmpty(activity.productList.get(position - 1).productName)
				&& position == 1) {
			Intent intent = new Intent(activity,
					FinanceMyAssetsActivity.class);
			// The whole cachedProducts list is passed, not just the tapped entry.
			intent.putExtra("product", activity.cachedProducts);
			activity.startActivity(intent);
		} else if (activity.productList.get(position - 1).productName.equals(activity
				.getResources().getString(R.string.wopay_finance_little_fund))) {
			// 小金库
			Intent intent = new Intent(activity,
					FinanceMammonAccountActivity.class);
			MyApplication.userId = FinanceProductMainActivity.class
					.getName();
			if (!activity.helper.isLoggedIn())
				activity.showDimDialog(intent,
						FinanceMammonAccountActivity.class.getName());
			else
				activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity,
					FinanceProductDetailActivity.class);
			intent.putExtra("product", activity.productList.get(position - 1));
			// lastPage travels with the product so the detail screen receives the page count.
			intent.putExtra("totalPage", activity.lastPage);
			if (!activity.helper.isLoggedIn()) {
				// The tapped product is stored in the static MyApplication.financeManager only on
				// the logged-out path, before the dialog is shown.
				MyApplication.financeManager = activity.productList
						.get(position - 1);
				activity.showDimDialog(intent,
						FinanceProductDetailActivity.class.getName());
			} else
				activity.startActivity(intent);
		}

	}
}
