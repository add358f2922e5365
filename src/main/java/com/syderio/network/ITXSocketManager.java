/*
 * Declares the contract for a game socket manager together with the plain data holders and message
 * codes it exchanges. The nested classes are public mutable structs with no logic except
 * Poker.toString; list fields start as empty lists and card fields as null. The int constants are
 * message codes, written partly in hex and partly in decimal, and the methods cover connecting to
 * servers, joining tables and seats, buying in, posting commands, chatting and observer
 * registration through TXNetworkObserver.
 */
package com.syderio.network;

import com.syderio.data.CProfileData;

import java.util.ArrayList;

public interface ITXSocketManager {
	/**
	 * Pairs a Packet with a size value; nothing here ties size to the packet's byte length.
	 */
	public static class  NetworkTask {
		public int	size;
		public Packet  packet;
	}
	public static class Room {
		public int roomID;
		public String roomName;
	}
	public static class Table {
		public int tableID;
		public int roomID;
		public int playerCount;
		public int minBuyin;
		public int maxBuyin;
		public int minBlind;
		public int maxBlind;
	}
	/**
	 * A card as two bytes; toString prints both as signed decimals, e.g. style 2 and num 12 give
	 * "style:2, num:12".
	 */
	public static class Poker {
		public byte pokerStyle;
		public byte pokerNum;
		
		@Override 
		public String toString() {
			return String.format("style:%d, num:%d", pokerStyle, pokerNum);
		}
	}
	/**
	 * poker1 and poker2 stay null until filled in; selectPokerIDs starts as an empty list, never
	 * null.
	 */
	public static class Winner {
		public byte kind;
		public float level;
		public int seatID;
		public int userID;
		public int winChip;
		public int leftChip;
		public Poker poker1 = null;
		public Poker poker2 = null;
		public ArrayList<Integer>  selectPokerIDs = new ArrayList<Integer>();
	}
	
	/**
	 * winners starts empty, so callers can iterate it without a null check.
	 */
	public static class GameResult {
		public byte playerCount;
		public byte isNeedShowPoker;
		public int totalChip;
		public ArrayList<Winner> winners = new ArrayList<Winner>();
	}
	
	/**
	 * userList and pokerList start empty while poker1 and poker2 start null; seat IDs are bytes.
	 */
	public static class GameTable {
		public int maxBlind;
		public int minBlind;
		public byte dealerSeatID;
		public ArrayList<CProfileData> userList = new ArrayList<CProfileData>();
		public ArrayList<Poker> pokerList = new ArrayList<Poker>();
		public Poker poker1 = null;
		public Poker poker2 = null;
		public int totalCoinInTable;
		public byte sbSeatID;
		public byte bbSeatID;
		public int style;
		public int supportMaxPlayer;
		public int waitingTime;
	}
	/**
	 * 0x10001 is 65537, above the range of the other codes in this interface.
	 */
	public static final int RESULT_MESSAGE_INFO = 0x10001;
    
    /**
     * 0x103 is 259 and 0x102 is 258, next to GAME_SERVER_MESSAGE_S2C at 257 (0x101).
     */
    public static final int   RESULT_ANTE    = 0x103;
    public static final int   RESULT_REQUEST_ANTE  = 0x102;
	/**
     * 加好友返回信息
     */
    public static final int                 RESULT_FRIEND_REQUEST           = 0x10002;

	/**
	 * 玩家自己加入牌桌返回
	 */
	public static final int GAME_SERVER_JOIN_TABLE_S2C = 0x59;

	/**
	 * 成功入座的返回信息
	 */
	public static final int GAME_SERVER_JOIN_SEAT_S2C = 0x60;

	/**
	 * 请求聊天内容
	 */
	public static final int GAME_SERVER_CHAT_S2C = 0x75;

	/**
	 * 断线重连
	 */
	public static final int GAME_SERVER_RECONNECT_S2C = 0x84;

	public static final int GAME_SERVER_USER_LEAVE_SEAT_S2ALLC = 0x85;

	public static final int GAME_SERVER_BUY_CREDIT_S2C = 0x86;

	public static final int GAME_SERVER_REQUEST_BUYIN_S2C = 0x70;
	public static final int GAME_SERVER_JOIN_SEAT_S2ALLC = 0x61;
	public static final int GAME_SERVER_TABLE_INFO_S2C = 0x62;

	public static final int GAME_SERVER_POKER_GAME_BEGIN_S2ALLC = 0x64;
	public static final int GAME_SERVER_USER_LEAVE_TABLE_S2C = 0x65;
	public static final int GAME_SERVER_NEW_POKER_S2ALLC = 0x66;

