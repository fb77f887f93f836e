/*
 * Keeps per-thread download progress for a download path in the downloadlog table, so that a
 * multi-threaded download can resume. saveThreads writes the first rows for a path, updateProgress
 * changes one thread's count as it advances, getDownloadedLengths reads them back as a thread id
 * to length map, and deleteDownloadInfo clears the path. Each method opens its database through
 * the single DownloadDbHelper created in the constructor.
 */
package com.unicom.wopay.utils.download;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.unicom.wopay.utils.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 操作数据表
 */
public class DownloadDao {
	private DownloadDbHelper dbHelper;

	public DownloadDao(Context context) {
		this.dbHelper = new DownloadDbHelper(context);
	}
	public Map<Integer, Integer> getDownloadedLengths(String path) {
		// Returns an empty map when the path has no rows. If a thread id appears twice, the row
		// read later overwrites the earlier one in the map.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		StringBuffer selectSql = new StringBuffer();
		selectSql.append("select ");
		selectSql.append("threadid").append(",").append("lengthdownloaded");
		selectSql.append(" from ").append("downloadlog").append(" where ").append("downloadpath").append(" = ?");
		Logger.debug("FileService",selectSql.toString());
		// The path is bound as a parameter, so any characters in it are passed as data.
		Cursor cursor = db.rawQuery(selectSql.toString(), new String[] {path});
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		while ((cursor.moveToNext())) {
			map.put(cursor.getInt(0), cursor.getInt(1));
			map.put(cursor.getInt(cursor.getColumnIndex("threadid")), cursor.getInt(cursor.getColumnIndex("lengthdownloaded")));
		}
		cursor.close();
		db.close();
		return map;
	}

	public void updateProgress(String path, int threadId, int lengthdownloaded) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		StringBuffer updateSql = new StringBuffer();
		updateSql.append("update ").append("downloadlog").append(" set ").append("lengthdownloaded");
		updateSql.append("=?").append(" where ").append("downloadpath").append("=? and ").append("threadid").append("=?");
		// The argument order must follow the placeholders: length, then path, then thread id. If
		// no row matches, for example when saveThreads was never called for this path, the update
		// changes nothing and raises no error.
		db.execSQL(updateSql.toString(), new Object[] {lengthdownloaded, path, threadId });
	}

	/**
	 * Inserts one row per map entry. For example, the map {0=0, 1=0} gives two rows for the path.
	 * Calling this twice for the same path adds duplicate rows, because the table has no unique
	 * key.
	 */
	public void saveThreads(String downLoadPath , Map<Integer, Integer> map) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		StringBuffer sb = new StringBuffer();
		try {
			Set<Map.Entry<Integer, Integer>> entrys = map.entrySet();
			for (Map.Entry<Integer, Integer> entry : entrys) {
				sb.append("insert into ").append("downloadlog");
				sb.append("(").append("downloadpath").append(",").append("threadid").append(",").append("lengthdownloaded").append(")");
				sb.append("values(?,?,?)");
				db.execSQL(sb.toString(), new Object[] {
						downLoadPath, entry.getKey(), entry.getValue() });
				// Clears the buffer so the next insert statement is not appended to the previous
				// one.
				sb.delete(0,sb.length());
			}
			// If an insert throws before this line, endTransaction rolls back, so none of the rows
			// for this call are kept.
			db.setTransactionSuccessful();// 设置事务处理成功，如果不设置则连接关闭时会回滚所有操作
		} finally {
			db.endTransaction();// 关闭事务
		}
		db.close();
	}

	/**
	 * Removes every thread row for the path, usually once the download no longer needs resuming.
	 */
	public void deleteDownloadInfo(String path) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		StringBuffer deleteSql = new StringBuffer();
		deleteSql.append("delete from ").append("downloadlog").append(" where ").append("downloadpath").append("=?");
		db.execSQL(deleteSql.toString(), new Object[] { path });
		db.close();
	}
}
