/*
 * Mirrors the invoice switch onto the invoice's selected flag and shows the invoice detail layout
 * only while the switch is on. That flag later decides whether submit validates.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;

import com.unicom.wopay.utils.widget.OnCheckChangeListener;

class InvoiceSwitchListener implements OnCheckChangeListener {
    final PurchaseInvoiceActivity activity;

    InvoiceSwitchListener(PurchaseInvoiceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCheckChanged(boolean isCheck) {
        activity.invoice.setSelected(isCheck);
        if (isCheck) {
            activity.invoiceLayout.setVisibility(View.VISIBLE);
        } else {
            activity.invoiceLayout.setVisibility(View.GONE);
        }
    }
}
