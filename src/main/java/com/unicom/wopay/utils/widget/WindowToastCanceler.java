/*
 * Runs cancel on the WindowToast held in the static WindowToast.toast field.
 */
package com.unicom.wopay.utils.widget;

final class WindowToastCanceler implements Runnable {
    @Override
    public void run() {
        WindowToast.toast.cancel();
    }
}
