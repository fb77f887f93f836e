/*
 * Shows a fixed placeholder layout and takes no input; several other screens in this package open
 * it as their target.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.wopay.R;

public class FoundationTempPageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.wopay_foundation_page_temp);
		super.onCreate(savedInstanceState);
	
	}
	
}
