/*
 * Lets a fragment push another fragment and set the title from a string resource id.
 */
package com.unicom.wopay.creditpay.ui;

import android.support.v4.app.Fragment;

public interface CreditPageHost {

	void pushFragment(Fragment fragment);
	
    void setTitle(int id);
}
