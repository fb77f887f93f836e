/*
 * Drives the app update flow. startCheck posts a version request; VersionResponseListener stores
 * the server's row in the static versionInfo and serviceVersion, then posts message 1 so
 * CheckHandler calls compareVersion. A newer server version opens the update dialog, and choosing
 * download shows a progress dialog and queues a DownloadTask, whose DownloadHandler calls
 * installApk once progress reaches the maximum. installApk checks the file's package name and
 * signatures against the installed app before launching the installer. The shared flags
 * MyApplication.pendingRefresh (download running) and pendingPay (update dialog pending) suppress
 * repeat checks and dialogs.
 */
package com.unicom.wopay.me.image;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.dialog.CustomAlertDialog;
import com.unicom.wopay.dialog.LoadingDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.main.view.diy.RoundProgressBar;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.UrlBuilder;
import com.unicom.wopay.utils.response.XmlRequest;
import com.unicom.wopay.utils.response.XmlRequestBuilder;
import com.unicom.wopay.utils.widget.WindowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.android.volley.Request;

/**
 * 软件更新管理类
 * 
 */
public class UpdateManager {

    static final String TAG = UpdateManager.class.getSimpleName();

    /**
     * Static, so all instances share it: 5 core and 10 maximum threads, extra threads are dropped
     * after 3 idle seconds, and the queue holds 10 tasks. Once it is saturated, execute rejects
     * with the default policy, which throws.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(10));

    /**
     * These match the what values that CheckHandler tests.
     */
    private final int msgCheck = 1;
    private final int msgError = 2;
    private final int msgInstall = 3;

	/* 服务器获取的版本号信息 */
    static HashMap<String, String> versionInfo;
    /**
     * Written by VersionResponseListener and read by compareVersion, so it must be set before
     * message 1 is posted.
     */
    static String serviceVersion;
	/* 本地版本号信息 */
    private static String localVersion;

    /**
     * Set by downloadApk from the URL's last segment and read by installApk, so installApk needs
     * an earlier downloadApk on this same instance.
     */
    private String fileName;

    /**
     * True for a user-started check: it enables the loading dialog, toasts and the "latest
     * version" notice.
     */
    private boolean manualCheck;
    private boolean downloading = false;

	/* 上下文 */
    Context context;

    /* 升级对话框 */
    CustomAlertDialog updateDialog;

    RoundProgressBar progressBar;
    TextView progressTitle;

    /**
     * Built during construction, so it binds to the constructing thread's Looper.
     */
    Handler handler = new CheckHandler(this);

    /* 查询提示框 */
    LoadingDialog progressDialog = null;

    /**
     * 构造函数
     *
     * @param ctx 上下文
     */
    public UpdateManager(Context ctx) {
        this.context = ctx;
    }

    /**
     * 检测升级,供外部调用<br>
     * 如果version_server大于version_local则提示对话框升级
     *
     * @param versionName 当前软件版本名称
     * @param flag        true手动操作,升级提示对话框里要有升级提示,以及升级菜单弹出判断；<br>
     *                    flase自动操作,只在检测到要升级时提示升级对话框即可.
     */
    public void startCheck(String versionName, boolean flag) {
        localVersion = versionName;
        manualCheck = flag;
        // No request is sent while a download is in progress.
        if (!MyApplication.pendingRefresh)
            checkVersion();
    }

    private void showUpdateDialog(boolean mandatory, String updateMessage, String apkUrl) {
        Logger.error(TAG, "isMandatory=" + mandatory);
        Logger.error(TAG, "updateMessage=" + updateMessage);
        Logger.error(TAG, "apkUrl=" + apkUrl);
        // Stops compareVersion from opening a second dialog until MandatoryClickListener or
        // DownloadClickListener clears the flag.
        MyApplication.pendingPay = true;// 执行挂起标记升级流程

        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        alertDialogBuilder.setTitle("软件版本更新");
        alertDialogBuilder.setMessage(updateMessage);
        alertDialogBuilder.setPositiveButton("下载", new DownloadClickListener(this, apkUrl));
        // A mandatory update labels the negative button "exit"; MandatoryClickListener receives
        // the same flag.
        alertDialogBuilder.setNegativeButton(mandatory ? "退出" : "以后再说", new MandatoryClickListener(this, mandatory));
        alertDialogBuilder.buildDialog().show();
    }

    final void showDownloadDialog(String apkUrl) {
        AlertDialogBuilder layoutBuilder = new AlertDialogBuilder(context);
        layoutBuilder.setTitle(context.getResources().getString(R.string.wopay_me_more_version_version_update));

        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.wopay_progress, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // DownloadTask and DownloadHandler use these fields, so they must be assigned before
        // downloadApk queues the task.
        progressBar = (RoundProgressBar) v.findViewById(R.id.progressBar);
        progressTitle = (TextView) v.findViewById(R.id.wopay_progressBar_title);

        layoutBuilder.setCustomView(v);

        updateDialog = layoutBuilder.buildDialog();
        updateDialog.show();

        downloadApk(apkUrl);
    }

    /**
     * Takes the text after the last slash, e.g. "a/b/wopay-210.apk" gives "wopay-210.apk"; with no
     * slash the result is an empty string.
     */
    private String getFileName(String url) {
        String fileName = "";
        int pos = url.lastIndexOf("/");
        if (pos != -1) {
            fileName = url.substring(pos + 1);
        }
        return fileName;
    }

