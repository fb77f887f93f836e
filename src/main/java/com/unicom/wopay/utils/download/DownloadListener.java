/*
 * Callback through which a download reports its progress as one int.
 */
package com.unicom.wopay.utils.download;

/**
 * 下载进度回调
 */
public interface DownloadListener {

    void onProgress(int progress);

}
