/*
 * Caches a receiver row's four views so recycled rows skip lookups.
 */
package com.unicom.wopay.purchase.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ReceiverViewHolder {

    public TextView name;
    public TextView phone;
    public TextView address;
    public ImageView editButton;
    
}
