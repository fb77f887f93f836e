/*
 * Routes the order screen's clicks. Back finishes, the address and invoice buttons open their
 * editors for a result, and buy hands off to the activity's payment step.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unicom.wopay.R;

class OrderClickListener implements View.OnClickListener {
    final PurchaseOrderActivity activity;

    OrderClickListener(PurchaseOrderActivity activity) {
        this.activity = activity;
    }
    /**
     * Click操作监听回调
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            activity.finish();
        } else if (v.getId() == R.id.receiptEditBtn) {//收货地址
            //进入收货人数据列表界面
            Intent intent = new Intent(activity,
                    PurchaseReceiverActivity.class);
            // Request code 0 identifies the receiver-list result; the invoice editor uses 1.
            activity.startActivityForResult(intent, 0);

        } else if (v.getId() == R.id.invoiceEditBtn) {//发票
            Bundle bundle = new Bundle();
            // The current invoice is sent under the key invoice, so the editor receives the
            // existing choices.
            bundle.putSerializable("invoice", activity.invoice);
            Intent intent = new Intent(activity,
                    PurchaseInvoiceActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.buyBtn) {
            //马上抢购
            activity.goToPay();
        }
    }
}
