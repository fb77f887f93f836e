/*
 * Static helpers for the window, storage, keyboard and network. The path constants are derived
 * once, when the class loads, from the external storage directory. Screen brightness is read from
 * system settings on a 0 to 255 scale and set per window as a fraction of 255.
 */
package com.unicom.wopay.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 关于系统的一些操作
 * 
 */
public class SystemUtils {

	private static final String TAG = SystemUtils.class.getSimpleName();

	/** 保存路径:SD卡 **/
	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
	/** APP目录 **/
	public static final String appDirPath = externalStoragePath + "/wopay/";
	/** 文件路径 **/
	public static final String fileDirPath = appDirPath + "file/";
	/** 下载路径 **/
	public static final String downloadPath = externalStoragePath + "/download";

	/**
	 * 设置屏幕亮度值
	 * 
	 * @param activity
	 * @param value
	 */
	public static void setScreenBrightness(Activity activity, int value) {
		Window mywindow = activity.getWindow();
		WindowManager.LayoutParams lp = mywindow.getAttributes();
		// Window brightness takes a fraction, so 128 becomes about 0.502; it affects only this
		// activity's window, not the system setting.
		lp.screenBrightness = (float) value / 255;
		mywindow.setAttributes(lp);

	}

	/**
	 * 获取外部存储器的路径
	 * 
	 * @return
	 */
	public static String getExternalStoragePath() {
		String path = null;
		// Returns null when external storage is not mounted.
		if (isExternalStorageMounted()) {
			path = Environment.getExternalStorageDirectory().toString();
		}
		return path;
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param context
	 * @param v
	 */
	public static void hideSoftInput(Context context, View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The window token comes from the given view, so the view must be attached to a
			// window.
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0); // 隐藏软键盘
		}
	}

	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService
			(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, and that case reports
		// false.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		boolean available = false;
		if (networkInfo != null) {
			available = networkInfo.isAvailable();
		}
		return available;
	}

	/**
	 * 获得屏幕亮度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenBrightness(Context context) {
		int nowBrightnessValue = 255;// 默认屏幕亮度=最大
		ContentResolver resolver = context.getContentResolver();
		try {
			// If the setting cannot be read, the exception is swallowed and the maximum of 255 is
			// returned.
			nowBrightnessValue = android.provider.Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return nowBrightnessValue;
	}

}
