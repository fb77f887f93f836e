/*
 * Plain Dialog subtype built with a given theme, and the return type of
 * WhiteAlertDialogBuilder.buildDialog.
 */
package com.unicom.wopay.dialog;

import android.app.Dialog;
import android.content.Context;

public class WhiteAlertDialog extends Dialog {

    public WhiteAlertDialog(Context context, int theme) {
        super(context, theme);
    }
}
