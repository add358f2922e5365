/*
 * Hashtable from string keys to linked lists, with helpers that create a key's list on first
 * insertion so callers can append or prepend without null checks.
 */
package com.syderio.slotfriends.util;

import java.util.Hashtable;
import java.util.LinkedList;

public class HashList<T> extends Hashtable<String, LinkedList<T>> {

    private static final long serialVersionUID = 1L;

    public boolean contains(String key) {
        LinkedList<T> check = get(key);
        // A key mapped to an emptied list counts as absent.
        if (check != null && check.size() > 0)
            return true;
        return false;
    }

    public void add(String key, T value) {
        LinkedList<T> ret = get(key);
        if (ret == null) {
            ret = new LinkedList<T>();
            put(key, ret);
        }
        ret.add(value);
    }

    public void addFirst(String key, T value) {
        LinkedList<T> ret = get(key);
        if (ret == null) {
            ret = new LinkedList<T>();
            put(key, ret);
        }
        ret.addFirst(value);
    }

    /**
     * Same as add, since LinkedList.add appends at the end.
     */
    public void addLast(String key, T value) {
        LinkedList<T> ret = get(key);
        if (ret == null) {
            ret = new LinkedList<T>();
            put(key, ret);
        }
        ret.addLast(value);
    }

}
