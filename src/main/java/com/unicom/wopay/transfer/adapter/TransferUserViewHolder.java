/*
 * Caches a row's info TextView, reused while its row view is recycled.
 */
package com.unicom.wopay.transfer.adapter;

import android.widget.TextView;

class TransferUserViewHolder {

    TextView userInfoText;

}
