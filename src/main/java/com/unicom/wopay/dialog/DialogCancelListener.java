/*
 * Cancel handler that ServiceMenuDialog attaches to its progress dialog. On cancel it dismisses
 * the dialog it is given and does not use the stored menu.
 */
package com.unicom.wopay.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ServiceMenuDialog menu;

    DialogCancelListener(ServiceMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
