/*
 * Callback told which of two countdown kinds has just run out.
 */
package com.unicom.wopay.purchase.adapter;

public interface CountdownListener {
    public static final int ACTION_FINISH = 0;
    public static final int ACTION_BUY_NOW = 1;
    public void onCountdownFinished(int action);
}
