/*
 * Reports whether a click arrives less than 800 ms after the previous call, using one static
 * timestamp shared by all callers.
 */
package com.unicom.wopay.utils;

/**
 * 防止多次点击
 * 
 */
public class ClickDebounce {

	private static long	lastClickTime;

	/**
	 * 防抖动设置
	 */
	public static boolean isRepeatedClick() {
		long currentTime = System.currentTimeMillis();
		long elapsed = currentTime - lastClickTime;
		// The timestamp updates even on repeats, so clicks every 500 ms all count as repeated.
		lastClickTime = currentTime;
		if ((0 < elapsed) && (elapsed < 800)) {
			return true;
		}
		return false;
	}

	public static void reset() {
		// After reset, the elapsed time equals the whole clock value, so the next click never
		// counts as repeated.
		lastClickTime = 0;
	}
}
