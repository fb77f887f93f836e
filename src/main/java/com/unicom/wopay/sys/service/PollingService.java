/*
 * Heartbeat polling service driven by AlarmManager. scheduleHeartbeat sets a repeating alarm that
 * restarts this service with an isSys extra, and that extra flips on each scheduling call.
 * onStartCommand turns the extra into a heartbeat type and hands a HeartbeatTask to the
 * QueryHelper executor. buildQueryString and buildRandomParams build query and form parameters
 * from the current type, device info and a random number. The static postRequest performs a
 * blocking form POST, re-decodes and parses the reply and can save it to a file; isCmwap decides
 * whether that POST goes through a proxy.
 */
package com.unicom.wopay.sys.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.unicom.wopay.sys.message.MessageParseException;
import com.unicom.wopay.sys.message.MessageParser;
import com.unicom.wopay.sys.message.ResponseBase;
import com.unicom.wopay.utils.DeviceInfo;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.SystemUtils;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.utils.response.QueryHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 轮询服务
 */
public class PollingService extends Service {
	
	private static final String TAG = DaemonServices.class.getSimpleName();
	
	Handler handler = new PollingHandler(this);
	
	/**
	 * Created in onCreate, before any start command arrives.
	 */
	UserSession userSession;
	
	/**
	 * Flipped by every scheduleHeartbeat call; its new value becomes the isSys extra of the alarm
	 * intent, and every repeat of that alarm carries the same value until the next call.
	 */
	boolean sysFlag;
	/**
	 * Last type chosen in onStartCommand; buildQueryString puts it into the k parameter.
	 */
	String heartbeatType = "";
	
	MessageParser heartbeatListener;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Blocking POST of form params whose reply is parsed into parse, so it cannot run on the main
	 * thread. Returns 1 on success, 2 on a non-200 status, any exception while sending, or an
	 * IOException while reading the reply or writing the file, 3 if parsing fails, 4 without
	 * network.
	 */
	public static int postRequest(Context context, String url,
			ArrayList<BasicNameValuePair> params, ResponseBase parse, boolean isFile, File file) {
		// Stays 1 unless a later step sets a failure code; below, ret != 2 therefore means the
		// POST returned status 200.
		int ret = 1;
		if (!SystemUtils.isNetworkAvailable(context)) {
			ret = 4;
		} else {
			HttpPost httpRequest = null;
			HttpResponse httpResponse = null;
			String resultStr = null;
			httpRequest = new HttpPost(url);
			// 设置连接超时
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Connect and socket read timeouts are both 15000 ms, that is 15 seconds.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 15000);
			HttpConnectionParams.setSoTimeout(httpParameters, 15000);
			DefaultHttpClient client = new DefaultHttpClient(httpParameters);

			// On that network type the client routes the request through a fixed proxy host on
			// port 80.
			if (isCmwap(context)) {
				HttpHost proxy = new HttpHost("10.0.0.172", 80);
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						proxy);
			}
			
