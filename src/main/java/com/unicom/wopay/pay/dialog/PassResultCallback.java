/*
 * Receives the password dialog's outcome; PassResponseListener passes an empty string on success.
 */
package com.unicom.wopay.pay.dialog;

public interface PassResultCallback {
    void onPassResult(String result);
}
