/*
 * Creates and upgrades the SQLite file myarea_new.db, which holds the single table tb_area.
 * MyAreaProvider owns one instance and reaches the database only through it.
 */
package com.unicom.wopay.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 地市存储数据库帮助类
 */
class AreaDbHelper extends SQLiteOpenHelper
{
	Context context;
	AreaDbHelper(Context context)
	{
		// The null CursorFactory selects default cursors. The version from AreaContract decides
		// whether onUpgrade runs when the file is opened.
		super(context, AreaContract.DATABASE_NAME, null, AreaContract.DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Builds CREATE TABLE IF NOT EXISTS tb_area (_id INTEGER PRIMARY KEY AUTOINCREMENT, id
		// CHAR, areaname CHAR, parentid CHAR). SQLite gives the CHAR columns text affinity.
		final StringBuffer sqlbuffer = new StringBuffer();
        sqlbuffer.append("CREATE TABLE IF NOT EXISTS ").append(AreaContract.TABLE_NAME);
        sqlbuffer.append(" (");
        sqlbuffer.append(AreaContract._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");//自增ID
        sqlbuffer.append(AreaContract.ID).append(" CHAR,");//地市ID
        sqlbuffer.append(AreaContract.AREANAME).append(" CHAR,");//地市名称
        sqlbuffer.append(AreaContract.PARENTID).append(" CHAR ");// 顶级ID/非顶级ID 
        sqlbuffer.append(" );");
        db.execSQL(sqlbuffer.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		//删除表
		db.execSQL("DROP TABLE IF EXISTS " + AreaContract.TABLE_NAME);
		//创建表
		final StringBuffer sqlbuffer = new StringBuffer();
        sqlbuffer.append("CREATE TABLE IF NOT EXISTS ").append(AreaContract.TABLE_NAME);
        sqlbuffer.append(" (");
        sqlbuffer.append(AreaContract._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");//自增ID
        sqlbuffer.append(AreaContract.ID).append(" CHAR,");//地市ID
        sqlbuffer.append(AreaContract.AREANAME).append(" CHAR,");//地市名称
        sqlbuffer.append(AreaContract.PARENTID).append(" CHAR ");// 顶级ID/非顶级ID 
        sqlbuffer.append(" );");
        db.execSQL(sqlbuffer.toString());
	}
}
