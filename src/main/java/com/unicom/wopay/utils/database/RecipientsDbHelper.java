/*
 * Creates and versions the SQLite file that holds one table of recipient rows, each with a name, a
 * phone, province, city and area ids with their names, an address and a user value.
 */
package com.unicom.wopay.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper of the purchase recipients (收件人), used by MyRecipientsProvider.
 */
class RecipientsDbHelper extends SQLiteOpenHelper {
	/**
	 * Incremental version for the recipients database.
	 */
	private static final int VERSION = 1;

	/** File name for the SQLite database. */
	private static final String FILE_NAME_FOR_DATABASE = "myrecipients.db";

	/**
	 * All columns other than _id are untyped TEXT with no constraints, so empty or repeated
	 * recipients are stored as given.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ "tb_recipients" + " ("
			+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name" + " TEXT,"
			+ "phone" + " TEXT,"
			+ "provinceid" + " TEXT,"
			+ "province" + " TEXT,"
			+ "cityid" + " TEXT,"
			+ "city" + " TEXT,"
			+ "areaid" + " TEXT,"
			+ "area" + " TEXT,"
			+ "address" + " TEXT,"
			+ "user" + " TEXT" + ");";

	RecipientsDbHelper(final Context context) {
		// The null cursor factory selects the default cursors; raising VERSION makes
		// SQLiteOpenHelper call onUpgrade on the next open.
		super(context, FILE_NAME_FOR_DATABASE, null, VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Any version change drops the table before recreating it, so every stored recipient is
		// lost on upgrade.
		db.execSQL("DROP TABLE IF EXISTS " + "tb_recipients");
		db.execSQL(CREATE_TABLE);
	}
}
