/*
 * Opens FinanceMammonBonusActivity with the adapter's bonus under the "bonus" extra when tapped.
 * It reads the bonus at click time and does nothing while it is null.
 */
package com.unicom.wopay.finance.adapter;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.finance.ui.FinanceMammonBonusActivity;

class BonusClickListener implements View.OnClickListener {
    final FinanceProductAdapter adapter;
    BonusClickListener(FinanceProductAdapter adapter) {
    	this.adapter = adapter;
    }

	@Override
	public void onClick(View v) {
	
		if (adapter.bonus != null) {
			Intent intent = new Intent(adapter.context, FinanceMammonBonusActivity.class);
			intent.putExtra("bonus", adapter.bonus);
			adapter.context.startActivity(intent);
		}
	}
}
