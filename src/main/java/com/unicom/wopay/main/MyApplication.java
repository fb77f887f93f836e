/*
 * Sets up the process when the app starts. onCreate publishes the object in the static instance,
 * builds the ContentDao and LockPatternManager, sets AQuery's network and bitmap-cache limits,
 * then starts CacheWarmupTask to fill the area table in the background. After that it acts as a
 * process-wide holder: static fields carry session and user values, and instance fields carry
 * purchase and navigation state that screens pass along through the setters and getters. The
 * Volley queue is created on first use, and requests are tagged so they can be cancelled as a
 * group. Activities register through trackActivity so that finishAllActivities can close them
 * together.
 */
package com.unicom.wopay.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;
import com.unicom.wopay.finance.model.FinanceProduct;
import com.unicom.wopay.life.model.ItemInfo;
import com.unicom.wopay.purchase.model.GoodsDetail;
import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.purchase.model.SelectableOption;
import com.unicom.wopay.utils.database.ContentDao;
import com.unicom.wopay.utils.diy.lockpattern.LockPatternManager;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	/**
	 * This is the tag addToRequestQueue applies when the caller passes a null or empty tag, so
	 * cancelRequestsByTag(TAG) cancels every untagged request.
	 */
	public static final String TAG = MyApplication.class.getSimpleName();

	/**
	 * This is assigned in onCreate, and CacheWarmupTask and GuideActivity reach the application
	 * through it.
	 */
	public static MyApplication instance;

	/**
	 * This stays null until getRequestQueue first runs; until then cancelRequestsByTag does
	 * nothing.
	 */
	private RequestQueue requestQueue;
	private LockPatternManager lockPatternManager;
	/**
	 * It is package-private so that CacheWarmupTask can call it, and it must be assigned before
	 * that task runs.
	 */
	ContentDao databaseHelper;
	private String currentUrl;

	/**
	 * The time is taken when the class is loaded, not when onCreate runs.
	 */
	public static long startTime = System.currentTimeMillis();
	public static Activity currentActivity = null;

	public static boolean appReady;

	/**
	 * This is created lazily by trackActivity; only clearActivityStack and finishAllActivities
	 * remove entries.
	 */
	private ArrayList<Activity> activityStack;

	static TS02Bean ts02Bean = null;

	static Intent cachedIntent = null;
	String pendingUrl = "";
	String pendingTitle = "";
	Intent pendingIntent = null;
	GoodsDetail purchaseSession = null;
	SelectableOption purchaseCallback = null;
	ReceiverAddress purchaseHandler = null;
	String pendingTag = "";
	private ArrayList<ItemInfo> lifeItems;

	public static String sessionToken = null;
	public static String userId = "";
	public static String userName = "";
	public static FinanceProduct financeManager = null;
	public static String mobile = "";
	public static String accountId = "";
	public static String cardNo = "";
	public static String balance = "";

	public static String orderId = "";
	public static String orderNo = "";
	public static String channelCode = "";
	public static boolean notifyEnabled = true;
	public static ArrayList<Integer> integerList = new ArrayList<Integer>();

	static boolean loggedIn = false;
	static boolean inited = false;

	static String pendingAction = "";
	public static String lastMessage = "";
	public static Bundle savedExtras = null;

	public static String authCode = "";
	public static String deviceId = "";
	public static String areaCode = "";
	public static String cityName = "";
	public static String appVersion = "";
	public static String channelId = "";
	public static boolean pendingRefresh = false;
	public static boolean pendingPay = false;
	public static boolean pendingLogin = false;
	public static long lastActiveTime = 0L;

	/**
	 * Returns true only if a running process has exactly this package's name and importance 100,
	 * the value of RunningAppProcessInfo.IMPORTANCE_FOREGROUND. A process named with a suffix such
	 * as ":remote" does not match.
	 */
	public static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		// getRunningAppProcesses may return null, and that case counts as background.
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == 100) {
				return true;
			}
		}
		return false;
	}

	public static Intent getCachedIntent() {
		return cachedIntent;
	}

	public static void setCachedIntent(Intent cachedIntent) {
		MyApplication.cachedIntent = cachedIntent;
	}

	public static void setTs02Bean(TS02Bean bean) {
		ts02Bean = bean;
	}

	public static void setLoggedIn(boolean loggedIn) {
		MyApplication.loggedIn = loggedIn;
	}

	public static void clearCachedIntent() {
		cachedIntent = null;
	}

	public static void clearTs02Bean() {
		ts02Bean = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		// The DAO must exist before startCacheWarmup, because the task's doInBackground
		// dereferences app.databaseHelper.
		databaseHelper = new ContentDao(getContentResolver());
		lockPatternManager = new LockPatternManager(this);

		initLibraries();
		// This call comes last so the task sees both instance and databaseHelper already set.
		startCacheWarmup();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// It frees AQuery's in-memory bitmap cache; files in the disk cache directory stay.
		BitmapAjaxCallback.clearCache();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	private void initLibraries() {
		// At most 8 concurrent AQuery network fetches are allowed. The memory caches are capped at
		// 20 icons and 40 bitmaps, each cached bitmap at 160000 pixels (for example 400x400), and
		// the cache as a whole at 2000000 pixels.
		AjaxCallback.setNetworkLimit(8);
		BitmapAjaxCallback.setIconCacheLimit(20);
		BitmapAjaxCallback.setCacheLimit(40);
		BitmapAjaxCallback.setPixelLimit(160000);
		BitmapAjaxCallback.setMaxPixelLimit(2000000);

		// The cache lives on external storage under an "androidquery" folder.
		File cacheDir = new File(Environment.getExternalStorageDirectory(), "androidquery");
		AQUtility.setCacheDir(cacheDir);
	}

	private void startCacheWarmup() {
		CacheWarmupTask task = new CacheWarmupTask(this);
		// The single empty-string argument is ignored by doInBackground.
		task.execute(new String[]{""});
	}

	/**
	 * The lock guards only this read; instance is written in onCreate without it.
	 */
	public static synchronized MyApplication getInstance() {
		return instance;
	}

	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public void trackActivity(Activity activity) {
		// A null or empty list is replaced with a fresh one; the same activity added twice is
		// stored twice.
		if (activityStack == null || activityStack.size() <= 0)
			activityStack = new ArrayList<Activity>();

		activityStack.add(activity);
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// Tagging lets callers cancel all requests with this tag at once through
		// cancelRequestsByTag.
		req.setTag((Object) (TextUtils.isEmpty(tag) ? TAG : tag));
		VolleyLog.d("Adding request to queue: %s", req.getUrl());

		// Going through getRequestQueue creates the queue on the first request.
		getRequestQueue().add(req);
	}

	public void setGoods(GoodsDetail purchaseSession) {
		this.purchaseSession = purchaseSession;
	}

	public void setInvoice(SelectableOption purchaseCallback) {
		this.purchaseCallback = purchaseCallback;
	}

	public void setReceiver(ReceiverAddress newHandler) {
		purchaseHandler = newHandler;
	}
	/**
	 * Requests added before the queue existed cannot be pending, so skipping a null queue loses
	 * nothing.
	 */
	public void cancelRequestsByTag(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
		}
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public void setLifeItems(ArrayList<ItemInfo> lifeItems) {
		this.lifeItems = lifeItems;
	}

	public void setPendingIntent(Intent intent) {
		pendingIntent = intent;
	}

	public void setPendingUrl(String pendingUrl) {
		this.pendingUrl = pendingUrl;
	}

	public void setPendingTitle(String pendingTitle) {
		this.pendingTitle = pendingTitle;
	}

	public void setPendingTag(String tag) {
		pendingTag = tag;
	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// Using the application context keeps the long-lived queue from holding on to an
			// activity.
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return requestQueue;
	}

	public LockPatternManager getLockPatternManager() {
		return lockPatternManager;
	}

	public ArrayList<ItemInfo> getLifeItems() {
		return lifeItems;
	}

	public String getCurrentUrl() {
		return currentUrl;
	}
	
	public void clearActivityStack() {
		if(activityStack != null && activityStack.size()>0){
			activityStack.clear();
		}
	}
	
	/**
	 * Calls finish on every tracked activity, then empties the list, so later trackActivity calls
	 * start a new list.
	 */
	public void finishAllActivities() {
		if(activityStack != null && activityStack.size()>0){
			for(Activity a : activityStack){
				a.finish();
			}
		}
		clearActivityStack();
	}

	public String getPendingUrl() {
		return pendingUrl;
	}

	public String getPendingTitle() {
		return pendingTitle;
	}

	public Intent getPendingIntent() {
		return pendingIntent;
	}

	public GoodsDetail getGoods() {
		return purchaseSession;
	}

	public SelectableOption getInvoice() {
		return purchaseCallback;
	}

	public ReceiverAddress getReceiver() {
		return purchaseHandler;
	}

	public String getPendingTag() {
		return pendingTag;
	}

}
