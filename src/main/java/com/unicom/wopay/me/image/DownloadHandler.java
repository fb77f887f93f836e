/*
 * Receives download progress on the handler's thread and either finishes the update or aborts it.
 */
package com.unicom.wopay.me.image;

import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.widget.WindowToast;

class DownloadHandler extends Handler {

    final UpdateManager manager;

    DownloadHandler(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // The value becomes the absolute progress, so it has to be a running total in the
                // same unit as the maximum that DownloadTask set from the file size.
                int size = msg.getData().getInt("size");

                manager.progressBar.setProgress(size);
                // Completion is detected only when progress equals the maximum exactly; only then
                // are the dialog closed and the installer started.
                if (manager.progressBar.getProgress() == manager.progressBar.getMax()) {
                    Logger.error(UpdateManager.TAG, "Download finished.");
                    manager.progressTitle.setText(manager.context.getResources().getString(R.string.wopay_me_more_version_downloaded));
                    manager.updateDialog.dismiss();
                    // Clearing the flag before installing lets a later startCheck send requests
                    // again.
                    MyApplication.pendingRefresh = false;
                    manager.installApk();
                }
                break;
            }
            // Sent by DownloadTask when the download throws.
            case -1: {
                MyApplication.pendingRefresh = false;
                WindowToast.makeText(manager.context, "新版本下载链接失败", 4000).setAnimation(R.style.toast_anim).show();

                manager.updateDialog.dismiss();
                // Only a MainActivity context closes the whole app; any other context just loses
                // the dialog.
                if (manager.context instanceof MainActivity) {
                    MyApplication.instance.finishAllActivities();
                    ((MainActivity) manager.context).finish();
                }
                break;
            }
            default:
                break;
        }
    }
}
