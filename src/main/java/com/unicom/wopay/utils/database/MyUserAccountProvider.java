/*
 * Serves the tb_trans_contacts table from the database of WopayDatabaseHelper through the
 * authority com.unicom.pay.useraccount, with the collection path "useraccount" and the item path
 * "useraccount/<digits>". Each method matches its URI against one static UriMatcher, then uses the
 * helper that onCreate built. Insert, update and delete work only on the collection URI and notify
 * observers on change. Query reads either URI and subscribes its cursor. applyBatch groups
 * operations in one transaction.
 */
package com.unicom.wopay.utils.database;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;

/**
 * 用户常用联系人ContentProvider
 */
public class MyUserAccountProvider extends ContentProvider 
{
	/**
	 * Built in onCreate and shared by every method of this provider instance.
	 */
	private WopayDatabaseHelper dbHelper;
	@SuppressWarnings("unused")
	private static final String tag = MyUserAccountProvider.class.getName();
	
	/**
	 * Classifies URIs as ALL_USERS or SELECT_USERS. Unmatched URIs give NO_MATCH, and every switch
	 * rejects them by throwing.
	 */
	private static final UriMatcher uriMatcher;
	private static final int ALL_USERS = 1;//所有用户
    private static final int SELECT_USERS = 2;//单个用户
	
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.unicom.pay.useraccount", "useraccount", ALL_USERS);
        // The "#" wildcard matches a numeric segment only, so useraccount/3 is SELECT_USERS and
        // useraccount/x is rejected.
        uriMatcher.addURI("com.unicom.pay.useraccount", "useraccount/#", SELECT_USERS);
    }
    /**
	 * ContentProvider进行批量操作
	 * applyBatch 提供了一系列指令的集合，顺序执行。
	 * 其中任何一个指令执行失败，那么整个调用将失败。
	 */
	@Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) 
	{
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ContentProviderResult[] results = null;
        // While the transaction is open, super.applyBatch dispatches each operation in list order
        // to this provider's insert, update or delete.
        db.beginTransaction();
        try
        {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } 
        catch (Exception e)
        {
        	// On any exception the success flag is never set, endTransaction rolls the batch back,
        	// and null is returned after the stack trace is printed.
        	e.printStackTrace();
		}
        finally 
        {
            db.endTransaction();
        }
        return results;
    }
  
	@Override
	public int delete(Uri uri, String whereClause, String[] whereArgs) 
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		
		// Only the collection URI is accepted. A null whereClause deletes all contacts, and
		// useraccount/<id> throws.
		switch (uriMatcher.match(uri)) 
		{
		case ALL_USERS://删除用户信息
			count = db.delete("tb_trans_contacts", whereClause, whereArgs);
			// No notification is sent when nothing was deleted.
			if (count > 0) 
				getContext().getContentResolver().notifyChange(uri, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri.toString());
		}
		return count;
	}
	@Override
	public String getType(Uri uri) 
	{
		switch (uriMatcher.match(uri)) 
		{
		case ALL_USERS:
		case SELECT_USERS:
			// The item URI reports the same directory type as the collection URI.
			return "vnd.android.cursor.dir/useraccount";
		default:
			throw new IllegalArgumentException("Unknown URL" + uri.toString());
		}
	}
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) 
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long rowID = 0;
		Uri _uri = null;
		
		switch (uriMatcher.match(uri)) 
		{
		case ALL_USERS://插入用户
			// db.insert yields -1 on failure. The rowID check then throws SQLException instead of
			// returning a URI.
			rowID = db.insert("tb_trans_contacts", null, initialValues);
			// Returns UserAccountContract's content URI with the new id appended. For example,
			// rowID 4 adds "/4".
			_uri = ContentUris.appendId(UserAccountContract.getContentUri().buildUpon(), rowID).build();
			if (rowID > 0) {
				getContext().getContentResolver().notifyChange(_uri, null);
			} else {
				throw new SQLException("Failed to insert row into" + uri.toString());
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri.toString());
		}
		return _uri;
	}
	@Override
	public boolean onCreate() 
	{
		dbHelper = new WopayDatabaseHelper(getContext());
		// This comparison is always true for a newly constructed object, so creation never reports
		// failure here.
		return dbHelper == null ? false : true;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) 
	{
		Cursor cursor = null;
		try 
		{
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			
			switch (uriMatcher.match(uri)) 
			{
			case ALL_USERS://查询所有用户信息
				qb.setTables("tb_trans_contacts");
				break;
			case SELECT_USERS://查询单个用户信息
				qb.setTables("tb_trans_contacts");
				// useraccount/8 has path segments ["useraccount","8"], so get(1) gives the clause
				// _id=8. Any caller selection is ANDed with it.
				qb.appendWhere("_id=");
				qb.appendWhere(uri.getPathSegments().get(1));
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri.toString());
			}
			
			// Without a sortOrder, rows come back by descending _id, newest first.
			String orderBy = (sortOrder == null || sortOrder.equals("")) ? " _id DESC "
					: sortOrder;
			cursor = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
			// Registers the cursor on the queried URI so that later notifyChange calls reach it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		} 
		catch (Exception e)
		{
			// Every exception, including an unmatched URI, ends with a null return rather than a
			// thrown error.
			e.printStackTrace();
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String whereClause,
			String[] whereArgs) 
	{
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int count = 0;
		
		switch (uriMatcher.match(uri)) 
		{
		// Updates only through the collection URI, and notifies only if the returned count is
		// above zero.
		case ALL_USERS://更新用户信息
			count = db.update("tb_trans_contacts", values, whereClause, whereArgs);
			if (count > 0) 
				getContext().getContentResolver().notifyChange(uri, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri.toString());
		}
		return count;
	}
}
