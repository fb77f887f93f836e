/*
 * Click handler that opens SafeFindPayPass1Activity from RetrievePayPassPrevActivity with an
 * explicit intent carrying no extras. It does not finish the current activity, so back returns to
 * it.
 */
package com.unicom.wopay.account.ui;

import android.content.Intent;
import android.view.View;

class RetrievePayPassPrevNextClickListener implements View.OnClickListener {
    final RetrievePayPassPrevActivity activity;

    RetrievePayPassPrevNextClickListener(
            RetrievePayPassPrevActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                SafeFindPayPass1Activity.class);
        activity.startActivity(intent);
    }

}
