/*
 * Dialog button handler that reloads BannerWebViewActivity's web view from the activity's url
 * field and then dismisses the dialog.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class BannerReloadListener implements DialogInterface.OnClickListener {

    final BannerWebViewActivity activity;

    BannerReloadListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The url field is read at click time, so a change made after the dialog was built is
        // picked up.
        activity.webView.loadUrl(activity.url);
        dialog.dismiss();
    }
}
