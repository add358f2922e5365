/*
 * Fans every TXNetworkObserver callback out to a list of registered observers, so one object can
 * be handed to the network layer while several listeners receive its events. Each callback loops
 * over the list in registration order and passes its arguments through unchanged. If one observer
 * throws, the loop stops and later observers miss that event.
 */
package com.syderio.ui.utils;

import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXNetworkObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListTXNetworkObserver implements TXNetworkObserver {

	/**
	 * A copy-on-write list lets an observer add or remove observers, itself included, from inside
	 * a callback: each for-each loop walks a snapshot taken when it started, so a change applies
	 * from the next event and never throws ConcurrentModificationException.
	 */
	private List<TXNetworkObserver> list = new CopyOnWriteArrayList<TXNetworkObserver> ();
	
	/**
	 * Drops every observer at once; events arriving afterwards reach no one until addObserver is
	 * called again.
	 */
	public void clear(){
		list.clear();
	}
	
	/**
	 * Duplicates, judged by equals, are ignored, so registering the same listener twice still
	 * delivers each event to it once.
	 */
	public void addObserver(TXNetworkObserver ob) {
		if (!list.contains(ob))
			list.add(ob);
	}

	/**
	 * Removing an observer that was never added changes nothing.
	 */
	public void removeObserver(TXNetworkObserver ob) {
		list.remove(ob);
	}

	/**
	 * Like every method below, this forwards on the calling thread and returns only after each
	 * observer has handled the event.
	 */
	@Override
	public void OnJoinTable(int roomID, String roomDesc) {
		for (TXNetworkObserver ob : list)
			ob.OnJoinTable(roomID, roomDesc);
	}

	@Override
	public void OnJoinSeat(int tableNo, int seatNo, String tableDesc) {
		for (TXNetworkObserver ob : list)
			ob.OnJoinSeat(tableNo, seatNo, tableDesc);
	}

	@Override
	public void OnRequestBuyin(int totalChips, int buyinChips, long userCoins) {
		for (TXNetworkObserver ob : list)
			ob.OnRequestBuyin(totalChips, buyinChips, userCoins);
	}

	/**
	 * The result code is forwarded untouched; interpreting it is left to each observer.
	 */
	@Override
	public void OnRequestBuyinResult(int totalChips, int buyinChips,
			long userCoins, int result) {
		for (TXNetworkObserver ob : list)
			ob.OnRequestBuyinResult(totalChips, buyinChips, userCoins, result);
	}

	@Override
	public void OnGetGameTableInfo(ITXSocketManager.GameTable gameTable) {
		for (TXNetworkObserver ob : list)
			ob.OnGetGameTableInfo(gameTable);
	}

	@Override
	public void OnJoinSeatS2All(CProfileData seatPlayer) {
		for (TXNetworkObserver ob : list)
			ob.OnJoinSeatS2All(seatPlayer);
	}

	/**
	 * Hole cards, blind amounts and seat numbers reach each observer exactly as received;
	 * userIDList is the same instance for all of them, so an observer that modifies it changes
	 * what later observers see.
	 */
	@Override
	public void OnGameBegin(ArrayList<Byte> userIDList, ITXSocketManager.Poker holdPoker1,
			ITXSocketManager.Poker holdPoker2, byte dealerSeatNo, int bigBlind, int smallBlind,
			byte bigBlindSeatNo, byte smallBlindSeatNo) {
		for (TXNetworkObserver ob : list)
			ob.OnGameBegin(userIDList, holdPoker1, holdPoker2, dealerSeatNo,
					bigBlind, smallBlind, bigBlindSeatNo, smallBlindSeatNo);
	}

	@Override
	public void OnUserLeaveSeat(int seatNo, int userID) {
		for (TXNetworkObserver ob : list)
			ob.OnUserLeaveSeat(seatNo, userID);
	}

	/**
	 * The same pokers list instance is passed to every observer.
	 */
	@Override
	public void OnNewPoker(byte pokerRound, int potChips,
			ArrayList<ITXSocketManager.Poker> pokers) {
		for (TXNetworkObserver ob : list)
			ob.OnNewPoker(pokerRound, potChips, pokers);

	}

	@Override
	public void OnRequestACMD(int seatNo, int chips, int userID,
			int remainSecond, byte holdChips, int max, int min) {
		for (TXNetworkObserver ob : list)
			ob.OnRequestACMD(seatNo, chips, userID, remainSecond, holdChips,
					max, min);
	}

	@Override
	public void OnForwardACMD(byte cmdState, int userChips, int userID,
			int seatNo, int chips) {
		for (TXNetworkObserver ob : list)
			ob.OnForwardACMD(cmdState, userChips, userID, seatNo, chips);
	}

	@Override
	public void OnGameResult(ITXSocketManager.GameResult gameResult) {
		for (TXNetworkObserver ob : list)
			ob.OnGameResult(gameResult);
	}

	@Override
	public void OnSessionExpire() {
		for (TXNetworkObserver ob : list)
			ob.OnSessionExpire();
	}

	/**
	 * Error code and message are forwarded as a pair; nothing here filters or merges repeated
	 * errors.
	 */
	@Override
	public void OnErrorMessage(byte errorCode, String errorMsg) {
		for (TXNetworkObserver ob : list)
			ob.OnErrorMessage(errorCode, errorMsg);

	}

	@Override
	public void OnLoginInAnotherDevice() {
		for (TXNetworkObserver ob : list)
			ob.OnLoginInAnotherDevice();

	}

	@Override
	public void OnReconnect(byte state, int seatNO) {
		for (TXNetworkObserver ob : list)
			ob.OnReconnect(state, seatNO);

	}

	@Override
	public void OnUserLeaveTable() {
		for (TXNetworkObserver ob : list)
			ob.OnUserLeaveTable();

	}

	@Override
	public void OnBuyCredit(String uri) {
		for (TXNetworkObserver ob : list)
			ob.OnBuyCredit(uri);

	}

	@Override
	public void OnChat(int userID, int seatNO, String msg,String face) {
		for (TXNetworkObserver ob : list)
			ob.OnChat(userID, seatNO, msg,face);

	}

	@Override
	public void OnQuickJoin(int tableNo, int seatNo) {
		for (TXNetworkObserver ob : list)
			ob.OnQuickJoin(tableNo, seatNo);

	}

	/**
	 * Twelve profile fields pass straight through; the argument order must match TXNetworkObserver
	 * exactly, since neighbouring ints and Strings would still compile if swapped.
	 */
	@Override
	public void OnGetUserInfo(String nickName, int level, float expToNext,
			long coins, int handPlay, int handWin, int gameWin,
			String recentLogin, int handBestWin, String deviceType,
			int levelReach, ArrayList<ITXSocketManager.Poker> hands) {
		for (TXNetworkObserver ob : list)
			ob.OnGetUserInfo(nickName, level, expToNext, coins, handPlay,
					handWin, gameWin, recentLogin, handBestWin, deviceType,
					levelReach, hands);
	}

	@Override
	public void onAddFriendResult(int userID, String nickName) {
		for (TXNetworkObserver ob : list)
			ob.onAddFriendResult(userID, nickName);

	}

	@Override
	public void onJoinSitNGo(byte totalPlayerNum, int playerTotalChips, String reason) {
		for (TXNetworkObserver ob : list)
			ob.onJoinSitNGo(totalPlayerNum, playerTotalChips, reason);

	}

	/**
	 * Gift broadcasts reach every registered observer, whichever seat they concern.
	 */
	@Override
	public void onBuyGiftS2All(int buyerSeatNo, int giftType,
			int userID, int seatNo, int userCurGiftNum) {
		for (TXNetworkObserver ob : list)
			ob.onBuyGiftS2All(buyerSeatNo, giftType, userID, seatNo,userCurGiftNum);

	}

	@Override
	public void onGetMyCoinInfo(long coin) {
		for (TXNetworkObserver ob : list)
			ob.onGetMyCoinInfo(coin);

	}

	@Override
	public void onSitNGoResult(byte level, byte prPos, int prize) {
		for (TXNetworkObserver ob : list)
			ob.onSitNGoResult(level, prPos, prize);

	}

	@Override
	public void OnHtmlMessage(String text) {
		for (TXNetworkObserver ob : list)
			ob.OnHtmlMessage(text);

	}

	@Override
	public void onRecvStarterBonus(String title, String summery,
			int bonusChip) {
		for (TXNetworkObserver ob : list)
			ob.onRecvStarterBonus(title, summery, bonusChip);

	}

	@Override
	public void onNewNotification(int newNum) {
		for (TXNetworkObserver ob : list)
			ob.onNewNotification(newNum);

	}

	@Override
	public void onGameServerStopMessage(String message) {
		for (TXNetworkObserver ob : list)
			ob.onGameServerStopMessage(message);

	}

	@Override
	public void OnNetLostConnection() {
		for (TXNetworkObserver ob : list)
			ob.OnNetLostConnection();
	}

	@Override
	public void OnNetConnected() {
		for (TXNetworkObserver ob : list)
			ob.OnNetConnected();
	}

	@Override
	public void OnNetConnecting() {
		for (TXNetworkObserver ob : list)
			ob.OnNetConnecting();
	}

	@Override
	public void OnNetReconnecting() {
		for (TXNetworkObserver ob : list)
			ob.OnNetReconnecting();
	}

	@Override
	public void OnNetReconnected() {
		for (TXNetworkObserver ob : list)
			ob.OnNetReconnected();
	}

	@Override
	public void OnNetUnconnected() {
		for (TXNetworkObserver ob : list)
			ob.OnNetUnconnected();
	}

	/**
	 * Forwarded without details, as the callback takes no arguments.
	 */
	@Override
	public void OnPacketError() {
		for (TXNetworkObserver ob : list)
			ob.OnPacketError();
	}

	@Override
	public void onMessage(int unreadMsg) {
		for (TXNetworkObserver ob : list)
			ob.onMessage( unreadMsg);
	}

    @Override
    public void onReuqestAnte(int seatId, int uid, int coin, int countdown) {
        for (TXNetworkObserver ob : list)
            ob.onReuqestAnte(seatId, uid, coin, countdown);
    }

    @Override
    public void onAnte(int uid, int sid, int chip, int type) {
        for (TXNetworkObserver ob : list)
            ob.onAnte(uid, sid, chip, type);
    }

    /**
     * The op array reference is shared by all observers, like the lists in other callbacks.
     */
    @Override
    public void onNewHand(int uid, int[] op) {
        for (TXNetworkObserver ob : list)
            ob.onNewHand(uid, op);
    }

    /**
     * Last of the forwarders; a method added to TXNetworkObserver needs a matching loop here,
     * otherwise observers in the list will not receive it.
     */
    @Override
    public void onNetStateChange(int state) {
        for (TXNetworkObserver ob : list)
            ob.onNetStateChange(state);
    }
}
