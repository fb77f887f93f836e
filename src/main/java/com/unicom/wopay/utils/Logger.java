/*
 * Logging helper whose methods all have empty bodies, so no call through it produces output,
 * whatever tag or message is passed.
 */
package com.unicom.wopay.utils;

/**
 * logger日志工具类
 * 
 */
public class Logger {

	private static boolean	debugEnabled	= true;

	public static void verbose(String TAG, String msg) {
	}

	public static void debug(String TAG, String msg) {
	}

	public static void d(String TAG, String msg) {
	}

	public static void info(String TAG, String msg) {
	}

	public static void error(String TAG, String msg) {
	}

}
