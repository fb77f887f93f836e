/*
 * Shows the real-name identification layout; it sets the content view before super.onCreate and
 * adds no listeners or data.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.wopay.R;

public class FoundationRealNameIdentifyActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.wopay_foundation_realname_identification);
		super.onCreate(savedInstanceState);

	}

}
