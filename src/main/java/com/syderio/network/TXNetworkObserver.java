/*
 * Declares the callbacks through which game, account and connection events are reported to a
 * registered observer, the type taken by ITXSocketManager.registerDelegate. The methods cover
 * table and seat changes, buy-ins, dealt and community cards, betting commands, hand results,
 * chat, gifts, Sit-and-Go results, notifications and network state. EmptyTXNetworkObserver
 * implements each with an empty body.
 */
package com.syderio.network;

import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager.GameResult;
import com.syderio.network.ITXSocketManager.GameTable;
import com.syderio.network.ITXSocketManager.Poker;

import java.util.ArrayList;

public interface TXNetworkObserver {

	public void OnJoinTable(int result, String error);

	public void OnJoinSeat(int result, int seatID, String error);

	public void OnRequestBuyin(int minBuyin, int maxBuyin, long coins);

	public void OnRequestBuyinResult(int seatID, int chips, long coins, int userID);

	/**
	 * Receives the table snapshot as one ITXSocketManager.GameTable object rather than as separate
	 * fields.
	 */
	public void OnGetGameTableInfo(GameTable gameTable);

	public void OnJoinSeatS2All(CProfileData player);

	/**
	 * Seat IDs arrive as a list of boxed Byte values, while the dealer and blind seats are plain
	 * bytes.
	 */
	public void OnGameBegin(ArrayList<Byte> seatIDList, Poker poker1, Poker poker2, byte hostSeatID, int bigBlind,
			int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID);

	public void OnUserLeaveSeat(int seatID, int userID);

	public void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<Poker> pokerList);

	/**
	 * Parameters are the seat and user being asked to act, their chips, a command type and a
	 * min/max range for the value.
	 */
	public void OnRequestACMD(int seatID, int userID, int totalChips, int chips, byte cmdType, int minValue,
			int maxValue);

	public void OnForwardACMD(byte cmdID, int coin, int seatID, int userID, int leftChip);

	public void OnGameResult(GameResult gameResult);

	public void OnSessionExpire();

	public void OnErrorMessage(byte type, String description);

	public void OnLoginInAnotherDevice();

	public void OnReconnect(byte result, int seatId);

	public void OnUserLeaveTable();

	public void OnBuyCredit(String htmlUri);

	public void OnChat(int userID, int seatID, String data, String name);

	public void OnQuickJoin(int result, int seatID);

	/**
	 * Profile fields arrive as separate parameters; regTime and gps are passed as strings.
	 */
	public void OnGetUserInfo(String nickName, int userID, float level, long coins, int handsPlayed, int handsWon,
			int sitWon, String regTime, int biggestPotWon, String gps, int currentGift, ArrayList<Poker> pokerList);

	public void onAddFriendResult(int result, String error);

	public void onJoinSitNGo(byte result, int seatID, String error);

	public void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID, int getSeatID, int giftID);

	public void onGetMyCoinInfo(long coins);

	public void onSitNGoResult(byte result, byte prizeNum, int prize);

	public void OnHtmlMessage(String uri);

	public void onRecvStarterBonus(String title, String content, int chips);

	public void onNewNotification(int count);

	public void onGameServerStopMessage(String reason);

	/**
	 * The OnNet* callbacks take no arguments; onNetStateChange below reports a status as an int
	 * instead.
	 */
	public void OnNetLostConnection();

	public void OnNetConnected();

	public void OnNetConnecting();

	public void OnNetReconnecting();

	public void OnNetReconnected();

	public void OnNetUnconnected();

	public void OnPacketError();

	public void onMessage(int unreadCount);

	public void onAnte(int uid, int sid, int chip, int type);

	public void onReuqestAnte(int uid, int sid, int time, int timestamp);

	/**
	 * players is an int array, unlike OnGameBegin, which receives seats as an ArrayList of Byte.
	 */
	public void onNewHand(int dealer, int[] players);

	public void onNetStateChange(int status);

}
