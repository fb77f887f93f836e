/*
 * Hides FoundationTopicActivity's errorView with GONE when the attached animation ends, so the
 * view no longer takes layout space. Start and repeat events are ignored.
 */
package com.unicom.wopay.finance.ui;

import android.view.View;
import android.view.animation.Animation;

class TopicAnimationListener implements Animation.AnimationListener {

	TopicAnimationListener(FoundationTopicActivity arg0) {
		activity = arg0;
	}
	final FoundationTopicActivity activity;

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.errorView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}
}
