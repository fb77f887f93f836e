/*
 * Creates and maintains the SQLite file verroundte.db, which holds one table, tb_verroundte, whose
 * columns match VerRoundteContract.PROJECTION. onCreate runs once, when the file is first opened.
 * Whenever the stored version differs from VERSION, onUpgrade drops and recreates the table,
 * discarding all saved rows. The two schema statements are identical and must be changed together.
 */
package com.unicom.wopay.utils.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database helper class used to manage creating and updating the database.
 */
class VerRoundteDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Incremental version for the version database.
	 */
	private static final int VERSION = 1;

	/** File name for the SQLite database. */
	private static final String FILE_NAME_FOR_DATABASE = "verroundte.db";

	/**
	 * Instantiate a new DB helper.
	 * 
	 * @param context
	 *            Any valid context.
	 */
	VerRoundteDatabaseHelper(final Context context) {
		// Passing null selects the default cursor factory; raising VERSION makes the next open
		// call onUpgrade.
		super(context, FILE_NAME_FOR_DATABASE, null, VERSION);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// The CHAR columns get text affinity in SQLite, so every value, ports and flags included,
		// is stored and read as a string; AUTOINCREMENT keeps _id values from being reused after
		// deletes.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "tb_verroundte" + " ("
				+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "verid" + " CHAR,"
				+ "verUserNo" + " CHAR,"
				+ "verClientType" + " CHAR,"
				+ "version" + " CHAR,"
				+ "verServerIP" + " CHAR,"
				+ "verServerPort" + " CHAR,"
				+ "verUrl" + " CHAR,"
				+ "verModuleName" + " CHAR,"
				+ "verModuleState" + " CHAR,"
				+ "verModuleUpdateWay" + " CHAR,"
				+ "verSysType" + " CHAR,"
				+ "verTreaty" + " CHAR, "
				+ "verPushNum" + " CHAR, "
				+ "verContent" + " CHAR, "
				+ "verImageUrl" + " CHAR, "
				+ "verImageFlag" + " CHAR, "
				+ "verImageSort" + " CHAR, "
				+ "verImageParentID" + " CHAR "
				+ ");");

	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Dropping first means an upgrade loses every stored version row, so getVersionByModule
		// finds nothing afterwards and saveVersions inserts fresh rows.
		db.execSQL("DROP TABLE IF EXISTS "
				+ "tb_verroundte");
		// Repeats onCreate's statement word for word; a column added to one must also be added to
		// the other and to VerRoundteContract.PROJECTION.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+ "tb_verroundte" + " ("
				+ "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "verid" + " CHAR,"
				+ "verUserNo" + " CHAR,"
				+ "verClientType" + " CHAR,"
				+ "version" + " CHAR,"
				+ "verServerIP" + " CHAR,"
				+ "verServerPort" + " CHAR,"
				+ "verUrl" + " CHAR,"
				+ "verModuleName" + " CHAR,"
				+ "verModuleState" + " CHAR,"
				+ "verModuleUpdateWay" + " CHAR,"
				+ "verSysType" + " CHAR,"
				+ "verTreaty" + " CHAR, "
				+ "verPushNum" + " CHAR, "
				+ "verContent" + " CHAR, "
				+ "verImageUrl" + " CHAR, "
				+ "verImageFlag" + " CHAR, "
				+ "verImageSort" + " CHAR, "
				+ "verImageParentID" + " CHAR "
				+ ");");
	}

}