    /**
     * 检查软件是否有更新版本<br>
     * 流程：<br>
     * 1，发送请求联网获取服务器最新版本<br>
     * 2，在onResponse方法中，判定是否提示应用更新对话框。<br>
     */
    private void checkVersion() {
        // Shows the loading dialog only for manual checks.
        showProgressDialog();

        String bb04Url = UrlBuilder.getVersionUpdateUrl(context);
        String bb04RequestXml = XmlRequestBuilder.buildBb04Request(context);

        // start and add to queue
        XmlRequest versionRequest = new XmlRequest(context, Request.Method.POST, bb04Url, bb04RequestXml, new VersionResponseListener(this), new VersionErrorListener(this));
        // The response arrives on VersionResponseListener and failures on VersionErrorListener.
        MyApplication.getInstance().addToRequestQueue(versionRequest, TAG);
    }

    /**
     * Compares versions segment by segment as integers: "2.1.0" is newer than "2.0.9", and a
     * missing segment counts as 0, so "2.1" and "2.1.0" count as equal.
     */
    final void compareVersion() {
        // The digits with the dots removed only name the APK and feed the logged integers; the
        // actual decision uses compareVersionNames. For example, "2.1.0" gives "210" and the URL
        // ends in "wopay-210.apk".
        String serviceVersionNum = serviceVersion.replace(".", "");
        String localVersionNum = localVersion.replace(".", "");

        int intServiceVersionName = Integer.parseInt(serviceVersionNum);
        int intLocalVersionName = Integer.parseInt(localVersionNum);

        Logger.error(TAG, "intServiceVersionName=" + intServiceVersionName);
        Logger.error(TAG, "intLocalVersionName=" + intLocalVersionName);

        if (compareVersionNames(serviceVersion, localVersion) > 0) { // 版本不一致
            // The URL is the row's value under 201107 followed by "wopay-", the digits and ".apk".
            final String apkUrl = versionInfo.get("201107").toString() + "wopay-" + serviceVersionNum + ".apk";

            String updateMessage = versionInfo.get("201114").toString();

            boolean isMandatory = false;
            // Mandatory only when the value under 201110 is exactly "m".
            if (versionInfo.get("201110") != null && "m".equals(versionInfo.get("201110")))
                isMandatory = true;

            // Skipped while an earlier update dialog has left pendingPay set.
            if (!MyApplication.pendingPay)
                showUpdateDialog(isMandatory, updateMessage, apkUrl);
        } else if (manualCheck) {
            Intent intent = new Intent();
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            builder.setTitle("温馨提示").setMessage("当前为最新版本").setPositiveButton("确认", new DismissClickListener(this)).buildDialog().show();
        }
    }

    /**
     * Returns 1, -1 or 0. For example, "2.10" against "2.9" compares 2 with 2, then 10 with 9,
     * giving 1. A non-numeric segment throws NumberFormatException.
     */
    private static int compareVersionNames(String a, String b) {
        String[] as = a.split("\\.");
        String[] bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int x = i < as.length ? Integer.parseInt(as[i]) : 0;
            int y = i < bs.length ? Integer.parseInt(bs[i]) : 0;
            if (x != y)
                return x > y ? 1 : -1;
        }
        return 0;
    }

	/*
     * 显示提示文字
	 */

    final void showToast(String text) {
        // Automatic checks stay silent, failures included.
        if (manualCheck)
            WindowToast.makeText(context, text, 4000).setAnimation(R.style.toast_anim).show();
    }

	/*
     * 安装软件
	 */

    final void installApk() {
        // Same directory that downloadApk passed to DownloadTask.
        final String baseStr = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wopay" + File.separator;

        final File apkFile = new File(baseStr + fileName);
        // On a mismatch the installer never opens, and the toast appears only in manual mode.
        if (!hasSameSignature(apkFile)) {
            showToast("下载软件包异常");
            return;
        }

        // 提示安装新的客户端
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);

        // Only after the installer has launched does a mandatory update finish every activity, and
        // only when the context is MainActivity.
        final boolean mandatory = versionInfo.get("201110") != null && "m".equals(versionInfo.get("201110"));

        if (mandatory && context instanceof MainActivity) {
            MyApplication.instance.finishAllActivities();
            ((MainActivity) context).finish();
        }
    }

    /**
     * Returns false when the archive can't be read or has no signatures, belongs to another
     * package, or the installed package isn't found. Otherwise Arrays.equals compares the two
     * signature arrays element by element in order.
     */
    private boolean hasSameSignature(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0)
                return false;
            if (!context.getPackageName().equals(archiveInfo.packageName))
                return false;
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 下载新版本的apk文件.<br>
     * 将进度条显示到屏幕上，并开始下载
     */
    private void downloadApk(final String downloadUrl) {
        // Must be set before the task is queued, because installApk reads it when the download
        // completes.
        this.fileName = getFileName(downloadUrl);
        final String destDirect = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wopay" + File.separator;
        final Handler downloadHandler = new DownloadHandler(this);
        executor.execute(new DownloadTask(this, downloadUrl, destDirect, downloadHandler));
    }


    private void showProgressDialog() {
        if (!manualCheck)
            return;

        // Created once per instance and reused; it can't be dismissed by back or an outside touch.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new CancelListener(this));
        }

        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created, as in automatic checks.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
