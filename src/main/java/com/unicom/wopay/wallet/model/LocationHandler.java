package com.unicom.wopay.wallet.model;

import android.app.Dialog;
import android.content.DialogInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.Logger;

/**
 * Receives location fixes. On a usable fix it compares the province with the stored one, then
 * either offers a switch or reloads the menus directly.
 */
public class LocationHandler
  implements BDLocationListener
{
    final WalletModel walletController;
    public LocationHandler(WalletModel walletModel)
    {
      this.walletController = walletModel;
    }

    @Override
    public void onReceiveLocation(BDLocation bDLocation)
    {
      // A null fix or one without a province shows a prompt. The client is not stopped here, so
      // later fixes still arrive.
      if ((bDLocation == null) || (bDLocation.getProvince() == null))
      {
        AlertDialogBuilder localAlertDialogBuilder3 = new AlertDialogBuilder(this.walletController.context);
        localAlertDialogBuilder3.setTitle("\u6e29\u99a8\u63d0\u793a");
        localAlertDialogBuilder3.setTitle("\u6c83\u652f\u4ed8");
        localAlertDialogBuilder3.setMessage("\u8981\u4f7f\u7528\u60a8\u5f53\u524d\u7684\u4f4d\u7f6e");
        DialogDismissListener local1 = new DialogDismissListener(this);
        localAlertDialogBuilder3.setPositiveButton("\u786e\u8ba4", local1);
        DialogCancelListener local2 = new DialogCancelListener(this);
        localAlertDialogBuilder3.setNegativeButton("\u53d6\u6d88", local2);
        Dialog localDialog3 = localAlertDialogBuilder3.buildDialog();
        localDialog3.show();
      }
      else
      {
        // Two fixed characters are stripped from the province name before it is compared with the
        // stored province.
        String str1 = bDLocation.getProvince().replaceAll("\u7701", "").replaceAll("\u5e02", "");
        String str2 = "" + bDLocation.getLatitude();
        String str3 = "" + bDLocation.getLongitude();
        Logger.error(WalletModel.TAG, "latitude=" + str2);
        Logger.error(WalletModel.TAG, "lontitude=" + str3);
        Logger.error(WalletModel.TAG, "province=" + str1);
        Logger.error(WalletModel.TAG, "city=" + bDLocation.getCity());
        Logger.error(WalletModel.TAG, "addr=" + bDLocation.getAddrStr());
        // Stopped after the first usable fix so the prompt below is not shown again for later
        // fixes.
        this.walletController.locationClient.stop();
        Logger.error(WalletModel.TAG, "mPrefs.isConfirmLocation=" + Boolean.toString(this.walletController.userInfo.isConfirmLocation()));
        // Once the location has been confirmed, later fixes trigger nothing, not even a menu
        // reload.
        if (!this.walletController.userInfo.isConfirmLocation())
        {
          if (!str1.equals(this.walletController.userInfo.getProvince()))
          {
            // Recorded before the prompt is shown, so it appears at most once whether the user
            // confirms or cancels.
            this.walletController.userInfo.confirmLocation();
            AlertDialogBuilder localAlertDialogBuilder2 = new AlertDialogBuilder(this.walletController.context);
            localAlertDialogBuilder2.setTitle("\u6e29\u99a8\u63d0\u793a");
            localAlertDialogBuilder2.setMessage("\u7cfb\u7edf\u5b9a\u4f4d\u60a8\u5728" + str1 + "\uff0c\u662f\u5426\u5207\u6362\u7701\u4efd\uff1f");
            // Argument order is province, then str3 (longitude), then str2 (latitude), matching
            // the listener's constructor.
            DialogInterface.OnClickListener locationConfirmListener = new ProvinceConfirmListener(LocationHandler.this, str1, str3, str2);
            localAlertDialogBuilder2.setPositiveButton("\u786e\u8ba4", locationConfirmListener);
            LocationCancelListener local3 = new LocationCancelListener(this);
            localAlertDialogBuilder2.setNegativeButton("\u53d6\u6d88", local3);
            Dialog localDialog2 = localAlertDialogBuilder2.buildDialog();
            localDialog2.show();
          }
          else
          {
            // Same province: the values are kept in memory only, with no change to the stored user
            // info, and then the menus reload.
            this.walletController.userSecret = str1;
            this.walletController.userAccount = str3;
            this.walletController.userCode = str2;
            this.walletController.loadMenuList();
          }
        }
      }
    }
}
