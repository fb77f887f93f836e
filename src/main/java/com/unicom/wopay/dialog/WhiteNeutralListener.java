/*
 * Click handler for the neutral button of a WhiteAlertDialogBuilder dialog. It hides the soft
 * keyboard for the clicked view, then calls the builder's neutral callback with the dialog and
 * BUTTON_NEUTRAL, and leaves closing the dialog to that callback.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.unicom.wopay.utils.SystemUtils;

class WhiteNeutralListener implements View.OnClickListener {

    final WhiteAlertDialogBuilder builder;
    final WhiteAlertDialog dialog;

    WhiteNeutralListener(WhiteAlertDialogBuilder builder, WhiteAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideSoftInput(this.builder.context,
                v);
        this.builder.neutralListener.onClick(this.dialog,
                DialogInterface.BUTTON_NEUTRAL);
    }
}
