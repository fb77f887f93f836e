package com.unicom.wopay.me.image;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;

class MandatoryClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    final boolean mandatory;

    MandatoryClickListener(UpdateManager manager, boolean mandatory) {
        this.manager = manager;
        this.mandatory = mandatory;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared so a later check can show the update dialog again.
        MyApplication.pendingPay = false;// 去除挂起标记

        // Declining a mandatory update closes the app. The cast requires the context to be a
        // MainActivity.
        if (mandatory) {
            MyApplication.instance.finishAllActivities();
            ((MainActivity) manager.context).finish();
        }
    }
}
