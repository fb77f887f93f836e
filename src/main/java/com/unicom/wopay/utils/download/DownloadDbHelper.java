/*
 * Creates and versions the SQLite file update.db, which holds the downloadlog table that
 * DownloadDao reads and writes.
 */
package com.unicom.wopay.utils.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.unicom.wopay.utils.Logger;

public class DownloadDbHelper extends SQLiteOpenHelper {
	
	public DownloadDbHelper(Context context) {
		// Database version 1. Raising this number makes onUpgrade run on existing installs.
		super(context, "update.db", null,1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 下载的表名称downloadlog;主要字段：下载的路径(downloadpath)、线程ID(threadid)、已下载的文件长度(lengthdownloaded)、logid
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE IF NOT EXISTS ").append("downloadlog").append("(");
		// DownloadDao never reads logid; it finds rows by path and thread id only.
		sb.append("logid").append(" integer primary key autoincrement,");
		sb.append("downloadpath").append(" varchar(500),");
		sb.append("threadid").append(" INTEGER,");
		sb.append("lengthdownloaded").append(" INTEGER)");
		Logger.debug("DBOpenHelper",sb.toString());
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops all saved progress, and the table is recreated empty.
		db.execSQL("DROP TABLE IF EXISTS downloadlog");
		onCreate(db);
	}
}
