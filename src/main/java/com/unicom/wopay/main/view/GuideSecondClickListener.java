/*
 * Click handler that asks the guide activity to open the main screen when its view is tapped.
 */
package com.unicom.wopay.main.view;

import android.view.View;

class GuideSecondClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideSecondClickListener(GuideActivity ga) {
        guideActivity = ga;
    }

    public void onClick(View v) {
        guideActivity.openMainActivity();
    }
}
