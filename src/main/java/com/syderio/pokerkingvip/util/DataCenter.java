/*
 * Keeps the app's shared runtime state in public static fields: server endpoints and ports,
 * session and login data, the user profile, option flags, counters and the lists of table,
 * sit-and-go and bonus types. There are no methods, so any class reads and writes these fields
 * directly, with no synchronization and no required order beyond assigning a value before reading
 * it.
 */
package com.syderio.pokerkingvip.util;

import com.syderio.pokerkingvip.object.CProfileData;

import java.util.ArrayList;

public class DataCenter {
	public static class MessageData {

	}

	public static class SitNGoType {
		public int fee;
		public int typeID;
		public int bigBlind;
		public int smallBlind;
		public int prize;
		public int levelLimit;
	}

	public static class BonusType {
		public String text;
		public String url;
		public String title;
	}

	public static class GameTableType {
		public int typeID;
		public int bigBlind;
		public int smallBlind;
		public int maxBuyin;
		public int minBuyin;
		public int levelLimit;
		public int speedType;
	}

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String apiServer = "http://game-server.example:8181/api/";
	public static final String mobileServer = "http://game-server.example:8181/mobile/";

	public static String normalGameServerIP;
	public static int normalGameServerPort;

	public static String sitngoServerIP;
	public static int sitngoServerPort;

	public static String session;
	public static String userEmail = "";

	public static String lastVersion = "";
	public static boolean serverNeedChange = false;
	public static boolean playingSound;
	public static boolean chat;
	public static boolean screenSnap; // 是否截屏
	public static boolean needShowAds = true;
	public static boolean menuActivityNeedUploadInfo = true;

	public static final int deviceID = 1;
	public static final int langType = 1;
	public static final int LOGIN_TYPE_SYDERIO = 13280;
	public static final int LOGIN_TYPE_FACEBOOK = 13281;
	/**
	 * Nothing here limits this to the two LOGIN_TYPE constants above; it stays 0 until something
	 * assigns it.
	 */
	public static int loginType;

	public static String profileImageServer;
	/**
	 * Created eagerly, so the profile is non-null from class load until something replaces it.
	 */
	public static CProfileData profile = new CProfileData();

	public static String giftImageServer;

	public static int newMessageCount;
	/**
	 * The three lists start empty rather than null, so iterating them before they are filled
	 * simply does nothing.
	 */
	public static ArrayList<GameTableType> gameTableType = new ArrayList<GameTableType>();
	public static ArrayList<SitNGoType> sitNGoType = new ArrayList<SitNGoType>();
	public static ArrayList<BonusType> bonusTypes = new ArrayList<BonusType>();

	public static String version_number = "1.4.1";

	public static boolean needShowRate = false;
	public static boolean needShowInvite = false;
	public static boolean verbit = false;
}
