/*
 * Receives location fixes from the location SDK and decides, from the fix and the user's stored
 * settings, whether to prompt about the location or reload the wallet menus. A missing fix or
 * province brings up a two-button dialog backed by DialogDismissListener and DialogCancelListener.
 * A usable fix stops the location client. Then, if the user has not yet confirmed a location and
 * the located province differs from the stored one, a switch prompt hands off to
 * ProvinceConfirmListener or LocationCancelListener; otherwise the coordinates go straight into
 * the wallet model before loadMenuList runs.
 */
package com.unicom.wopay.wallet.model;

import android.app.Dialog;
import android.content.DialogInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.Logger;

public class LocationHandler
  implements BDLocationListener
{
    final WalletModel walletModel;
    public LocationHandler(WalletModel walletModel)
    {
      this.walletModel = walletModel;
    }

    @Override
    public void onReceiveLocation(BDLocation bDLocation)
    {
      // Both a null fix and a fix without a province count as failure; only the cancel button of
      // this dialog stops the location client.
      if ((bDLocation == null) || (bDLocation.getProvince() == null))
      {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.walletModel.context);
        builder.setTitle("\u6e29\u99a8\u63d0\u793a");
        builder.setTitle("\u6c83\u652f\u4ed8");
        builder.setMessage("\u8981\u4f7f\u7528\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e");
        DialogDismissListener dismissListener = new DialogDismissListener(this);
        builder.setPositiveButton("\u786e\u8ba4", dismissListener);
        DialogCancelListener cancelListener = new DialogCancelListener(this);
        builder.setNegativeButton("\u53d6\u6d88", cancelListener);
        Dialog dialog = builder.buildDialog();
        dialog.show();
      }
      else
      {
        // Every occurrence of two fixed characters is removed so that the name can be compared
        // with the province held in userInfo.
        String province = bDLocation.getProvince().replaceAll("\u7701", "").replaceAll("\u5e02", "");
        // Coordinates are kept as strings built from the double values, the form later stored on
        // the model and on userInfo.
        String latitude = "" + bDLocation.getLatitude();
        String longitude = "" + bDLocation.getLongitude();
        Logger.error(WalletModel.TAG, "latitude=" + latitude);
        Logger.error(WalletModel.TAG, "lontitude=" + longitude);
        Logger.error(WalletModel.TAG, "province=" + province);
        Logger.error(WalletModel.TAG, "city=" + bDLocation.getCity());
        Logger.error(WalletModel.TAG, "addr=" + bDLocation.getAddrStr());
        // The client is stopped as soon as a usable fix arrives, before any dialog below is shown.
        this.walletModel.locationClient.stop();
        Logger.error(WalletModel.TAG, "mPrefs.isConfirmLocation=" + Boolean.toString(this.walletModel.userInfo.isConfirmLocation()));
        // Once the location has been confirmed, a usable fix only stops the client; neither the
        // model nor the menus are updated.
        if (!this.walletModel.userInfo.isConfirmLocation())
        {
          if (!province.equals(this.walletModel.userInfo.getProvince()))
          {
            // confirmLocation is called before the user answers, so it happens whichever button is
            // pressed.
            this.walletModel.userInfo.confirmLocation();
            AlertDialogBuilder builder = new AlertDialogBuilder(this.walletModel.context);
            builder.setTitle("\u6e29\u99a8\u63d0\u793a");
            builder.setMessage("\u7cfb\u7edf\u5b9a\u4f4d\u60a8\u5728" + province + "\uff0c\u662f\u5426\u5207\u6362\u7701\u4efd\uff1f");
            // Argument order is province, then longitude, then latitude, matching
            // the listener's constructor.
            DialogInterface.OnClickListener locationConfirmListener = new ProvinceConfirmListener(LocationHandler.this, province, longitude, latitude);
            builder.setPositiveButton("\u786e\u8ba4", locationConfirmListener);
            LocationCancelListener locationCancelListener = new LocationCancelListener(this);
            builder.setNegativeButton("\u53d6\u6d88", locationCancelListener);
            Dialog dialog = builder.buildDialog();
            dialog.show();
          }
          else
          {
            // Same province as stored: the fix is applied to the in-memory model only, without
            // writing userInfo, and the menus reload directly.
            this.walletModel.province = province;
            this.walletModel.longitude = longitude;
            this.walletModel.latitude = latitude;
            this.walletModel.loadMenuList();
          }
        }
      }
    }
}
