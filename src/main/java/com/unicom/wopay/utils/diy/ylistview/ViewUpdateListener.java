/*
 * Declares one callback, onUpdate, which receives a RefreshableView.
 */
package com.unicom.wopay.utils.diy.ylistview;

public interface ViewUpdateListener {
	 void onUpdate(RefreshableView View);
}
