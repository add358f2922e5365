package com.syderio.util;

/**
 * Forward-only cursor over data items: moveToNext, then getData; close when done.
 */
public interface DataCursor<T> {
    /**
     * A cursor with no items.
     */
    DataCursor EMPTY_CURSOR = new DataCursor() {
        // This shared instance has a raw type; getData always gives null and close does nothing.
        public boolean moveToNext() {
            return false;
        }

        public Object getData() {
            return null;
        }

        public void close() {
        }
    };

    /**
     * Moves to the next item; false when there is none.
     */
    boolean moveToNext();

    /**
     * The current item.
     */
    T getData();

    void close();
}
