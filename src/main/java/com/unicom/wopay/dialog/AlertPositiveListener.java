/*
 * Click handler for the positive button of an AlertDialogBuilder dialog. It hides the soft
 * keyboard for the clicked view, then forwards to the builder's positive callback with the dialog
 * and BUTTON_POSITIVE, and leaves any dismissal to that callback.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.unicom.wopay.utils.SystemUtils;

class AlertPositiveListener implements View.OnClickListener {

    final AlertDialogBuilder builder;
    final CustomAlertDialog dialog;

    AlertPositiveListener(AlertDialogBuilder builder, CustomAlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SystemUtils.hideSoftInput(this.builder.context,
                v);
        this.builder.positiveListener.onClick(this.dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
