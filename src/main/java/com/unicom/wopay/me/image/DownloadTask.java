/*
 * Background job, run on UpdateManager's shared pool, that downloads the APK with ApkDownloader.
 * It sizes the progress bar from the reported file size and hands progress to a
 * DownloadProgressListener built on this task. Any exception becomes a what -1 message to the
 * DownloadHandler.
 */
package com.unicom.wopay.me.image;

import android.os.Handler;

import com.unicom.wopay.utils.download.ApkDownloader;

import java.io.File;

class DownloadTask implements Runnable {

    final UpdateManager manager;
    final String url;
    final String saveDir;
    final Handler handler;
    private File apkFile;

    DownloadTask(UpdateManager manager, String url, String saveDir, Handler handler) {
        this.manager = manager;
        this.url = url;
        this.saveDir = saveDir;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            ApkDownloader downloader = new ApkDownloader(manager.context, url, saveDir, 5);
            apkFile = downloader.getSaveFile();// 获取文件
            // Runs before download starts, so DownloadHandler's completion check compares against
            // the real file size.
            manager.progressBar.setMax(downloader.getFileSize());
            // 下载文件
            downloader.download(new DownloadProgressListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(-1));
        }

    }
}
