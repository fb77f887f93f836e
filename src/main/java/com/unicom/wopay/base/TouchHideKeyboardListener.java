/*
 * Touch listener on BaseActivity's main layout that hides the soft keyboard whenever a view holds
 * focus. It returns hideSoftInputFromWindow's result, so a touch is consumed only when the
 * keyboard was actually hidden. Otherwise false lets the touch continue to other handlers.
 */
package com.unicom.wopay.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class TouchHideKeyboardListener implements View.OnTouchListener {
    final BaseActivity activity;

    TouchHideKeyboardListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onTouch(View v, MotionEvent event) {
	   if (activity.getCurrentFocus() != null) {
		   InputMethodManager imm = (InputMethodManager) activity
				   .getSystemService(Context.INPUT_METHOD_SERVICE);
		   return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	   }
	   return false;
	 }
}
