/*
 * Opens the goods detail screen for a tapped list item, passing the goods and the current tab
 * index in a bundle.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.unicom.wopay.purchase.model.FlashSaleGoods;
import com.unicom.wopay.utils.Logger;

class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
    final PurchaseActivity activity;

    PurchaseItemClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Logger.error(PurchaseActivity.TAG, "position=" + position);
        // The adapter index is the list position minus one, so position 1 maps to goods 0.
        FlashSaleGoods dataBean = activity.adapter
                .getGoodsAt(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", dataBean);
        // The tab index is one of 0, 1 or 2, matching the history, now and future tabs.
        bundle.putInt("purchaseType", activity.tabIndex);
        Intent intent = new Intent(activity,
                PurchaseGoodsDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
