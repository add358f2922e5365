/*
 * Caches String values in a SQLite table keyed by url, as the value storage for BaseCacheManager.
 * A CacheInfoManagerImpl on the string_ci table tracks the metadata. The table, compiled
 * statements and insert helper are set up once in the constructor and reused, so each use is
 * synchronized on the shared object. Database failures come back as a missing value or a negative
 * size rather than being thrown.
 */
package com.syderio.localcache;

import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

/**
 * Easy to use cache for String values.
 */
public class StringCacheManager extends BaseCacheManager<String> {
    private static final String DB_TABLE = "string";
    private static final String FD_URL = "K";
    private static final String FD_VAL = "V";

    private SQLiteDatabase db;
    private SQLiteStatement queryStat;
    private SQLiteStatement deleteStat;
    private DatabaseUtils.InsertHelper insertHelper;
    private int iUrl, iVal;

    public StringCacheManager(SQLiteDatabase db, long lifetime, int cacheCapacity) {
        // hitSensitive is false, so reading an entry never renews its lifetime.
        super(new CacheInfoManagerImpl(db, DB_TABLE + "_ci"),
                lifetime, cacheCapacity, false);

        this.db = db;
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(DB_TABLE).append(" (");
        sb.append(FD_URL).append(" TEXT PRIMARY KEY, ");
        sb.append(FD_VAL).append(" TEXT);");

        db.execSQL(sb.toString());

        queryStat = db.compileStatement("SELECT " + FD_VAL + " FROM "
                + DB_TABLE + " WHERE " + FD_URL + "=?");

        deleteStat = db.compileStatement("DELETE FROM " + DB_TABLE
                + " WHERE " + FD_URL + "=?");

        insertHelper = new DatabaseUtils.InsertHelper(db, DB_TABLE);
        iUrl = insertHelper.getColumnIndex(FD_URL);
        iVal = insertHelper.getColumnIndex(FD_VAL);
    }

    @Override
    protected String retrieveData(String url) {
        String value = null;
        if (db != null) {
            synchronized (queryStat) {
                queryStat.bindString(1, url);
                try {
                    // A missing row throws SQLiteDoneException, which is caught here so a miss
                    // returns null.
                    value = queryStat.simpleQueryForString();
                } catch (SQLiteException ignored) {
                }
            }
        }
        return value;
    }

    @Override
    protected int saveData(String url, String data) {
        int written = -1;
        if (db != null) {
            synchronized (insertHelper) {
                insertHelper.prepareForInsert();
                insertHelper.bind(iUrl, url);
                insertHelper.bind(iVal, data);
                long result = insertHelper.execute();
                if (result >= 0) {
                    // The recorded size is the string's length in chars, not its encoded byte
                    // count, so the capacity limit counts characters.
                    written = data.length();
                }
            }
        }
        return written;
    }

    @Override
    protected void deleteData(String url) {
        if (db != null) {
            synchronized (deleteStat) {
                deleteStat.bindString(1, url);
                try {
                    // A failed delete is swallowed, and callers go on to remove the metadata
                    // record regardless.
                    deleteStat.execute();
                } catch (SQLException ignored) {
                }
            }
        }
    }
}
