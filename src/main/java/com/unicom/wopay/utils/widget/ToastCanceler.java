/*
 * Cancels the toast currently held in ToastUtil.toast when run.
 */
package com.unicom.wopay.utils.widget;

final class ToastCanceler implements Runnable {
    @Override
    public void run() {
        ToastUtil.toast.cancel();
    }
}