			try {
				httpRequest
						.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				// 获取HTTPPost请求的响应！
				httpResponse = client.execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					ret = 1;
				} else {
					// Aborting releases the connection, because the body of a non-200 reply is
					// never read.
					httpRequest.abort();
					ret = 2;
				}
			} catch (Exception e) {
				ret = 2;
			}

			if (ret != 2) {
				try {
					resultStr = EntityUtils.toString(httpResponse.getEntity());
					Logger.error("pollingservice", "xml is ===::::"+resultStr);
					// With no charset in the content type, EntityUtils decodes as ISO-8859-1,
					// which maps byte for byte. Re-encoding with ISO-8859-1 therefore gives back
					// the raw bytes, which are decoded as GBK when the text declares
					// encoding="GBK" and as UTF-8 otherwise.
					if (resultStr.indexOf("encoding=\"GBK\"") == -1) {
						try {
							resultStr = new String(resultStr.getBytes("ISO-8859-1"),
									HTTP.UTF_8);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						try {
							resultStr = new String(resultStr.getBytes("ISO-8859-1"),
									"GBK");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
					// parse fills the ResponseBase and throws MessageParseException on input it
					// cannot parse, which makes the result 3; the file step below runs only after
					// a successful parse.
					parse.parse(resultStr);
					// The file is written only when requested and the parsed result code is "0".
					// readLine drops line terminators, so a two-line reply is stored as one joined
					// line.
					if (isFile) {
						if ("0".equals(parse.getResultCode())) {
							OutputStreamWriter outputStreamWriter = null;
							outputStreamWriter = new OutputStreamWriter(
									new FileOutputStream(file));
							BufferedReader bufferedReader = null;
							bufferedReader = new BufferedReader(
									new InputStreamReader(new ByteArrayInputStream(
											resultStr.getBytes())));
							String line = null;
							while ((line = bufferedReader.readLine()) != null) {
								outputStreamWriter.write(line);
							}
							outputStreamWriter.flush();
							outputStreamWriter.close();
							bufferedReader.close();
						}
					}
				} catch (MessageParseException e) {
					ret = 3;
				} catch (IOException e) {
					e.printStackTrace();
					ret = 2;
				}
			}
		}
		return ret;
	}

	@Override
	public void onCreate() {
		Logger.error(TAG, "onStart");
		userSession = new UserSession(this);
	}
	
	/**
	 * For type "heartbeat" this yields ?k=heartbeat&did=<device id>&v=<app
	 * version>&dtype=2&isnfc=1; the values are appended without URL encoding.
	 */
	final String buildQueryString() {
		String params = "?k="+heartbeatType;
		params +="&did="; // 要设备编号
		params += DeviceInfo.getDeviceId2(getApplicationContext());
		params +="&v=";
		params+=DeviceInfo.getAppVersion(getApplicationContext());
		params+="&dtype=2";
		
		params +="&isnfc="; // 标识手机是否支持NFC
		params +="1";
		
		return params;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.error(TAG, "onStart");
		// With a null intent no heartbeat is sent and heartbeatType keeps its last value.
		if(intent!=null){
			boolean isSys = intent.getBooleanExtra("isSys", false);
			if (isSys) {
				Logger.error("pollingservice","heartsys.................");
				heartbeatType = "heartsys";
				sendHeartbeatType(heartbeatType);
				
				
			} else {
				Logger.error("pollingservice","heartbeat.................");
				heartbeatType = "heartbeat";
				sendHeartbeatType(heartbeatType);
			}
		}
		
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}
	
	/**
	 * Every call flips sysFlag and re-arms the alarm. The PendingIntent uses request code 0 with
	 * FLAG_UPDATE_CURRENT, and AlarmManager cancels any existing alarm for an equal PendingIntent,
	 * so only the latest schedule stays active, carrying the latest isSys value. ELAPSED_REALTIME
	 * alarms do not wake a sleeping device.
	 */
	void scheduleHeartbeat(int seconds) {
		AlarmManager alarmManager = (AlarmManager) this
				.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this.getApplicationContext(), PollingService.class);
		if (sysFlag) {
			sysFlag = false;
		} else {
			sysFlag = true;
		}
		
		intent.putExtra("isSys", sysFlag);
		intent.setAction("com.unicom.wopa.service.PollingService");

		PendingIntent pendingIntent = PendingIntent.getService(this.getApplicationContext(),
				0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		int delay = seconds * 500;
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime() + delay, delay, pendingIntent);
	}

	/**
	 * Hands a new HeartbeatTask for the type to the executor from QueryHelper, so onStartCommand
	 * returns without waiting for the request.
	 */
	private void sendHeartbeatType(String type) {
		HeartbeatTask heartbeatTask = new HeartbeatTask(this,type);
		QueryHelper.getExecutor().execute(heartbeatTask);
	}
	
	/**
	 * True only when the active network's extra info (its APN) is exactly "cmwap"; a null APN
	 * returns false.
	 */
	public static boolean isCmwap(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		String netType = info.getExtraInfo();
		if (netType == null || netType == "") {
			return false;
		}
		return netType.equals("cmwap");
	}
	
	final ArrayList<BasicNameValuePair> buildRandomParams(Context context) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Math.random() lies in [0, 1), so t ranges from 0 to 999; for example, 0.4567 gives 456.
		int t = (int) (Math.random() * 1000);
		params.add(new BasicNameValuePair("t", Integer.toString(t)));
		return params;
	}
}
