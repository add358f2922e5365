/*
 * Keeps a local SQLite file with two name/value tables, one for login credentials and one for game
 * settings. Each public method opens the database through SQLiteOpenHelper, runs one query or
 * statement, and closes the database before returning, so callers hold no handle. Writes bind
 * their values through ? placeholders. Any SQLException in table creation or in a write is caught
 * and dropped, which leaves the caller no sign of failure.
 */
package com.syderio.pokerkingvip;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * 应用程序旧版本数据库管理器。
 */
public class PKOldDatabaseManager extends SQLiteOpenHelper {
	/**
	 * The file name and version decide which database SQLiteOpenHelper opens; raising the version
	 * calls onUpgrade, which leaves the tables as they are.
	 */
	private static final String DATABASE_NAME = "TexasHoldem2.db";
	private static final int DATABASE_VERSION = 2;
	// 表一：存储用户登录信息
	private static final String LOGIN_TABLE_NAME = "LoginInfo";
	/**
	 * The columns have no key or unique constraint, so repeated inserts add duplicate rows.
	 */
	private static final String CREATE_LOGIN_TABLE = "Create Table " + LOGIN_TABLE_NAME
			+ " ( UserName varchar(100),UserPassword varchar(100))";
	// 表二：存储用户游戏设置
	private static final String SETTING_TABLE_NAME = "Setting";
	private static final String CREATE_SETTING_TABLE = "Create Table " + SETTING_TABLE_NAME
			+ " ( ConfigName varchar(100),ConfigValue varchar(100))";

	public PKOldDatabaseManager(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file does not exist yet.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(CREATE_LOGIN_TABLE);
			db.execSQL(CREATE_SETTING_TABLE);
		} catch (SQLException sqle) {

		}
	}

	/**
	 * 查询LoginInfo表，得到UserName、UserPassword字段的信息
	 */
	public HashMap<String, String> SelectLoginTable() {
		SQLiteDatabase db = getReadableDatabase();
		String[] col = { "UserName", "UserPassword" };
		Cursor cur = db.query(LOGIN_TABLE_NAME, col, null, null, null, null, null);
		HashMap<String, String> map = new HashMap<String, String>();
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					// The keys are fixed, so each row overwrites the one before it. With several
					// rows the map holds only the last one, and an empty table gives an empty map.
					map.put("UserName", cur.getString(cur.getColumnIndex("UserName")));
					map.put("UserPassword", cur.getString(cur.getColumnIndex("UserPassword")));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		return map;
	}

	/**
	 * 插入新数据进LoginInfo表
	 */
	public void InsertIntoLoginTable(String name, String psw) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		// The tabs and spaces are only padding; the statement is an INSERT INTO LoginInfo VALUES
		// (?, ?) with name and psw bound in column order.
		sqlStr.append(" Insert into\t\t\t\t\t");
		sqlStr.append(" " + LOGIN_TABLE_NAME + " \t");
		sqlStr.append(" Values (\t\t\t\t\t");
		sqlStr.append(" \t\t?\t\t");
		sqlStr.append(" \t\t,? \t\t");
		sqlStr.append(" \t\t);\t\t\t\t\t");
		try {
			db.execSQL(sqlStr.toString(), new Object[] { name, psw });
		} catch (SQLException sqle) {
		} finally {
			db.close();
		}
	}

	/**
	 * 更新LoginInfo表里面的数据
	 */
	public void UpdateLoginTable(String psw) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Update\t\t\t\t\t");
		sqlStr.append(" " + LOGIN_TABLE_NAME + " \t");
		sqlStr.append(" Set\tUserPassword =\t\t\t\t");
		// There is no Where clause, so every row in LoginInfo gets the new password.
		sqlStr.append(" \t\t?;\t\t");
		try {
			db.execSQL(sqlStr.toString(), new Object[] { psw });
		} catch (SQLException sqle) {
		} finally {
			db.close();
		}
	}

	/**
	 * 查询Setting表，得到ConfigName、ConfigValue字段的信息
	 */
	public HashMap<String, String> SelectSettingTable() {
		SQLiteDatabase db = getReadableDatabase();
		String[] col = { "ConfigName", "ConfigValue" };
		Cursor cur = db.query(SETTING_TABLE_NAME, col, null, null, null, null, null);
		HashMap<String, String> map = new HashMap<String, String>();
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					// ConfigName becomes the map key, so when a name appears twice the later row's
					// value wins.
					map.put(cur.getString(cur.getColumnIndex("ConfigName")),
							cur.getString(cur.getColumnIndex("ConfigValue")));
				} while (cur.moveToNext());
			}
			cur.close();
		}
		db.close();
		return map;
	}

	/**
	 * 查询Setting表，得到指定ConfigName的ConfigValue字段的信息
	 */
	public String SelectSettingTable(String ConfigName) {
		SQLiteDatabase db = getReadableDatabase();
		String[] col = { "ConfigValue" };

		Cursor cur = db.query(SETTING_TABLE_NAME, col, "ConfigName = ?", new String[] { ConfigName }, null, null,
				null);

		HashMap<String, String> map = new HashMap<String, String>();
		if (cur != null) {
			// Only the first matching row is read. Cursor and database are closed on both the
			// found and not-found paths, and null means no row matched.
			if (cur.moveToFirst()) {
				String str = cur.getString(cur.getColumnIndex("ConfigValue"));
				cur.close();
				db.close();
				return str;
			}
			cur.close();
		}
		db.close();
		return null;
	}

	/**
	 * 插入新数据进Setting表
	 */
	public void InsertIntoSettingTable(String configName, String configValue) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		// This adds a row even if configName already exists; UpdateSettingTable changes an
		// existing value instead.
		sqlStr.append(" Insert into\t\t\t\t\t");
		sqlStr.append(" " + SETTING_TABLE_NAME + " \t");
		sqlStr.append(" Values (\t\t\t\t\t");
		sqlStr.append(" \t\t?\t\t");
		sqlStr.append(" \t\t,? \t\t");
		sqlStr.append(" \t\t);\t\t\t\t\t");
		try {
			db.execSQL(sqlStr.toString(), new Object[] { configName, configValue });
		} catch (SQLException sqle) {
		} finally {
			db.close();
		}
	}

	/**
	 * 根据ConfigName更新Setting表的ConfigValue
	 */
	public void UpdateSettingTable(String configName, String configValue) {
		SQLiteDatabase db = getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Update\t\t\t\t\t");
		sqlStr.append(" " + SETTING_TABLE_NAME + " \t");
		sqlStr.append(" Set\tConfigValue =\t\t\t\t");
		sqlStr.append(" \t\t?\t\t");
		sqlStr.append(" Where ConfigName =\t\t\t\t");
		sqlStr.append(" \t\t?; \t\t");
		try {
			// Values bind in order: the new value fills the Set placeholder and the name fills the
			// Where one. An unknown name updates nothing and adds no row.
			db.execSQL(sqlStr.toString(), new Object[] { configValue, configName });
		} catch (SQLException sqle) {
		} finally {
			db.close();
		}
	}

	/**
	 * 数据库升级，目前不做处理
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
