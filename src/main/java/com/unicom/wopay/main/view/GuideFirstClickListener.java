/*
 * Click handler that moves the guide activity's ViewPager to page index 1, the second guide page.
 */
package com.unicom.wopay.main.view;

import android.view.View;

class GuideFirstClickListener implements View.OnClickListener {
    final GuideActivity guideActivity;

    GuideFirstClickListener(GuideActivity ga) {
        guideActivity = ga;
    }

    public void onClick(View v) {
        guideActivity.viewPager.setCurrentItem(1);
    }
}
