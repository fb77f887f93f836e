package com.unicom.wopay.utils.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 收件人存储部分
 * 
 */

public final class RecipientContract implements BaseColumns {
	/**
	 * ContentDao reads recipient columns by name, so every name it reads must stay in this list.
	 */
	public static String[] PROJECTION = new String[] { "_id",
			"name", "phone",
			"provinceid", "province",
			"cityid", "city",
			"areaid", "area",
			"address", "user" };

	/**
	 * Builds a URI that points to all items.
	 *
	 * @return The URI.
	 */
	public static Uri getContentUri() {
		return Uri.parse("content://com.unicom.pay.myrecipients/myrecipients");
	}
}
