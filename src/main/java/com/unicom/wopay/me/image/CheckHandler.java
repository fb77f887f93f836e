/*
 * Routes the update flow's messages on the handler's thread to UpdateManager: what 1 runs the
 * version comparison, 2 shows the package-error toast, and 3 closes the download dialog and
 * installs.
 */
package com.unicom.wopay.me.image;

import android.os.Handler;
import android.os.Message;

class CheckHandler extends Handler {

    final UpdateManager manager;

    CheckHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            manager.compareVersion();
        } else if (2 == msg.what) {
            manager.showToast("下载软件包异常");
        } else if (3 == msg.what) {
            manager.updateDialog.dismiss();
            manager.installApk();
        }
    }
}
