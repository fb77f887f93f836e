/*
 * Single-method hook that tells a caller some work finished, carrying no result.
 */
package com.unicom.wopay.pay.dialog;

public interface Callback {
    void onCompleted();
}
