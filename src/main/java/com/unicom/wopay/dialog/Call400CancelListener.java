/*
 * Click handler that closes the Call400Dialog it was built with; Call400Dialog attaches it to its
 * cancel button.
 */
package com.unicom.wopay.dialog;

import android.view.View;

class Call400CancelListener implements View.OnClickListener {

	final Call400Dialog dialog;

	Call400CancelListener(Call400Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		dialog.dismiss();
	}
	
}
