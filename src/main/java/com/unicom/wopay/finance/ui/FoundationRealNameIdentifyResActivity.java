/*
 * Displays the real-name identification result layout, setting the content view and then calling
 * super.onCreate with no listeners or data.
 */
package com.unicom.wopay.finance.ui;

import android.app.Activity;
import android.os.Bundle;

import com.unicom.wopay.R;

/**
 * 实名认证结果页面
 */
public class FoundationRealNameIdentifyResActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.wopay_foundation_realname_identification_res);
		super.onCreate(savedInstanceState);

	}
}
