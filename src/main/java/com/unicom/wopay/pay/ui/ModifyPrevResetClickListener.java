/*
 * On click, moves from ModifyBarpayPassPrevActivity to ResetPassActivity.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到重置密码界面
 */
class ModifyPrevResetClickListener implements View.OnClickListener {

	final ModifyBarpayPassPrevActivity activity;
	
	ModifyPrevResetClickListener(ModifyBarpayPassPrevActivity scanActivity){
		activity = scanActivity;
	}
	
	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity,ResetPassActivity.class);
			
		activity.startActivity(intent);
		
		// Finishing after startActivity removes this screen from the back stack, so Back from the
		// reset screen does not return here.
		activity.finish();
	}

}
