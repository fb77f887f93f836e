package com.unicom.wopay.wallet.view.diy;

import android.view.View;
import android.widget.AdapterView;

/**
 * 网格点击事件
 */
public interface OnGridItemClickListener {
    /**
     * 网格点击事件
     */
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id);
}
