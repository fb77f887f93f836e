/*
 * Builds and posts a status-bar notification for a pushed message and chooses which activity a tap
 * opens. The constructor fetches the notification service and a UserSession once. Each
 * showNotification call reads the login state, builds an Intent from the kind code k, wraps it in
 * a PendingIntent and posts it under a random ID. Logged-out users are sent through
 * WelcomeActivity with extras naming the destination, while logged-in users go straight to the
 * message, web, recharge or message-list screen.
 */
package com.unicom.wopay.sys.message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.main.view.WelcomeActivity;
import com.unicom.wopay.me.ui.MessageActivity;
import com.unicom.wopay.me.ui.MessageContentActivity;
import com.unicom.wopay.me.ui.MessageWebActivity;
import com.unicom.wopay.recharge.ui.RechargeCardFailActivity;
import com.unicom.wopay.recharge.ui.RechargeCardSuccessActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.UserSession;
import com.unicom.wopay.wallet.model.bean.TS02Bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class NotificationHelper {

	// 生成通知ID
	private static final Random notifyIdRandom = new Random(System.currentTimeMillis());

	private Context context;

	private UserSession session;

	private int loginStatus = 0;

	private NotificationManager notificationManager;

	public NotificationHelper(Context context) {
		this.context = context;
		this.session = new UserSession(context);

		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	/**
	 * k picks the route: 100, 200 and 300 open message content or a web page, 400 a recharge
	 * result and 600 the message list, while an empty or other k leaves the Intent without a
	 * target class. For 100 to 300, address and contenttype must be non-null because equals is
	 * called on them.
	 */
	@SuppressLint("NewApi")
	public void showNotification(String title, String message, String k,
			String curl, String contenttype,String address) {

		Notification n = new Notification();
		n.icon = R.drawable.icon_notification; // 设置显示在手机最上边的状态栏的图标
		n.defaults = Notification.DEFAULT_LIGHTS; // 提示灯闪烁
		n.defaults |= Notification.DEFAULT_SOUND;// 调用系统自带的提示音
		n.flags |= Notification.FLAG_AUTO_CANCEL;
		n.when = System.currentTimeMillis(); // 设置通知时间，一般是系统获取到的时间

		n.tickerText = message; // 通知信息，最上边状态栏显示的信息

		n.ledARGB = 0xffffff00; // 通知指示灯亮起的颜色
		n.ledOnMS = 3000; // 通知指示灯亮起的时间

		// 创建一个 RemoteViews
		RemoteViews remoteView = new RemoteViews(context.getPackageName(),
				R.layout.notify_view);
		// 将需要显示的 layout 显示在 RemoteViews中
		remoteView.setImageViewResource(R.id.notify_imageView1,
				R.drawable.icon_notification);
		// 将 RemoteViews 设置成 Notification 的 显示View
		n.tickerView = remoteView;
		n.contentView = remoteView;

		n.flags |= Notification.FLAG_SHOW_LIGHTS;

		// Android replaces a notification posted under an ID already shown, so a fresh random ID
		// per call keeps earlier notifications visible.
		int notifyID = notifyIdRandom.nextInt();

		Logger.error("notify", "title === " + title);
		Logger.error("notify", "message === " + message);
		Logger.error("notify", "k === " + k);
		Logger.error("notify", "curl === " + curl);
		Logger.error("notify", "contenttype===" + contenttype);
		Logger.error("notify", "address===" + address);
		// Re-read on every call. 0 sends the tap through WelcomeActivity with "message_need_login" set.
		loginStatus = session.getLoginState();
		/**
		 * 点击通知之后启动的activity
		 */
		Intent it = new Intent();
		Logger.error("notify",
				"MyApplication.isStart--------------" + MyApplication.appReady);
		Logger.error("notify", "MyApplication.isClickHome---------------"
				+ MyApplication.notifyEnabled);
		Logger.error("notify", "loginstatus is ............" + loginStatus);

		if (!TextUtils.isEmpty(k)) {

			if (k.equals("100") || k.equals("200") || k.equals("300")) {

				if (loginStatus == 0) {
					it.putExtra("message_need_login", true);

					if (address.equals("null")) {
						Logger.error("poll",
								"....................address is null..................");
					}
					if (contenttype.equals("null")) {
						Logger.error("poll",
								"....................contenttype is null..................");
					}

					// The web route needs both contenttype "1" and an address other than the text
					// "null"; any other pair falls through to the content screen.
					if (!address.equals("null") && contenttype.equals("1")) {
						Logger.error("notify", "run web.....");
						it.putExtra("url", address);
						it.putExtra("message_is_web", true);
						TS02Bean bean = new TS02Bean();
						String type = title;
						// k is 100, 200 or 300 in this branch, so one of these three labels always
						// replaces title.
						if (k.equals("100")) {
							type = "账单通知";
						}
						if (k.equals("200")) {
							type = "活动促销";
						}
						if (k.equals("300")) {
							type = "系统消息";
						}

						bean.set_201103(type);
						bean.set_201118(address);
						it.putExtra("bean", bean);

					} else {
						it.putExtra("curl", curl);
						TS02Bean bean = new TS02Bean();
						bean.set_201103(title);
						bean.set_201105(k);
						bean.set_201104(message);
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						// Receipt time as fourteen digits from year down to second, stored in
						// _201109.
						String strDate = format.format(date);
						Logger.error("notify", "run android.....strDate...."
								+ strDate);
						bean.set_201109(strDate);
						it.putExtra("bean", bean);

					}
					// Every logged-out 100, 200 or 300 tap goes through WelcomeActivity, carrying
					// message_need_login and the destination extras set above.
					it.setClass(context, WelcomeActivity.class);

				} else {
					if (!address.equals("null") && contenttype.equals("1")) {
						Logger.error("notify", "run web.....");
						it.putExtra("url", address);
						TS02Bean bean = new TS02Bean();
						String type = title;
						if (k.equals("100")) {
							type = "账单通知";
						}
						if (k.equals("200")) {
							type = "活动促销";
						}
						if (k.equals("300")) {
							type = "系统消息";

						}

						bean.set_201103(type);
						bean.set_201105(k);
						bean.set_201118(address);
						// Logged-in routes pass the bean in a Bundle and open the target screen
						// directly.
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", bean);
						it.putExtras(bundle);
						it.setClass(context, MessageWebActivity.class);
					} else {
						Logger.error("notify", "run android.....");
						it.putExtra("curl", curl);
						TS02Bean bean = new TS02Bean();
						bean.set_201103(title);
						bean.set_201105(k);
						bean.set_201104(message);
						Date date = new Date();
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						String strDate = format.format(date);
						Logger.error("notify", "run android.....strDate...."
								+ strDate);
						bean.set_201109(strDate);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean", bean);
						it.putExtras(bundle);

						it.setClass(context, MessageContentActivity.class);

					}
				}

			} else if (k.equals("400")) {// 充值
				if (loginStatus == 0) {
					// Logged-out recharge taps use the "login" extra rather than
					// "message_need_login".
					it.putExtra("login", true);
					it.setClass(context, WelcomeActivity.class);
				} else {
					it.putExtra("rechargeResult", message);
					// Success is judged only by the message text containing "成功"; message must be
					// non-null here.
					if (message.contains("成功")) {
						it.setClass(context, RechargeCardSuccessActivity.class);
					} else {
						// setFlags replaces any earlier flags, and the NEW_TASK added at the end
						// is what CLEAR_TASK needs in order to act.
						it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
						it.setClass(context, RechargeCardFailActivity.class);
					}
				}
			} else if (k.equals("600")) {
				if (loginStatus == 0) {
					it.putExtra("message_need_login", true);
					it.setClass(context, WelcomeActivity.class);
				} else {
					it.setClass(context, MessageActivity.class);
				}

			}
		}
		// PendingIntents match on action, data and component but not on extras, so a unique data
		// URI per call stops FLAG_UPDATE_CURRENT from rewriting the extras of an earlier
		// notification's intent.
		it.setData(Uri.parse("custom://" + System.currentTimeMillis()));
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// 第二个参数requestCode取随机值
		Random rand = new Random();
		// The request code lies between 0 and 99; telling intents apart rests mainly on the unique
		// data URI above.
		int mRequestCode = rand.nextInt(100);
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				mRequestCode, it, PendingIntent.FLAG_UPDATE_CURRENT);

		// 设置通知栏显示的标题、内容以及点击之后跳转的页面
		n.setLatestEventInfo(context, title, message, contentIntent);

		// Set after setLatestEventInfo, which fills contentView, so the launcher icon lands in the
		// view actually shown.
		n.contentView.setImageViewResource(android.R.id.icon,
				R.drawable.ic_launcher);

		notificationManager.notify(notifyID, n);

	}

}
