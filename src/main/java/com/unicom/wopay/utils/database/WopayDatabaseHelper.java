package com.unicom.wopay.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper class used to manage creating and updating the database.
 */
class WopayDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Incremental version for WOPay database.
	 */
	private static final int VERSION = 3;

	/** File name for the SQLite database. */
	private static final String FILE_NAME_FOR_DATABASE = "wopay.db";

	/**
	 * Instantiate a new DB helper.
	 * 
	 * @param context
	 *            Any valid context.
	 */
	WopayDatabaseHelper(final Context context) {
		// Raising VERSION makes existing installs run onUpgrade, which discards the stored rows.
		super(context, FILE_NAME_FOR_DATABASE, null, VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Only the transfer contacts table is created in this database file.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "tb_trans_contacts" + " ("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userNo" + " VARCHAR(30),"
				+ "contacts" + " VARCHAR(30)" + ");");

	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Any version change drops the table, and every saved transfer contact is lost. The
		// statement below must stay identical to onCreate.
		db.execSQL("DROP TABLE IF EXISTS "
				+ "tb_trans_contacts");
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "tb_trans_contacts" + " ("
				+ "_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userNo" + " VARCHAR(30),"
				+ "contacts" + " VARCHAR(30)" + ");");
	}

}
