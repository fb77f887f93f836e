package com.unicom.wopay.me.image;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class DownloadClickListener implements DialogInterface.OnClickListener {

    final UpdateManager manager;
    final String apkUrl;

    DownloadClickListener(UpdateManager manager, String apkUrl) {
        this.manager = manager;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set before the download starts, so startCheck skips checks until DownloadHandler clears
        // the flag. The update dialog is closed, so its pendingPay mark is cleared.
        MyApplication.pendingRefresh = true;// 执行挂起标记下载流程
        MyApplication.pendingPay = false;
        manager.showDownloadDialog(apkUrl);
    }
}
