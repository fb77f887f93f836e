/*
 * Toggles the agreement checkbox on the signing screen: a tap flips the fragment's agreed flag,
 * swaps the checkbox image to match, and asks the fragment to recompute whether its done button is
 * enabled.
 */
package com.unicom.wopay.creditpay.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.ClickDebounce;

final class AgreeCheckListener implements OnClickListener {
    final CreditSignedFragment fragment;

    AgreeCheckListener(CreditSignedFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // When ClickDebounce reports a repeated click the tap is ignored, so a quick double tap
        // cannot flip the flag twice.
        if (ClickDebounce.isRepeatedClick())
            return;
        if (fragment.agreed) {
            fragment.agreed = false;
            fragment.agreeIv.setImageResource(R.drawable.wopay_checkbox_unchecked);
        } else {
            fragment.agreed = true;
            fragment.agreeIv.setImageResource(R.drawable.wopay_checkbox_checked);
        }
        fragment.updateDoneButton();
    }
}
