/*
 * Keeps a final reference to the MoreLinkWebActivity given at construction.
 */
package com.unicom.wopay.me.ui;

class MoreLinkWebActivityHolder {

	final MoreLinkWebActivity activity;
	
	MoreLinkWebActivityHolder(final MoreLinkWebActivity activity){
		this.activity = activity;
	}
	
}
