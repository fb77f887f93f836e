/*
 * Caches the row's name TextView, so BankCardAdapter does not look it up again on recycled rows.
 */
package com.unicom.wopay.withdraw.adapter;

import android.widget.TextView;

class BankItemHolder {

   TextView nameView;

}
