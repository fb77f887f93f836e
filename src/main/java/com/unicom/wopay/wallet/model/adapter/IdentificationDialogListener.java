/*
 * Positive-button handler for the real-name dialog shown by checkWithdrawIdentity. It dismisses
 * the dialog first and then starts IdentificationActivity from the adapter's context; the withdraw
 * query is not sent afterwards.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.wopay.me.ui.IdentificationActivity;

class IdentificationDialogListener  implements DialogInterface.OnClickListener {

    final BannerAdapter adapter;

    IdentificationDialogListener(BannerAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(adapter.context, IdentificationActivity.class);
        adapter.context.startActivity(intent);
    }
}
