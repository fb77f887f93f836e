/*
 * Dialog button handler that closes its dialog and does nothing else, the same behaviour as
 * BannerCloseListener.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class BannerDismissListener implements DialogInterface.OnClickListener {

    final BannerWebViewActivity activity;

    BannerDismissListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
