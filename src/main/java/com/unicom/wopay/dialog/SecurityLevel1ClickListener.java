/*
 * Click handler for the SecurityLevel1Dialog button that opens the screen matching the dialog's
 * action type: "pay" opens the pay-password change, "login" the login-password change and
 * "account" the safe account screen. Any other value, null included, does nothing, and the dialog
 * stays open in every case.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.view.View;

import com.unicom.wopay.account.ui.NewSafeAccountActivity;
import com.unicom.wopay.account.ui.SafeUpdateLoginPassActivity;
import com.unicom.wopay.account.ui.SafeUpdatePayPassActivity;

class SecurityLevel1ClickListener implements View.OnClickListener {

	final SecurityLevel1Dialog dialog;
	
	SecurityLevel1ClickListener(SecurityLevel1Dialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		
		if("pay".equals(dialog.actionType)){
			//调到的是修改支付密码页面
			Intent intent = new Intent(dialog.context, SafeUpdatePayPassActivity.class);
			dialog.context.startActivity(intent);
		}
		
		if("login".equals(dialog.actionType)){
			Intent intent = new Intent(dialog.context, SafeUpdateLoginPassActivity.class);
			dialog.context.startActivity(intent);
		}
		
		if("account".equals(dialog.actionType)){
			
			Intent intent = new Intent(dialog.context, NewSafeAccountActivity.class);
			dialog.context.startActivity(intent);
		}
	}
	
}
