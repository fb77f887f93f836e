/*
 * Serves the tb_recipients table of the database behind RecipientsDbHelper through content URIs
 * under the authority com.unicom.pay.myrecipients: the collection path "myrecipients" and the item
 * path "myrecipients/<digits>". A static UriMatcher shared by every instance classifies each URI
 * before any SQL runs. The helper built in onCreate supplies the database to all later calls.
 * Writes accept only the collection URI and notify observers on change. Query accepts both URIs
 * and ties its cursor to them.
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

import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

/**
 * 收款人和手机号码对应内容提供者
 */
public class MyRecipientsProvider extends ContentProvider 
{
	/**
	 * Created in onCreate, which the framework runs before any query or write, then reused by
	 * every method.
	 */
	private RecipientsDbHelper dbHelper;
	private static final String tag = MyRecipientsProvider.class.getName();
	
	/**
	 * Returns ALL_MYRECIPIENT or SELECT_MYRECIPIENT. Every other URI yields NO_MATCH and reaches a
	 * default branch that throws IllegalArgumentException.
	 */
	private static final UriMatcher uriMatcher;
	private static final int ALL_MYRECIPIENT = 1;//所有存储的收款人
    private static final int SELECT_MYRECIPIENT = 2;//选择的收款人
	
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.unicom.pay.myrecipients", "myrecipients", ALL_MYRECIPIENT);
        // "#" accepts digits only, so myrecipients/12 selects one row while myrecipients/abc does
        // not match.
        uriMatcher.addURI("com.unicom.pay.myrecipients", "myrecipients/#", SELECT_MYRECIPIENT);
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
        // super.applyBatch runs each operation in order through this provider's insert, update and
        // delete while this transaction is open.
        db.beginTransaction();
        try
        {
            results = super.applyBatch(operations);
            db.setTransactionSuccessful();
        } 
        catch (Exception e)
        {
        	// A thrown operation skips setTransactionSuccessful, so endTransaction rolls back the
        	// batch. The error is printed and null is returned instead of results.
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
		
		// Deleting by item URI is not supported and throws. A null whereClause on the collection
		// URI clears the table.
		switch (uriMatcher.match(uri)) 
		{
		case ALL_MYRECIPIENT://删除收款人信息
			count = db.delete("tb_recipients", whereClause, whereArgs);
			// Notifies only when count is positive, so deleting zero rows triggers no observer.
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
		case ALL_MYRECIPIENT:
		case SELECT_MYRECIPIENT:
			// Both URI kinds return the same directory MIME type.
			return "vnd.android.cursor.dir/myrecipients";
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
		case ALL_MYRECIPIENT://插入收款人
			// A return value of -1 means the row was not stored. It fails the rowID check below
			// and becomes an SQLException.
			rowID = db.insert("tb_recipients", null, initialValues);
			// The new id is appended to RecipientContract's content URI. For example, rowID 9 adds
			// "/9" to it, and that URI is returned to the caller.
			_uri = ContentUris.appendId(RecipientContract.getContentUri().buildUpon(), rowID).build();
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
		Logger.error(tag, "onCreate=");
		dbHelper = new RecipientsDbHelper(getContext());
		// Always true, because a freshly constructed helper is never null. Database failures
		// surface on first use.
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
			case ALL_MYRECIPIENT://查询所有收款人信息
				qb.setTables("tb_recipients");
				break;
			case SELECT_MYRECIPIENT://查询单个收款人信息
				qb.setTables("tb_recipients");
				// Path segment 1 of myrecipients/5 is "5", which gives the clause _id=5.
				// SQLiteQueryBuilder combines it with the caller's selection using AND.
				qb.appendWhere("_id=");
				qb.appendWhere(uri.getPathSegments().get(1));
				break;
			default:
				throw new IllegalArgumentException("Unknown URL " + uri.toString());
			}
			
			// An absent or empty sortOrder defaults to " _id DESC ", so the highest ids come
			// first.
			String orderBy = (sortOrder == null || sortOrder.equals("")) ? " _id DESC "
					: sortOrder;
			cursor = qb.query(db, projection, selection, selectionArgs, null, null, orderBy);
			// Lets the notifyChange calls in the write methods signal this cursor for reload.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		} 
		catch (Exception e)
		{
			// Errors are swallowed and null is returned, including the IllegalArgumentException
			// for an unknown URI. Callers must handle a null cursor.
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
		// Only the collection URI updates, and listeners hear of it only when at least one row
		// changed.
		case ALL_MYRECIPIENT://更新收款人信息
			count = db.update("tb_recipients", values, whereClause, whereArgs);
			if (count > 0) 
				getContext().getContentResolver().notifyChange(uri, null);
			break;
		default:
			throw new IllegalArgumentException("Unknown URL " + uri.toString());
		}
		return count;
	}
}
