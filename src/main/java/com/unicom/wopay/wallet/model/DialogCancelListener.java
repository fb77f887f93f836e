/*
 * Negative-button handler for the prompt shown when no usable location arrives: it closes the
 * dialog and stops the wallet model's location client.
 */
package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;

class DialogCancelListener
  implements android.content.DialogInterface.OnClickListener
{
    final LocationHandler owner;

    DialogCancelListener(LocationHandler locationHandler)
    {
      this.owner = locationHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
      dialogInterface.dismiss();
      this.owner.walletModel.locationClient.stop();
    }
}
