/*
 * Removes the owning WindowToast's view when run, as posted by its show method.
 */
package com.unicom.wopay.utils.widget;

class WindowToastHider implements Runnable {
	final WindowToast owner;

	WindowToastHider(WindowToast windowToast) {
		owner = windowToast;
	}

	@Override
	public void run() {
		owner.cancel();
	}
}
