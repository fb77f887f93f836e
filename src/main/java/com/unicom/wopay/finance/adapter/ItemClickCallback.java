package com.unicom.wopay.finance.adapter;

import android.view.View;

/**
 * Receives button clicks from MainListAdapter. In the five-button layout the view's tag holds the
 * item index.
 */
public interface ItemClickCallback      
{
    /**
     * 回调函数
     * @param v 触发该回调的view
     */
    public void click(View v);
}
