/*
 * Receives the clicks that ProductTopicAdapter forwards from each row's make-money button; the
 * view's tag holds the row position.
 */
package com.unicom.wopay.finance.adapter;

import android.view.View;

public interface ProductClickListener {
    void click(View v);
 }
