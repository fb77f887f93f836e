/*
 * Holds the names that MyAreaProvider and AreaDbHelper share: the authority, table, columns,
 * database file, version, default sort and MIME type, so the provider and the schema stay
 * consistent.
 */
package com.unicom.wopay.utils.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 地市存储常量类
 */
public final class AreaContract implements BaseColumns
{
	/*内容提供者授权*/
	public static final String AUTHORITY = "com.unicom.pay.myarea";
	/*定义列名*/
	public static final String _ID = BaseColumns._ID;
	public static final String ID = "id";//地市ID
	public static final String AREANAME = "areaname";//地市名称
	public static final String PARENTID = "parentid";// 顶级ID/非顶级ID 
	
	public static final String TABLE_NAME = "tb_area";
	public static final String DATABASE_NAME = "myarea_new.db";
	public static final String DEFAULT_SOSTR = " _id DESC ";
	/**
	 * Raising this number makes AreaDbHelper.onUpgrade drop and recreate tb_area, which erases
	 * every stored row.
	 */
	public static final int DATABASE_VERSION = 1;
	
	public static String[] columns = {_ID,ID,AREANAME,PARENTID};
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/myarea";
	/*内容提供者URI*/
	public static Uri getContentUri()
	{
		return Uri.parse("content://"+AUTHORITY+"/myarea");
	}
}
