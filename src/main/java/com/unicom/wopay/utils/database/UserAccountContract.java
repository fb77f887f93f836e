package com.unicom.wopay.utils.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 联系人存储部分
 * 
 */

public final class UserAccountContract implements
		BaseColumns {
	/**
	 * ContentDao reads _id, userNo and contacts by name, so none can be dropped.
	 */
	public static String[] PROJECTION = new String[] {
			"_id",
			"userNo",
			"contacts" };

	/**
	 * Builds a URI that points to all items.
	 *
	 * @return The URI.
	 */
	public static Uri getContentUri() {
		return Uri.parse("content://com.unicom.pay.useraccount/useraccount");
	}
}
