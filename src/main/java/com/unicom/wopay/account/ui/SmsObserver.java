package com.unicom.wopay.account.ui;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store and puts the 6-digit code of the newest inbox message into the
 * verification code field. onChange runs on the thread of the handler passed in.
 */
class SmsObserver extends ContentObserver {
	final Register1Activity activity;

	SmsObserver(Register1Activity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(0);
				Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(body == null ? "" : body);
				if (matcher.find()) {
					activity.verifyCodeEdit.setText(matcher.group());
				}
			}
		} catch (SecurityException e) {
			// READ_SMS not granted: the code is typed by hand.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
