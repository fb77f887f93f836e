/*
 * Dialog button handler that dismisses the dialog only when it was built with a true flag.
 */
package com.unicom.wopay.main.view;

import android.content.DialogInterface;

class ConditionalDismissListener implements DialogInterface.OnClickListener {
    final boolean dismissOnClick;
    final MainActivity mainActivity;

    ConditionalDismissListener(MainActivity ma, boolean flag) {
        super();
        mainActivity = ma;
        dismissOnClick = flag;
    }

    /**
     * With the flag false the click does nothing and the dialog stays open, whatever button was
     * pressed.
     */
    public void onClick(DialogInterface dialog, int which) {
        if (dismissOnClick)
            dialog.dismiss();
    }
}
