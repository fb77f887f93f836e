/*
 * Click listener that BaseDialog sets on its wopay_main_layout view. It hides the soft keyboard,
 * using the input method service from the dialog's context and the clicked view's window token.
 */
package com.unicom.wopay.base;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final BaseDialog dialog;

    HideKeyboardClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
	public void onClick(View v) {
	   InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE);
	   imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	 }
}
