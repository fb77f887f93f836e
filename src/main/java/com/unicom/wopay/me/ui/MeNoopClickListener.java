package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

/**
 * Button handler with an empty body; a click has no effect here.
 */
class MeNoopClickListener implements DialogInterface.OnClickListener {
    final MeMainActivity activity;

    MeNoopClickListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
