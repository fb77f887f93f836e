package com.unicom.wopay.pay.dialog;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * @description 获取密钥错误回调
 */
class PasswordKeyErrorListener implements w {
	
	final PasswordDialog dialog;
	
	PasswordKeyErrorListener(PasswordDialog d) {
		dialog = d;
	}

	@Override
	public void onErrorResponse(ac error) {
		String err = o.a(error);
		String errMsg = (String) ErrorMessages.getMessages().get(err);
	}
	
}
