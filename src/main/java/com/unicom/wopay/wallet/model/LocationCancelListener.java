/*
 * Negative-button handler for the province-switch prompt: it closes the dialog, stops location
 * updates and reloads the menu list without changing the stored province or coordinates.
 */
package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;

class LocationCancelListener
  implements android.content.DialogInterface.OnClickListener
{
    final LocationHandler owner;

    LocationCancelListener(LocationHandler locationHandler)
    {
      this.owner = locationHandler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
      dialogInterface.dismiss();
      this.owner.walletModel.locationClient.stop();
      this.owner.walletModel.loadMenuList();
    }
}
