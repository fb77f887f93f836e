/*
 * Holds the column list and content URI that ContentDao uses to query, insert and update version
 * records in the table VerRoundteDatabaseHelper creates.
 */
package com.unicom.wopay.utils.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 版本存储部分
 * 
 * 
 */

public final class VerRoundteContract implements BaseColumns {
	/**
	 * Lists _id plus each column of tb_verroundte in the same order; getVersionByModule reads
	 * every one of them by name.
	 */
	public static String[] PROJECTION = new String[] { "_id",
			"verid", "verUserNo",
			"verClientType", "version",
			"verServerIP", "verServerPort",
			"verUrl", "verModuleName",
			"verModuleState",
			"verModuleUpdateWay",
			"verSysType", "verTreaty",
			"verPushNum", "verContent",
			"verImageUrl", "verImageFlag",
			"verImageSort", "verImageParentID" };

	/**
	 * Builds a URI that points to all items.
	 *
	 * @return The URI.
	 */
	public static Uri getContentUri() {
		// Its authority matches the one saveVersions passes to applyBatch.
		return Uri.parse("content://com.unicom.pay.verroundte/verroundte");
	}
}
