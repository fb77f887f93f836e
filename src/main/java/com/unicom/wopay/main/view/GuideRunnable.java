/*
 * First-launch task: hides the welcome background, shows the guide overlay with its first image,
 * and attaches the tap handler that advances the guide.
 */
package com.unicom.wopay.main.view;

import android.view.View;

import com.unicom.wopay.R;

class GuideRunnable implements Runnable {
    final WelcomeActivity welcomeActivity;

    GuideRunnable(WelcomeActivity wa) {
        welcomeActivity = wa;
    }

    public void run() {
        welcomeActivity.bgLayout.setVisibility(View.GONE);
        welcomeActivity.guideLayout.setVisibility(View.VISIBLE);
        welcomeActivity.guideLayout.setBackgroundResource(R.drawable.wopay_guide_1);
        welcomeActivity.guideLayout.setOnClickListener(new GuideClickListener(this));
    }
}
