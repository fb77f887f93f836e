/*
 * Plain Dialog subtype built with a given theme, and the return type of
 * AlertDialogBuilder.buildDialog.
 */
package com.unicom.wopay.dialog;

import android.app.Dialog;
import android.content.Context;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
