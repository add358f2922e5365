/*
 * Keeps a small SQLite database with a user table holding an account name and password, and a
 * setting table mapping config names to values. Each public method is synchronized on the helper,
 * opens the database through SQLiteOpenHelper, runs one statement or query and closes the database
 * before returning, so calls never share an open handle. Write failures are caught and end the
 * method quietly. A corrupt file found while reading the user table makes the code delete the
 * whole database, so the next open rebuilds both tables empty.
 */
package com.syderio.pokerking.api;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class PKLegacyDatabaseManager extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "PokerKinG.db";
	/**
	 * Version 1 together with the empty onUpgrade means the schema is only ever created, never
	 * migrated.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String USER_INFO_TABLE_NAME = "UserInfo";
	private static final String SETTING_TABLE_NAME = "Setting";
	private static final String CREATE_USER_INFO_TABLE = "Create Table UserInfo "
													   + "( UserName varchar(20),Password varchar(20) )";
	private static final String CREATE_SETTING_TABLE = "Create Table Setting "
													 + "( ConfigName varchar(100) Primary key,"
													 + "ConfigValue varchar(100))";
	private Context mContext;
	
	public PKLegacyDatabaseManager(Context context){
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
		// Kept so that SelectFromUserInfoTable can delete a corrupt database file by name.
		mContext = context;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The helper calls this only when the database file is first created, which includes the
		// first open after the file has been deleted for corruption.
		try {
			db.execSQL(CREATE_USER_INFO_TABLE);
			db.execSQL(CREATE_SETTING_TABLE);
		} catch (SQLException e) {
		}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Values are bound by position in column order, UserName then Password, because the statement
	 * gives no column list.
	 */
	private synchronized void InsertIntoUserInfoTable(String name, String psw){
		SQLiteDatabase db = this.getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Insert into								");
		sqlStr.append(" "+USER_INFO_TABLE_NAME+" 				");
		sqlStr.append(" Values (									");
		sqlStr.append(" 		?	 						");
		sqlStr.append(" 		,?	 						");
		sqlStr.append(" 		);									");
		try{
			db.execSQL(sqlStr.toString(), new Object[] {name, psw});
		}catch (SQLException e){
			return;
		}finally{
            db.close();
		}
	}
	
	public synchronized String[] SelectFromUserInfoTable(){
		try{
            SQLiteDatabase db = this.getReadableDatabase();	
	        String[] col  = new String[] {"UserName","Password"};

	        // Fetches all rows, but the loop below keeps only the last row's pair, which is the
	        // stored account when UpdateUserInfoTable has left a single row; an empty table yields
	        // null.
	        Cursor cur = db.query(USER_INFO_TABLE_NAME, col, null, null, null, null, null);  
	        String[] accountInfo = null;  
	        if (cur != null) { 
	        	if (cur.moveToFirst()) {  
	                do {  
	                	accountInfo = new String[] { 
		                		   cur.getString(cur.getColumnIndex("UserName"))
	                		     , cur.getString(cur.getColumnIndex("Password"))};  
	                } while (cur.moveToNext());  
	            }  
	            cur.close();  			
	        } 
	        db.close();
	        return accountInfo;  
		}catch(SQLiteDatabaseCorruptException e) {
			if(mContext != null) {
				mContext.deleteDatabase(DATABASE_NAME);
			}
			return null;
		} catch(SQLException e) {
			if(mContext != null) {
				mContext.deleteDatabase(DATABASE_NAME);
			}
			return null;
		}
	}
	
	public synchronized void DeleteFromUserInfoTable(){
		SQLiteDatabase db = this.getWritableDatabase();
		String  sql = "" +
				"delete from "+USER_INFO_TABLE_NAME+"";
		try{
			db.execSQL(sql);
		}catch (SQLException e){
			return;
		}finally{
            db.close();
		}
	}

	public synchronized void UpdateUserInfoTable(String name, String psw){
		// Clearing before inserting keeps the user table at one row at most. The synchronized lock
		// is reentrant, so it stays held across both calls.
		DeleteFromUserInfoTable();
		InsertIntoUserInfoTable(name,psw);
	}
	
	//Setting section
	public synchronized HashMap<String, String> SelectSettingTable(){
        SQLiteDatabase db = this.getReadableDatabase();	
        String[] col  = new String[] {"ConfigName","ConfigValue"};

        Cursor cur = db.query(SETTING_TABLE_NAME, col, null, null, null, null, null);  
        HashMap<String, String> settingInfo = new HashMap<String, String>();
        if (cur != null) {  
        	if (cur.moveToFirst()) {  
                do {  
                	// Each row is stored under its own ConfigName, so the map holds every setting,
                	// or is empty.
                	settingInfo.put(cur.getString(cur.getColumnIndex("ConfigName"))
                					,cur.getString(cur.getColumnIndex("ConfigValue")));
                } while (cur.moveToNext());  
            }  
            cur.close();  			
        } 
        db.close();
        return settingInfo;  
	}
	
	public synchronized String SelectSettingTable(String configName){
        SQLiteDatabase db = this.getReadableDatabase();	
        String[] col  = new String[] {"ConfigValue"};

        // ConfigName is the primary key, so at most one row matches; null is returned when none
        // does.
        Cursor cur = db.query(SETTING_TABLE_NAME, col, "ConfigName = ?", new String[]{configName}, null, null, null);
        HashMap<String, String> settingInfo = new HashMap<String, String>();
        if (cur != null) {  
        	if (cur.moveToFirst()) {
        		String configValue = cur.getString(cur.getColumnIndex("ConfigValue"));  
        		cur.close();
                db.close();
        		return configValue;
            } 
            cur.close();
        } 
        db.close();
        return null;  
	}
	
	/**
	 * If the ConfigName is already present, the primary key makes the insert fail, the
	 * SQLException is caught and the old value stays; UpdateSettingTable overwrites instead.
	 */
	public synchronized void InsertIntoSettingTable(String configName, String configValue){
		SQLiteDatabase db = this.getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		sqlStr.append(" Insert into								");
		sqlStr.append(" "+SETTING_TABLE_NAME+" 					");
		sqlStr.append(" Values (									");
		sqlStr.append(" 		?					");
		sqlStr.append(" 		,? 					");
		sqlStr.append(" 		);									");
		try{
			db.execSQL(sqlStr.toString(), new Object[] {configName, configValue});
		}catch (SQLException e){
			return;
		}finally{
            db.close();
		}
	}
	
	public synchronized void UpdateSettingTable(String configName, String configValue){
		SQLiteDatabase db = this.getWritableDatabase();
		StringBuffer sqlStr = new StringBuffer();
		// Insert or Replace deletes any row with the same ConfigName before inserting, so calling
		// with ("sound","off") after ("sound","on") leaves one row holding "off".
		sqlStr.append(" Insert or Replace into					");
		sqlStr.append(" "+SETTING_TABLE_NAME+" 					");
		sqlStr.append(" Values(									");
		sqlStr.append(" 		?					");
		sqlStr.append(" 		,									");
		sqlStr.append(" 		?); 				");
		
		try{
			db.execSQL(sqlStr.toString(), new Object[] {configName, configValue});
		}catch (SQLException e){
			return;
		}finally{
            db.close();
		}
	}
}
