/*
 * Callback that receives the purchase list rows' click events.
 */
package com.unicom.wopay.finance.adapter;

import android.view.View;

public interface PurchaseClickListener {
    public void click(View view);
}
