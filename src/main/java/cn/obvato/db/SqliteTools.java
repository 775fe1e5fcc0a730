/*
 * Wraps DatebaseHelper for the file jsw_yjff.db at version 1. Each operation opens the writable
 * database, runs its statement and closes it again through closeDatabase.
 */
package cn.obvato.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SqliteTools {
	DatebaseHelper dbhelp;
	/**
	 * Holds the handle opened most recently; closeDatabase closes only this one.
	 */
	SQLiteDatabase database;

	public SqliteTools(Context context) {
		dbhelp = new DatebaseHelper(context, "jsw_yjff.db", null, 1);
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}

///////////////////////////////////////////////////////////////////////////////////////////////////安全质量
	
	public boolean deleteZhiLiangSimple(String code) {
		boolean isSucess = false;
		// On first use this creates the file and runs onCreate for both tables.
		database = dbhelp.getWritableDatabase();
		if (database != null) {
			String insert_sql = "delete from zhiliangselect where code=?";
			database.execSQL(insert_sql, new Object[] { code });
			closeDatabase();
			isSucess = true;
		}
		return isSucess;
	}
	
}
