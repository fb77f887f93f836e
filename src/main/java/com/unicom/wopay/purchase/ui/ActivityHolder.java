/*
 * Holds a fixed reference to a PurchaseOrderPayActivity, set once at construction.
 */
package com.unicom.wopay.purchase.ui;

class ActivityHolder {
    final PurchaseOrderPayActivity activity;

    ActivityHolder(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
}
