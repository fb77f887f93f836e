/*
 * Loads the signed-in user's saved receivers from the content provider in the background. If any
 * exist, the last one fills the order screen's receiver section. The DAO and the receiver list are
 * stored on the activity as side effects of the background step.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.utils.database.ContentDao;

class OrderInfoLoadTask extends AsyncTask<String, Void, ArrayList<ReceiverAddress>> {
    final PurchaseOrderActivity activity;

    OrderInfoLoadTask(PurchaseOrderActivity activity) {
        this.activity = activity;
    }
    @Override
    protected ArrayList<ReceiverAddress> doInBackground(String... params) {
        // Both the DAO and the receiver list are written to activity fields from the background
        // thread, before the UI step reads the result.
        activity.dbHelper = new ContentDao(activity.getContentResolver());
        activity.receivers = activity.dbHelper.queryRecipientsByUser(activity.helper.getAccountInfo().getUserId());
        return activity.receivers;
    }

    @Override
    protected void onPostExecute(ArrayList<ReceiverAddress> videoDownloaded) {
        //有效的收货信息
        if (videoDownloaded != null && videoDownloaded.size() > 0) {
            //更新UI为已经存在的收货信人信息
            activity.receiver = videoDownloaded.get(videoDownloaded.size() - 1);
            String addressTv = activity.receiver.getProvince();
            // The city is left out when it equals the province; for example, province X, city X,
            // district D and address A show as XDA rather than XXDA.
            if (!activity.receiver.getCity().equals(activity.receiver.getProvince())) {
                addressTv += activity.receiver.getCity();
            }
            addressTv += activity.receiver.getDistrict() + activity.receiver.getAddress();
            activity.receiptAddressTv.setText(addressTv);//地址信息
            activity.receiptNameTv.setText(activity.receiver.getReceiverName());//收货人姓名
            activity.receiptPhoneTv.setText(activity.receiver.getReceiverPhone());//收货人电话
            activity.receiptNullTv.setVisibility(View.GONE);
            activity.receiptHasLay.setVisibility(View.VISIBLE);
            // With a null or empty list nothing on screen changes and onClose is not reached.
            activity.onClose();
        }
    }
}
