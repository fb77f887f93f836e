/*
 * Tap handler for the welcome screen's guide overlay, stepping through two guide images before
 * opening the main screen.
 */
package com.unicom.wopay.main.view;

import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;

class GuideClickListener implements View.OnClickListener {
    final GuideRunnable guideRunnable;

    GuideClickListener(GuideRunnable gr) {
        guideRunnable = gr;
    }

    public void onClick(View v) {
        // guideStep starts at 0, so the first tap swaps in the second image and sets it to 1; any
        // later tap opens the main screen and finishes the welcome activity.
        if (guideRunnable.welcomeActivity.guideStep == 0) {
            Logger.error("welcome", "equal.................");
            guideRunnable.welcomeActivity.guideStep++;
            guideRunnable.welcomeActivity.guideLayout.setBackgroundResource(R.drawable.wopay_guide_2);
        } else {
            Logger.error("welcome", "un...equal.................");
            guideRunnable.welcomeActivity.startMainActivity();
        }
    }
}
