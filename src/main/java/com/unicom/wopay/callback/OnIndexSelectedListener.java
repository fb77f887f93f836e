/*
 * Single-method callback that receives the integer index of a selection.
 */
package com.unicom.wopay.callback;

public interface OnIndexSelectedListener {
	public void onIndexSelected(int index);
}
