/*
 * Plain holder for one product list row. The adapter reference is fixed at construction, and every
 * view field starts null until it is assigned from outside this class.
 */
package com.unicom.wopay.finance.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Row views for FinanceProductAdapter, found once at inflation and kept in the row tag.
 */
class ProductViewHolder {
	final FinanceProductAdapter adapter;
	/**
	 * Two ad slots, each with a name and a yield view, share the row with the assets summary and
	 * the regular product views.
	 */
	RelativeLayout adLayout1 = null;
	RelativeLayout adLayout2 = null;
	RelativeLayout assetsLayout = null;
	LinearLayout productItemLayout = null;
	View divider = null;
	TextView adNameView1 = null;
	TextView adYieldView1 = null;
	TextView adNameView2 = null;
	TextView adYieldView2 = null;
	TextView totalAssetsView = null;
	ImageView bonusImage = null;
	TextView productNameView = null;
	TextView yieldTitleView = null;
	TextView yieldView = null;
	TextView dueTimeView = null;
	TextView collectedAmountView = null;
	TextView statusView = null;

	ProductViewHolder(FinanceProductAdapter adapter) {
		this.adapter = adapter;
	}
}
