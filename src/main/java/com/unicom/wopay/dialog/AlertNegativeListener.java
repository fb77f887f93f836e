/*
 * Click handler for the negative button of an AlertDialogBuilder dialog. It hides the soft
 * keyboard for the clicked view, then forwards to the builder's negative callback with the dialog
 * and BUTTON_NEGATIVE, and leaves any dismissal to that callback.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.unicom.wopay.utils.SystemUtils;

class AlertNegativeListener implements View.OnClickListener {

    final AlertDialogBuilder builder;
    final CustomAlertDialog dialog;

    AlertNegativeListener(AlertDialogBuilder builder, CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideSoftInput(this.builder.context,
                v);
        this.builder.negativeListener.onClick(this.dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
