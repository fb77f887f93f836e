/*
 * Callback carrying a new boolean checked state, used by SlipButton.
 */
package com.unicom.wopay.utils.widget;

public interface OnCheckChangeListener {
    public void onCheckChanged(boolean isCheck) ;
}
