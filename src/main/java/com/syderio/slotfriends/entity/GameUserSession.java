/*
 * Holds one eagerly created session object, reachable only through getInstance because the
 * constructor is private.
 */
package com.syderio.slotfriends.entity;

public class GameUserSession {

    private static final GameUserSession INSTANCE = new GameUserSession();
    private String name;
    private int id;

    private GameUserSession() {

    }



    public static GameUserSession getInstance() {
        return INSTANCE;
    }
}
