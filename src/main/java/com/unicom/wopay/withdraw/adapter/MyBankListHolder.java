/*
 * Caches a card row's bank name, card number and delete views for MyBankListAdapter.
 */
package com.unicom.wopay.withdraw.adapter;

import android.widget.TextView;

class MyBankListHolder {

    TextView bankNameView;
    TextView cardNoView;
    TextView deleteView;

}
