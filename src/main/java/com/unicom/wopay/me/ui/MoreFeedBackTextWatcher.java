/*
 * Watches the feedback form and keeps the remaining-characters counter, the clear icon and the
 * submit button in step with the field contents.
 */
package com.unicom.wopay.me.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class MoreFeedBackTextWatcher implements TextWatcher {

	final MoreFeedBackActivity activity;
	
	MoreFeedBackTextWatcher(final MoreFeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The count is 150 minus the current length, so 20 characters show "130".
		activity.countView.setText(""+(150-activity.feedbackEdit.getText().toString().length()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if( TextUtils.isEmpty(activity.feedbackEdit.getText().toString())){
			activity.clearImage.setVisibility(View.GONE);
		} else {
			activity.clearImage.setVisibility(View.VISIBLE);
		}
		// Submit is enabled only when both the feedback field and the mobile field are non-empty;
		// both are read from the fields, not from s.
		if(TextUtils.isEmpty(activity.feedbackEdit.getText().toString())||TextUtils.isEmpty(activity.mobileEdit.getText().toString())){
			activity.submitButton.setEnabled(false);
		}else{
			activity.submitButton.setEnabled(true);
		}
	}

}
