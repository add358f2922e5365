package com.syderio.util;

import android.database.Cursor;

/**
 * DataCursor over a database Cursor; subclasses turn the current row into an item.
 */
public abstract class DatabaseCursor<T> implements DataCursor<T> {
    private final Cursor cursor;

    public DatabaseCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public boolean moveToNext() {
        return cursor.moveToNext();
    }

    public T getData() {
        // The row may be read only after moveToNext has returned true.
        return getData(cursor);
    }

    protected abstract T getData(Cursor c);

    /**
     * Closing this closes the database Cursor it wraps.
     */
    public void close() {
        cursor.close();
    }
}
