package com.unicom.wopay.me.image;

import android.os.Bundle;
import android.os.Message;

import com.unicom.wopay.utils.download.DownloadListener;

/**
 * Passes the bytes received so far to the task's handler as message 1, under "size".
 */
class DownloadProgressListener implements DownloadListener {

    final DownloadTask task;

    DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(int progress) {
        Message msg = task.handler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putInt("size", progress);
        msg.setData(data);
        task.handler.sendMessage(msg);
    }
}
