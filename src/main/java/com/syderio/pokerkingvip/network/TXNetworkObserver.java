/*
 * Declares the callbacks for the game server's events: connection state, table and seat joins,
 * buy-ins, the course of a hand from its start through requested and forwarded actions to its
 * result, chat, gifts, friends, coins and server notices. An implementer must define every method,
 * even for events it ignores.
 */
package com.syderio.pokerkingvip.network;

import com.syderio.pokerkingvip.object.CProfileData;

import java.util.ArrayList;

/**
 * Callbacks of TXSocketManager's game events; BaseActivity implements each one as a no-op.
 */
public interface TXNetworkObserver {

	/**
	 * Coin balances are passed as long here and in OnRequestBuyinResult, OnGetUserInfo and
	 * onGetMyCoinInfo, while chip, blind and pot amounts are int.
	 */
	void OnRequestBuyin(int minBuyin, int maxBuyin, long coins);

	void OnGetGameTableInfo(TXSocketManager.GameTable gameTable);

	void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<TXSocketManager.Poker> pokerList);

	void OnGameResult(TXSocketManager.GameResult gameResult);

	void OnSessionExpire();

	void OnErrorMessage(byte type, String description);

	void OnLoginInAnotherDevice();

	void OnUserLeaveTable();

	void OnChat(int userID, int seatID, String data, String name);

	/**
	 * OnNetLostConnection and the OnNet* methods below it each report one change of connection
	 * state, with no arguments.
	 */
	void OnNetLostConnection();

	void OnNetConnected();

	void OnNetConnecting();

	void OnNetReconnecting();

	void OnNetReconnected();

	void OnNetUnconnected();

	void OnPacketError();

	void OnJoinTable(int result, String error);

	void OnJoinSeat(int result, int seatID, String error);

	void OnRequestBuyinResult(int seatID, int chips, long coins, int userID);

	void OnJoinSeatS2All(CProfileData player);

	/**
	 * seatIDList and the seat ids of the host and blinds are bytes, while the blind amounts are
	 * int.
	 */
	void OnGameBegin(ArrayList<Byte> seatIDList, TXSocketManager.Poker poker1, TXSocketManager.Poker poker2, byte hostSeatID, int bigBlind, int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID);

	void OnUserLeaveSeat(int seatID, int userID);

	/**
	 * Carries both seatID and userID, as OnForwardACMD and OnUserLeaveSeat also do.
	 */
	void OnRequestACMD(int seatID, int userID, int totalChips, int chips, byte cmdType, int minValue, int maxValue);

	void OnForwardACMD(byte cmdID, int coin, int seatID, int userID, int leftChip);

	void OnReconnect(byte result, int seatId);

	void OnBuyCredit(String htmlUri);

	void OnQuickJoin(int roomID);

	void OnGetUserInfo(String nickName, int userID, float level, long coins, int handsPlayed, int handsWon, int sitWon, String regTime, int biggestPotWon, String gps, int currentGift, ArrayList<TXSocketManager.Poker> pokerList);

	void onAddFriendResult(int result, String error);

	void onJoinSitNGo(byte result, int seatID, String error);

	void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID, int getSeatID, int giftID);

	void onGetMyCoinInfo(long coins);

	void onSitNGoResult(byte result, byte prizeNum, int prize);

	void OnHtmlMessage(String uri);

	void onNewNotification(int count);

	void onGameServerStopMessage(String reason);

	void onRecvStarterBonus(String title, String content, int chips);
}
