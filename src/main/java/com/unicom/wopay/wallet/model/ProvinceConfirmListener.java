/*
 * Confirm-button handler for the province-switch prompt: it writes the located province and
 * coordinates to both the wallet model and userInfo, then stops location updates and reloads the
 * menu list.
 */
package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;

class ProvinceConfirmListener
  implements android.content.DialogInterface.OnClickListener
{
    final LocationHandler owner;
    final String province;
    final String longitude;
    final String latitude;

  ProvinceConfirmListener(LocationHandler locationHandler, String province, String longitude, String latitude)
  {
    this.owner = locationHandler;
    this.province = province;
    this.longitude = longitude;
    this.latitude = latitude;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i)
  {
    dialogInterface.dismiss();
    // district is cleared and saved along with the new province, so it does not carry over from the
    // old one.
    this.owner.walletModel.district = "";
    this.owner.walletModel.province = this.province;
    this.owner.walletModel.longitude = this.longitude;
    this.owner.walletModel.latitude = this.latitude;
    this.owner.walletModel.userInfo.setDistrict(this.owner.walletModel.district);
    this.owner.walletModel.userInfo.setProvince(this.owner.walletModel.province);
    this.owner.walletModel.userInfo.setLatitude(this.latitude);
    this.owner.walletModel.userInfo.setLongitude(this.longitude);
    // The menu reload runs only after the model and userInfo hold the new province, the
    // coordinates and the empty district.
    this.owner.walletModel.locationClient.stop();
    this.owner.walletModel.loadMenuList();
  }
}
