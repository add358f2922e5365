/*
 * Stores cached byte arrays in a SQLite table keyed by url, as the value storage for
 * BaseCacheManager. A CacheInfoManagerImpl on the bytearr_ci table tracks sizes and creation
 * times. The delete statement and insert helper are built once and reused, so each use is
 * synchronized on that shared object.
 */
package com.syderio.localcache;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class ByteArrayCacheManager extends BaseCacheManager<byte[]> {
    private static final String DB_TABLE = "bytearr";
    private static final String FD_URL = "K";
    private static final String FD_VAL = "V";

    private SQLiteDatabase db;
    private SQLiteStatement deleteStat;
    private DatabaseUtils.InsertHelper insertHelper;
    private int iUrl, iVal;

    public ByteArrayCacheManager(SQLiteDatabase db, long lifetime, int cacheCapacity) {
        // hitSensitive is false, so reading an entry never renews its lifetime.
        super(new CacheInfoManagerImpl(db, DB_TABLE + "_ci"),
                lifetime, cacheCapacity, false);

        this.db = db;

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(DB_TABLE).append(" (");
        sb.append(FD_URL).append(" TEXT PRIMARY KEY, ");
        // The value column is declared TEXT, but SQLite keeps bound blobs as blobs, so the arrays
        // are stored and read back unchanged.
        sb.append(FD_VAL).append(" TEXT);");

        db.execSQL(sb.toString());

        deleteStat = db.compileStatement("DELETE FROM " + DB_TABLE
                + " WHERE " + FD_URL + "=?");

        insertHelper = new DatabaseUtils.InsertHelper(db, DB_TABLE);
        iUrl = insertHelper.getColumnIndex(FD_URL);
        iVal = insertHelper.getColumnIndex(FD_VAL);
    }

    private static final String _COLS[] = {FD_VAL};

    @Override
    protected byte[] retrieveData(String url) {
        byte[] bytes = null;
        if (db != null) {
            // The value is read through a cursor because it is a blob. When no row matches, bytes
            // stays null, which get treats as an inconsistent record.
            Cursor c = db.query(DB_TABLE, _COLS, "K=?", new String[]{url}, null, null, null);
            if (c.moveToFirst()) {
                bytes = c.getBlob(0);
            }

            c.close();
        }

        return bytes;
    }

    @Override
    protected int saveData(String url, byte[] data) {
        int written = -1;
        if (db != null) {
            synchronized (insertHelper) {
                insertHelper.prepareForInsert();
                insertHelper.bind(iUrl, url);
                insertHelper.bind(iVal, data);
                // execute returns the new row id, or -1 on failure such as an existing key. The
                // reported size is the array length in bytes.
                long result = insertHelper.execute();
                if (result >= 0) {
                    written = data.length;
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
                    // A failed delete is ignored, and the caller still drops the metadata record.
                    deleteStat.execute();
                } catch (SQLException ignored) {
                }
            }
        }
    }
}
