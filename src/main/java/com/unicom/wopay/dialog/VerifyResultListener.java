/*
 * Callbacks the context of VerifyPasswordDialog must implement; one of them runs after a correct
 * password, chosen by the action.
 */
package com.unicom.wopay.dialog;

public interface VerifyResultListener {
	
	public void onClose();
	public void onOpen();

}
