/*
 * Dialog button listener for BannerWebViewActivity that only dismisses the dialog. The stored
 * activity reference is not used by the click.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class BannerCloseListener implements DialogInterface.OnClickListener {

    final BannerWebViewActivity activity;

    BannerCloseListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
