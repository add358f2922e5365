package com.syderio.pokerking.util;

import com.syderio.data.CProfileData;

import java.util.ArrayList;

/**
 * Process-wide static state of the table screens: the player's own profile, the session, the
 * game server addresses and the table settings (sound, vibration, chat blocking).
 */
public class DataCenter {

	public static String normalGameServerIP;
	public static int normalGameServerPort;

	public static String sitngoServerIP;
	public static int sitngoServerPort;

	public static String session;

	public static String profileImageServer;
	public static String giftImageServer;

	/**
	 * Created at class load, so readers need no null check unless something assigns null later.
	 */
	public static CProfileData profile = new CProfileData();

	public static boolean playingSound;
	public static boolean verbit;
	public static boolean blockAllChat;
	public static boolean blockSpecator;
	public static boolean show_snap_button;
	public static boolean poker_helper;

	/** user ids whose chat is blocked at the table */
	public static ArrayList<Integer> blockList = new ArrayList<Integer>();
}
