package com.unicom.wopay.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class Call400CallListener implements View.OnClickListener {

	final Call400Dialog dialog;

	Call400CallListener(Call400Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		// Dials the service hotline at once, as the hotline dialog of the more screen does.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100"));
		dialog.context.startActivity(intent);
		dialog.dismiss();
	}
	
}
