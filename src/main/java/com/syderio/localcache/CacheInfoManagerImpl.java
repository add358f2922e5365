/*
 * Persists cache metadata in one SQLite table per cache, with the url as primary key, and keeps
 * the entry count and total size in atomic counters. The constructor creates the table if needed
 * and reloads both counters from the stored rows, so the totals survive a restart. Each record's
 * creation time and size are packed into one 64-bit column, so a single compiled query returns
 * both. Separate size and creation columns serve as sort keys for the cursors. Insert and delete
 * change the counters only when the database call succeeds. After close, query, insert, delete and
 * the iterators return null, false or an empty cursor.
 */
package com.syderio.localcache;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.syderio.util.DataCursor;
import com.syderio.util.DatabaseCursor;

import java.util.concurrent.atomic.AtomicInteger;

public class CacheInfoManagerImpl implements CacheInfoManager {
    private static final String FD_URL = "K";
    private static final String FD_CREATE = "C";
    private static final String FD_SIZE = "S";
    private static final String FD_VAL = "V";

    /**
     * These running totals mirror the table. They are atomic so that updates from concurrent
     * callers are not lost.
     */
    private final AtomicInteger size = new AtomicInteger();
    private final AtomicInteger count = new AtomicInteger();
    private final String cacheName;
    private SQLiteDatabase db;
    private SQLiteStatement queryStat;
    private SQLiteStatement deleteStat;
    private DatabaseUtils.InsertHelper insertHelper;
    private int iUrl, iVal, iSize, iCreate;

    public CacheInfoManagerImpl(SQLiteDatabase db, String cacheName) {
        this.db = db;
        this.cacheName = cacheName;

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(cacheName).append(" (");
        sb.append(FD_URL).append(" TEXT PRIMARY KEY, ");
        // V holds the packed creation seconds and size. S and C repeat those values as plain
        // columns for ORDER BY.
        sb.append(FD_VAL).append(" INT8, ");
        sb.append(FD_SIZE).append(" INT, ");
        sb.append(FD_CREATE).append(" INT);");

        db.execSQL(sb.toString());

        Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + cacheName, null);
        try {
            if (c.moveToFirst()) {
                count.set(c.getInt(0));
            }
        } finally {
            c.close();
        }

        // Stored sizes are summed once here, and from then on insert and delete keep the counter
        // current.
        c = db.rawQuery("SELECT SUM(" + FD_SIZE + ") as sum FROM " + cacheName, null);
        try {
            if (c.moveToFirst()) {
                size.set(c.getInt(0));
            }
        } finally {
            c.close();
        }


        queryStat = db.compileStatement("SELECT " + FD_VAL + " FROM "
                + cacheName + " WHERE " + FD_URL + "=?");

        deleteStat = db.compileStatement("DELETE FROM " + cacheName
                + " WHERE " + FD_URL + "=?");

        insertHelper = new DatabaseUtils.InsertHelper(db, cacheName);
        iUrl = insertHelper.getColumnIndex(FD_URL);
        iVal = insertHelper.getColumnIndex(FD_VAL);
        iSize = insertHelper.getColumnIndex(FD_SIZE);
        iCreate = insertHelper.getColumnIndex(FD_CREATE);
    }

    private CacheInfo decode(String url, long encoded) {
        // The upper 32 bits are whole seconds, turned back into milliseconds, so any sub-second
        // part of the original time is lost.
        long create = (encoded >>> 32) * 1000;
        int size = (int) (0xFFFFFFFFL & encoded);
        return new CacheInfo(url, size, create);
    }

    private long encode(CacheInfo ci) {
        // For example, create 5999 ms and size 100 give 5L << 32 | 100, which decodes back to
        // create 5000 and size 100.
        return (0xFFFFFFFFL & (ci.create / 1000)) << 32 | (ci.size);
    }

    /**
     * Gives the creation time in whole seconds for the C sort column, cut to 32 bits like the
     * packed value.
     */
    private int trimCreate(long createMillis) {
        return (int) (0xFFFFFFFFL & (createMillis / 1000));
    }

    private long getCreate(int sec) {
        return 1000L * (0xFFFFFFFFL & sec);
    }

    public CacheInfo query(String url) {
        CacheInfo info = null;
        if (db != null) {
            // The compiled statement is shared, so binding it and running it must not interleave
            // between threads.
            synchronized (queryStat) {
                queryStat.bindString(1, url);
                try {
                    // When the url has no row, simpleQueryForLong throws SQLiteDoneException,
                    // which is a SQLiteException, so a miss returns null.
                    long value = queryStat.simpleQueryForLong();
                    info = decode(url, value);
                } catch (SQLiteException ignored) {
                }
            }
        }
        return info;
    }

    public boolean delete(CacheInfo cacheInfo) {
        boolean result = false;
        if (db != null) {
            synchronized (deleteStat) {
                deleteStat.bindString(1, cacheInfo.url);
                try {
                    // execute does not report how many rows matched. The counters therefore fall
                    // by the given record's own size whenever no exception is thrown.
                    deleteStat.execute();
                    count.decrementAndGet();
                    size.addAndGet(-cacheInfo.size);
                    result = true;
                } catch (SQLException ignored) {
                }
            }
        }
        return result;
    }

    public boolean insert(CacheInfo cacheInfo) {
        boolean result = false;

        if (db != null) {
            synchronized (insertHelper) {

                insertHelper.prepareForInsert();
                insertHelper.bind(iUrl, cacheInfo.url);
                insertHelper.bind(iVal, encode(cacheInfo));
                insertHelper.bind(iSize, cacheInfo.size);
                insertHelper.bind(iCreate, trimCreate(cacheInfo.create));
                // execute returns -1 on failure, for example when the url already has a row, and
                // the counters then stay unchanged.
                long rowId = insertHelper.execute();
                if (rowId >= 0) {
                    count.incrementAndGet();
                    size.addAndGet(cacheInfo.size);
                    result = true;
                }
            }
        }

        return result;
    }

    public String getName() {
        return cacheName;
    }

    public int getCount() {
        return count.get();
    }

    public int getSize() {
        return size.get();
    }

    DataCursor<CacheInfo> getIterator(String orderBy) {
        DataCursor<CacheInfo> iterator = null;
        if (db == null) {
            iterator = DataCursor.EMPTY_CURSOR;
        } else {
            // Ascending order puts the oldest or smallest records first. Each row is decoded from
            // the url column and the packed column.
            String query = "SELECT " + FD_URL + ", " + FD_VAL + " FROM "
                    + cacheName + " ORDER BY " + orderBy + " ASC";
            Cursor c = db.rawQuery(query, null);
            iterator = new DatabaseCursor<CacheInfo>(c) {
                @Override
                protected CacheInfo getData(Cursor c) {
                    return CacheInfoManagerImpl.this.decode(c.getString(0), c.getLong(1));
                }
            };
        }
        return iterator;
    }

    public DataCursor<CacheInfo> iteratorByCreate() {
        return getIterator(FD_CREATE);
    }

    public DataCursor<CacheInfo> iteratorBySize() {
        return getIterator(FD_SIZE);
    }

    public void close() {
        if (db != null) {
            // db is cleared first, so query, insert, delete and getIterator become no-ops before
            // the statements are closed.
            db = null;
            insertHelper.close();
            insertHelper = null;
            deleteStat.close();
            deleteStat = null;
            queryStat.close();
            queryStat = null;
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CacheInfoManagerImpl, size=").append(getSize());
        sb.append(", count=").append(getCount());

        return sb.toString();
    }
}
