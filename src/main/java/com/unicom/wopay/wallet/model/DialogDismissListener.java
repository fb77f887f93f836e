/*
 * Positive-button handler for the same no-location prompt; it only closes the dialog and leaves
 * the location client running, unlike the cancel handler.
 */
package com.unicom.wopay.wallet.model;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

class DialogDismissListener
  implements android.content.DialogInterface.OnClickListener
{
    final LocationHandler owner;

    DialogDismissListener(LocationHandler locationHandler)
    {
      this.owner = locationHandler;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(DialogInterface dialogInterface, int i)
    {
      dialogInterface.dismiss();
    }
}
