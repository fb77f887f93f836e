/*
 * Cancel listener that BaseDialog installs in setupWindow, dismissing that dialog whenever it is
 * cancelled.
 */
package com.unicom.wopay.base;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnCancelListener {
    final BaseDialog dialog;

    DialogCloseListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface arg0) {
        dialog.dismiss();
    }
}
