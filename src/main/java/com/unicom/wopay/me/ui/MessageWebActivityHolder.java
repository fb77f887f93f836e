/*
 * Keeps a final reference to the MessageWebActivity given at construction.
 */
package com.unicom.wopay.me.ui;

class MessageWebActivityHolder {

	final MessageWebActivity activity;
	
	MessageWebActivityHolder(final MessageWebActivity activity){
		this.activity = activity;
	}
	
}
