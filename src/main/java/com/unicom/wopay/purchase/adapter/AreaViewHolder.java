/*
 * Caches a row's area-name TextView so recycled rows skip a lookup.
 */
package com.unicom.wopay.purchase.adapter;

import android.widget.TextView;

class AreaViewHolder {

    public TextView areaName;
    
}
