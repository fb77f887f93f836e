package com.unicom.wopay.wallet.model;

import android.content.DialogInterface;

/**
 * Confirm button of the province-switch prompt. It adopts the located province and coordinates,
 * stores them in the user info, and reloads the menus.
 */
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
    // userTag is cleared and saved along with the new province, so it does not carry over from the
    // old one.
    this.owner.walletController.userTag = "";
    this.owner.walletController.userSecret = this.province;
    this.owner.walletController.userAccount = this.longitude;
    this.owner.walletController.userCode = this.latitude;
    this.owner.walletController.userInfo.setDistrict(this.owner.walletController.userTag);
    this.owner.walletController.userInfo.setProvince(this.owner.walletController.userSecret);
    this.owner.walletController.userInfo.setLatitude(this.latitude);
    this.owner.walletController.userInfo.setLongitude(this.longitude);
    this.owner.walletController.locationClient.stop();
    this.owner.walletController.loadMenuList();
  }
}
