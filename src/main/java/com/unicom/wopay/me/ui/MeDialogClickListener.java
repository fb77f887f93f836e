package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog only when built with dismissOnClick true. Otherwise the click does nothing.
 */
class MeDialogClickListener implements DialogInterface.OnClickListener {
    final MeMainActivity activity;
    final boolean dismissOnClick;

    MeDialogClickListener(MeMainActivity activity, boolean dismissOnClick) {
        super();
        this.activity = activity;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dismissOnClick)
        {
            dialog.dismiss();
        }
    }
}
