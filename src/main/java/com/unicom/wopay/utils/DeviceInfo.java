/*
 * Reads device and app identifiers through Android services. getChannelId caches the source id in
 * UserSession and reads it from the sourid.txt asset only while the stored value is empty. The
 * other helpers catch their failures and return a default: an empty string, or "3.1.0" for the
 * version.
 */
package com.unicom.wopay.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 关于手机的一些操作
 * 
 */
public class DeviceInfo {

	/**
	 * IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId2(final Context context) {
		String deviceID = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// When getDeviceId throws, for example because the permission is missing, the empty
			// default is returned; a null result from it is returned unchanged.
			deviceID = tm.getDeviceId();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceID;
	}

	/**
	 * 取得来源标识，本地没有时从assets读取并保存
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelId(final Context context) {
		UserSession userSession = new UserSession(context);
		// A failed asset read stores an empty string again, so the read is retried on the next
		// call.
		if (userSession.getSourceId().equals("")) {
			String sourid = readSourceId(context);
			userSession.setSourceId(sourid);
		}
		Logger.error("zz", userSession.getSourceId());

		return userSession.getSourceId();
	}

	/**
	 * 从assets中的sourid.txt读取来源标识
	 * 
	 * @param context
	 * @return
	 */
	public static String readSourceId(Context context) {
		String sourid = "";
		BufferedReader reader = null;

		try {
			InputStream fis = context.getResources().getAssets().open("sourid.txt");
			reader = new BufferedReader(new InputStreamReader(fis));
			// Only the first line is used, trimmed. A missing file gives IOException, and an empty
			// file makes readLine return null, which throws; in both cases the result is an empty
			// string.
			sourid = reader.readLine().trim();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in the finally block whether or not the read succeeded.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sourid;
	}

	/**
	 * 手机型号
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		String model = Build.MODEL;
		return model;
	}

	/**
	 * 获取应用程序的版本号 注意如果抛出异常，则返回3.1.0
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersion(final Context context) {
		// This default is returned when the package lookup throws.
		String version = "3.1.0";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;

	}

}
