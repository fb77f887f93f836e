/*
 * Button handler for the dialog shown when no card can both sign and bind. It dismisses the dialog
 * and then finishes the bonus activity held by its owner.
 */
package com.unicom.wopay.finance.ui;

import android.content.DialogInterface;

class BonusCannotGetBonusDialogListener implements DialogInterface.OnClickListener
{
    final BonusBankListResponseListener owner;

    BonusCannotGetBonusDialogListener(BonusBankListResponseListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 点击对话框
        dialog.dismiss();
        owner.activity.finish();
    }
}