	public static final int GAME_SERVER_REQUEST_A_CMD_S2ALLC = 0x67;

	public static final int GAME_SERVER_FORWARD_A_CMD_S2ALLC = 0x68;
	public static final int GAME_SERVER_RESULT_S2ALLC = 0x69;
	public static final int GAME_SERVER_REQUEST_BUYIN_S2ALLC = 0x72;
	public static final int GAME_SERVER_JOIN_TABLE_C2S = 0x5;

	public static final int GAME_SERVER_JOIN_SEAT_C2S = 0x6; // 请求入座
	public static final int GAME_SERVER_USER_LEAVE_SEAT_C2S = 0x30; // 起立
	/**
	 * 0x24 (36) is numerically the same as PACKET_VERIFY_CODE below, though the two are declared
	 * as separate constants.
	 */
	public static final int GAME_SERVER_USER_LEAVE_TABLE_C2S = 0x24;
	public static final int GAME_SERVER_CHAT_C2S = 0x32; // 请求聊天内容
	public static final int GAME_SERVER_POST_A_CMD_C2S = 0x26; // 请求下注

	/**
	 * Same value as Constants.PACKET_VERIFY_CODE; the two declarations are independent.
	 */
	public static final byte PACKET_VERIFY_CODE = 0x24;

	public static final byte DEVICE_TYPE = 1;

	/**
	 * From here on codes are written in decimal, e.g. 37 is 0x25, one above
	 * GAME_SERVER_USER_LEAVE_TABLE_C2S.
	 */
	public static final int GAME_SERVER_QUICK_JOIN_SEAT_C2S = 37;

	public static final int GAME_SERVER_REQUEST_BUYIN_C2S = 39;

	public static final int GAME_SERVER_RECONNECT_C2S = 49;

	public static final int GAME_SERVER_BUY_GIFT_C2S = 65;

	public static final int GAME_SERVER_QUICK_JOIN_SEAT_S2C = 113;

	public static final int GAME_SERVER_JOIN_SIT_AND_GO_C2S = 64;

	public static final int GAME_SERVER_MY_COIN_INFO_C2S = 68;

	public static final int GAME_SERVER_JOIN_SIT_AND_GO_S2C = 149;

	public static final int GAME_SERVER_MY_COIN_INFO_S2C = 151;

	public static final int GAME_SERVER_MESSAGE_S2C = 257; // 邮箱短信息

	public static final int GAME_SERVER_BUY_GIFT_S2ALLC = 150; // 购买礼物

	public static final int GAME_SERVER_SIT_AND_GO_RESULT_S2C = 152;

	public static final int GAME_SERVER_STOP_S2C = 153;

	public static final int GAME_SERVER_ERROR_MESSAGE_S2C = 130;

	public static final int GAME_SERVER_LOGIN_IN_ANOTHER_DEVICE_S2C = 131;

    void userLeaveSeat();

	void userLeaveTable();
    
	/**
	 * 重新启动连接
	 * 
	 * @return true for success, false for fail
	 */
	boolean reConnectServer();

	void quickJoin(int roomType, byte roomID);

	void buyGift(int giftID, int seatID);

	/**
	 * Takes a TXNetworkObserver, the callback interface that EmptyTXNetworkObserver implements
	 * with empty bodies.
	 */
	void registerDelegate(TXNetworkObserver observerToRegister);

	void unregisterDelegate(TXNetworkObserver observerToUnregister);

	void initalManager();

	void closeSystem();

	void ante();

	void disconnect();

	/**
	 * The three connect methods report their outcome as a boolean rather than by throwing.
	 */
	boolean connectNormalGameServer();

	boolean connectSitNGoServer();

	boolean connectFriendGameServer(String host, int port);

	/**
	 * The parameter name sitAndNow_quick_game is kept as declared; it is a plain int.
	 */
	void joinSitNGo(int sitAndNow_quick_game);

	void getMyCoins();

	void joinTable(int tableID);

	/**
	 * 加入坐下
	 */
	void joinSeat(int seatID);

	/**
	 * 请求买入筹码
	 * 
	 * @param chess
	 *            买入筹码量
	 */
	void requestBuyin(int chess);

	/**
	 * 下指令
	 * 
	 * @param commandID
	 *            指令代码
	 * @param chess
	 *            下注筹码
	 */
	void postACMD(byte commandID, int chess);

	/**
	 * 检查网络的连接状况
	 */
	void update();

	/**
	 * 
	 * @param chatInfo
	 *            说的话
	 */
	void speak(String chatInfo);

	/**
	 * 断线重连
	 */
	void reconnect();

}
