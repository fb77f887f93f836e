/*
 * Single-method callback that receives an integer index on change.
 */
package com.unicom.wopay.callback;

public interface OnIndexChangedListener {
	public void onIndexChanged(int index);
}
