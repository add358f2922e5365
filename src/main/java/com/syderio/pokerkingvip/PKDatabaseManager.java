/*
 * Keeps the app's local SQLite store in two tables: UserInfo holds one user name and password, and
 * Setting is a key-value table keyed by ConfigName. Each read and write method is synchronized on
 * this helper. On its normal path each one opens a database handle, runs one statement or query,
 * and closes the handle before returning. Write errors are caught and dropped. An error while
 * reading the credentials deletes the whole database file and shows a toast.
 */
package com.syderio.pokerkingvip;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.HashMap;

public class PKDatabaseManager extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "PokerKinG.db";
	private static final String USER_INFO_TABLE_NAME = "UserInfo";
	private static final String SETTING_TABLE_NAME = "Setting";

	private static final int DATABASE_VERSION = 1;
	private Context mContext = null;
	/**
	 * UserInfo has no key, so the table itself allows several rows; UpdateUserInfoTable keeps it
	 * to one by deleting all rows before inserting.
	 */
	private static final String CREATE_USER_INFO_TABLE = "Create Table "
			+ USER_INFO_TABLE_NAME + " ( " + "UserName varchar(20)"
			+ ",Password varchar(20) )";
	/**
	 * ConfigName is the primary key, so a plain insert of an existing name raises a constraint
	 * error, while Insert or Replace swaps the row.
	 */
	private static final String CREATE_SETTING_TABLE = "Create Table "
			+ SETTING_TABLE_NAME + " ( " + "ConfigName varchar(100)"
			+ " Primary key" + ",ConfigValue varchar(100))";

	public PKDatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * An SQLException from either statement is caught here; if the first statement throws, the
	 * Setting table is not created either.
	 */
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(CREATE_USER_INFO_TABLE);
			db.execSQL(CREATE_SETTING_TABLE);
		} catch (SQLException sle) {
		}

	}

	/**
	 * The two placeholders bind by column order: name goes to UserName and pass goes to Password.
	 * The tab padding is whitespace that SQLite ignores.
	 */
	private synchronized void InsertIntoUserInfoTable(String name, String pass) {
		SQLiteDatabase mDatabase = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Insert into\t\t\t\t\t\t\t\t");
		sqlStr.append(" " + USER_INFO_TABLE_NAME + " ");
		sqlStr.append(" Values (\t\t\t\t\t\t\t\t");
		sqlStr.append(" \t\t?\t \t\t\t\t");
		sqlStr.append(" \t\t,?\t \t\t\t");
		sqlStr.append(" \t\t);\t\t\t\t\t\t\t\t");
		try {

			mDatabase.execSQL(sqlStr.toString(), new Object[] { name, pass });
		} catch (SQLException e) {

		} finally {
			mDatabase.close();
		}
	}

	/**
	 * Each loop pass overwrites str, so the result is the {UserName, Password} pair of the last
	 * row read. It returns null when the table is empty, when the cursor is null, or after a
	 * database error.
	 */
	public synchronized String[] SelectFromUserInfoTable() {

		String[] strArray;

		try {
			SQLiteDatabase mDatabase = getReadableDatabase();
			String[] col = new String[] { "UserName", "Password" };
			Cursor cur = mDatabase.query(USER_INFO_TABLE_NAME, col, null, null,
					null, null, null);
			String[] str = null;
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						str = new String[] {
								cur.getString(cur.getColumnIndex("UserName")),
								cur.getString(cur.getColumnIndex("Password")) };
					} while (cur.moveToNext());
				}
				cur.close();
			}
			mDatabase.close();
			strArray = str;
		} catch (SQLiteDatabaseCorruptException sqliteError) {
			// This handler must stay ahead of the SQLException one, because the corrupt exception
			// is a subclass of it. Deleting the file also drops every setting; the next open runs
			// onCreate again and gets empty tables.
			strArray = null;
			if (mContext != null) {
				mContext.deleteDatabase(DATABASE_NAME);
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								R.string.database_error), Toast.LENGTH_LONG)
						.show();
			}
		} catch (SQLException sle) {
			strArray = null;
			if (mContext != null) {
				mContext.deleteDatabase(DATABASE_NAME);
				Toast.makeText(
						mContext,
						mContext.getResources().getString(
								R.string.database_error), Toast.LENGTH_LONG)
						.show();
			}
		}
		return strArray;

	}

	public synchronized void DeleteFromUserInfoTable() {
		SQLiteDatabase mDatabase = getWritableDatabase();
		String sql = "delete from " + USER_INFO_TABLE_NAME;
		try {
			mDatabase.execSQL(sql);
		} catch (SQLException e) {
		} finally {
			mDatabase.close();
		}
	}

	/**
	 * Because the lock is reentrant, the nested calls run under the same lock. Each call still
	 * opens its own handle, though, so the two steps are not one transaction. If the insert fails
	 * after the delete, the table stays empty and SelectFromUserInfoTable returns null.
	 */
	public synchronized void UpdateUserInfoTable(String userName,
			String password) {
		DeleteFromUserInfoTable();
		InsertIntoUserInfoTable(userName, password);

	}

	/**
	 * Each row is put with its ConfigName as the key and its ConfigValue as the value. The map
	 * holds every stored setting, or stays empty when there are no rows.
	 */
	public synchronized HashMap<String, String> SelectSettingTable() {
		SQLiteDatabase mDatabase = getReadableDatabase();
		String[] col = new String[] { "ConfigName", "ConfigValue" };
		Cursor cur = mDatabase.query(SETTING_TABLE_NAME, col, null, null, null,
				null, null);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					hashMap.put(cur.getString(cur
							.getColumnIndex("ConfigName")), cur.getString(cur
							.getColumnIndex("ConfigValue")));
				} while (cur.moveToNext());
			}
			cur.close();

		}
		mDatabase.close();
		return hashMap;

	}

	/**
	 * Returns the ConfigValue of the row whose ConfigName matches, or null when there is none; the
	 * map only carries that single value. The early-return branch closes the cursor and the handle
	 * itself before returning.
	 */
	public synchronized String SelectSettingTable(String configName) {
		SQLiteDatabase mDatabase = getReadableDatabase();
		String[] col = new String[] { "ConfigValue" };
		Cursor cur = mDatabase.query(SETTING_TABLE_NAME, col,
				"ConfigName = ?", new String[] { configName }, null, null, null);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (cur != null) {
			if (cur.moveToFirst()) {
				hashMap.put("ConfigValue", cur.getString(cur
						.getColumnIndex("ConfigValue")));

				cur.close();
				mDatabase.close();
				return hashMap.get("ConfigValue");

			}
			cur.close();

		}
		mDatabase.close();
		return null;

	}

	/**
	 * A name that already exists breaks the primary key. The SQLException is swallowed and the
	 * stored value stays as it was.
	 */
	public synchronized void InsertIntoSettingTable(String configName,
			String configValue) {
		SQLiteDatabase mDatabase = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Insert into\t\t\t\t\t");
		sqlStr.append(" " + SETTING_TABLE_NAME + " \t");
		sqlStr.append(" Values (\t\t\t\t\t");
		sqlStr.append(" \t\t?\t\t");
		sqlStr.append(" \t\t,? \t\t");
		sqlStr.append(" \t\t);\t\t\t\t\t");
		try {

			mDatabase.execSQL(sqlStr.toString(), new Object[] { configName, configValue });
		} catch (SQLException e) {

		} finally {
			mDatabase.close();
		}
	}

	/**
	 * Insert or Replace removes any row with the same ConfigName before inserting. For example, a
	 * stored ShowRate of "6" becomes "7" and remains a single row.
	 */
	public synchronized void UpdateSettingTable(String configName,
			String configValue) {
		SQLiteDatabase mDatabase = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Insert or Replace into\t\t\t\t");
		sqlStr.append(" " + SETTING_TABLE_NAME + " \t");
		sqlStr.append(" Values(\t\t\t\t");
		sqlStr.append(" \t\t?\t\t");
		sqlStr.append(" ,\t\t\t");
		sqlStr.append(" \t\t?); \t\t");
		try {

			mDatabase.execSQL(sqlStr.toString(), new Object[] { configName, configValue });
		} catch (SQLException e) {

		} finally {
			mDatabase.close();
		}
	}

	/**
	 * The version stays at 1, so nothing here runs against the shown schema.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
