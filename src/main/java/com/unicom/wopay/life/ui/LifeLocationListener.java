/*
 * Receives location fixes from the Baidu location SDK for LifeMainActivity and uses the province
 * to decide what data to load. A fix that has a province stops the location client. Then, unless
 * the user has already confirmed a location, it either asks whether to switch to the detected
 * province or, when that province matches the stored one, applies the coordinates and loads data.
 * A fix without a province shows a location prompt instead. The dialog button listeners reach the
 * activity through this listener's activity field.
 */
package com.unicom.wopay.life.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.dialog.AlertDialogBuilder;

/**
 * 百度定位的回调
 */
public class LifeLocationListener implements BDLocationListener {

    /**
     * Shared with ProvinceConfirmListener, LocationCancelListener, LocationDismissListener and
     * LocationStopListener, which read owner.activity.
     */
    final LifeMainActivity activity;

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getProvince() != null) {
            // Removes every occurrence of the two suffix characters, not just a trailing one,
            // before the name is compared and displayed.
            String province = location.getProvince().replaceAll("省", "")
                    .replaceAll("市", "");
            // The coordinates become strings by concatenation with an empty string, because the
            // activity and the dialog listener take them as strings.
            String lat_temp = location.getLatitude() + "";
            String lon_temp = location.getLongitude() + "";
            Logger.error(LifeMainActivity.TAG, "latitude=" + lat_temp);
            Logger.error(LifeMainActivity.TAG, "lontitude=" + lon_temp);
            Logger.error(LifeMainActivity.TAG, "province=" + province);
            Logger.error(LifeMainActivity.TAG, "city=" + location.getCity());
            Logger.error(LifeMainActivity.TAG, "addr=" + location.getAddrStr());

            // The client stops as soon as a fix with a province arrives, before any dialog or data
            // load.
            activity.locationClient.stop();

            Logger.error(LifeMainActivity.TAG, "prefs.isConfirmLocation="
                    + Boolean.toString(activity.userInfo.isConfirmLocation()));
            if (!activity.userInfo.isConfirmLocation()) {
                if (!province.equals(activity.userInfo.getProvince())) {
                    // The confirmation is recorded before the dialog appears, whichever button the
                    // user then picks.
                    activity.userInfo.confirmLocation();

                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle("温馨提示");
                    builder.setMessage("系统定位您在" + province + "，是否切换省份？");

                    builder.setPositiveButton("确认", new ProvinceConfirmListener(this, province, lon_temp, lat_temp));
                    builder.setNegativeButton("取消", new LocationCancelListener(this));
                    builder.buildDialog().show();
                }else{

                    // Same province as stored: the coordinates are applied directly without
                    // asking, and life data is loaded.
                    activity.province = province;
                    activity.longitude = lon_temp;
                    activity.latitude = lat_temp;
                    activity.gpsButton.setText("【" + province + "】");

                    activity.loadLifeData();
                }
            }
        } else {
            // No province in the fix: the client is not stopped here. Only the negative button
            // stops it, and the positive button just closes the prompt.
            AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            builder.setTitle("温馨提示");
            builder.setTitle("沃支付");
            builder.setMessage("要使用您当前的位置");

            builder.setPositiveButton("确认", new LocationDismissListener(this));
            builder.setNegativeButton("取消", new LocationStopListener(this));
            builder.buildDialog().show();
        }

    }

    public LifeLocationListener(LifeMainActivity activity) {
        this.activity = activity;
    }
}
