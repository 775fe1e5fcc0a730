/*
 * Creates the two local SQLite tables the first time the database file is made: one named
 * anquanselect and one named zhiliangselect. Every column is declared as varchar text, so dates,
 * ids and flags are all stored as strings. onCreate runs both CREATE statements in order, and
 * onUpgrade is empty, so raising the version passed to the constructor leaves the existing tables
 * and rows untouched.
 */
package cn.obvato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatebaseHelper extends SQLiteOpenHelper {
	/**
	 * No primary key or unique constraint is declared, so two rows may share the same code.
	 */
	private static final String headff = "CREATE TABLE anquanselect (code varchar(50), name varchar(100),editTime varchar(100)," +
			"ckarea varchar(50),checkdepartment varchar(50),checkunit varchar(50), isproblem varchar(50)," +
			"checkLevel varchar(50),type varchar(50),isleasing varchar(50)," +
			"limitdate varchar(50), issigndoc varchar(50),employeeId varchar(50),employeeIdname varchar(50)," +
			"prolem varchar(50),description varchar(500)," +
			"personnel varchar(50), annex varchar(50),projectid varchar(50)," +
			"imageurl varchar(200))";
	
	/**
	 * SqliteTools deletes rows from this table by its code column.
	 */
	private static final String headzl = "CREATE TABLE zhiliangselect (code varchar(50), name varchar(100)," +
			"isproblem varchar(50),issigndoc varchar(50),recRespon varchar(50),endTime varchar(50)," +
			"limitdate varchar(50),editTime varchar(50),employeeId varchar(50)," +
			"employeeIdname varchar(50),checkMan varchar(500),prolem varchar(50), annex varchar(50)," +
			"projectid varchar(50),imageurl varchar(200))";
	
	
	/**
	 * @param context
	 * @param name
	 *            SQLite数据库的名字
	 * @param factory
	 *            数据库的游标，默认为null
	 * @param version
	 *            数据库的版本号/
	 */
	public DatebaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both statements run only once, when the file is first created.
		db.execSQL(headff);
		db.execSQL(headzl);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
