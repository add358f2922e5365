/*
 * Implements every TXNetworkObserver callback with an empty body, so an instance can be registered
 * or passed wherever an observer is required and every event it receives is ignored. The class
 * holds no state, which lets one shared instance serve all callers. Because the class is public
 * and not final, a subclass can override only the few callbacks it cares about and inherit no-ops
 * for the rest.
 */
package com.syderio.network;

import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager.GameResult;
import com.syderio.network.ITXSocketManager.GameTable;
import com.syderio.network.ITXSocketManager.Poker;

import java.util.ArrayList;

/**
 * Observer whose callbacks all do nothing.
 */
public class EmptyTXNetworkObserver implements TXNetworkObserver {

	/**
	 * Shared stateless instance; reusing it avoids allocating a new do-nothing observer at each
	 * call site.
	 */
	public static final EmptyTXNetworkObserver EMPTY_TX_NETWORK_OBSERVER = new EmptyTXNetworkObserver();

	@Override
	public void OnJoinTable(int result, String error) {
	}

	@Override
	public void OnJoinSeat(int result, int seatID, String error) {
	}

	@Override
	public void OnRequestBuyin(int minBuyin, int maxBuyin, long coins) {
	}

	@Override
	public void OnRequestBuyinResult(int seatID, int chips, long coins, int userID) {
	}

	@Override
	public void OnGetGameTableInfo(GameTable gameTable) {
	}

	@Override
	public void OnJoinSeatS2All(CProfileData player) {
	}

	/**
	 * Ignores the dealt cards and blind positions; a subclass that needs them must override this.
	 */
	@Override
	public void OnGameBegin(ArrayList<Byte> seatIDList, Poker poker1, Poker poker2, byte hostSeatID, int bigBlind,
			int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID) {
	}

	@Override
	public void OnUserLeaveSeat(int seatID, int userID) {
	}

	@Override
	public void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<Poker> pokerList) {
	}

	@Override
	public void OnRequestACMD(int seatID, int userID, int totalChips, int chips, byte cmdType, int minValue,
			int maxValue) {
	}

	@Override
	public void OnForwardACMD(byte cmdID, int coin, int seatID, int userID, int leftChip) {
	}

	@Override
	public void OnGameResult(GameResult gameResult) {
	}

	@Override
	public void OnSessionExpire() {
	}

	@Override
	public void OnErrorMessage(byte type, String description) {
	}

	@Override
	public void OnLoginInAnotherDevice() {
	}

	@Override
	public void OnReconnect(byte result, int seatId) {
	}

	@Override
	public void OnUserLeaveTable() {
	}

	@Override
	public void OnBuyCredit(String htmlUri) {
	}

	@Override
	public void OnChat(int userID, int seatID, String data, String name) {
	}

	@Override
	public void OnQuickJoin(int result, int seatID) {
	}

	/**
	 * Takes all profile fields as separate parameters, so a signature change in TXNetworkObserver
	 * must be mirrored here or the class stops compiling.
	 */
	@Override
	public void OnGetUserInfo(String nickName, int userID, float level, long coins, int handsPlayed, int handsWon,
			int sitWon, String regTime, int biggestPotWon, String gps, int currentGift, ArrayList<Poker> pokerList) {
	}

	@Override
	public void onAddFriendResult(int result, String error) {
	}

	@Override
	public void onJoinSitNGo(byte result, int seatID, String error) {
	}

	@Override
	public void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID, int getSeatID, int giftID) {
	}

	@Override
	public void onGetMyCoinInfo(long coins) {
	}

	@Override
	public void onSitNGoResult(byte result, byte prizeNum, int prize) {
	}

	@Override
	public void OnHtmlMessage(String uri) {
	}

	@Override
	public void onRecvStarterBonus(String title, String content, int chips) {
	}

	@Override
	public void onNewNotification(int count) {
	}

	@Override
	public void onGameServerStopMessage(String reason) {
	}

	/**
	 * The OnNet* callbacks below cover connection state changes and are ignored here like every
	 * other event.
	 */
	@Override
	public void OnNetLostConnection() {
	}

	@Override
	public void OnNetConnected() {
	}

	@Override
	public void OnNetConnecting() {
	}

	@Override
	public void OnNetReconnecting() {
	}

	@Override
	public void OnNetReconnected() {
	}

	@Override
	public void OnNetUnconnected() {
	}

	@Override
	public void OnPacketError() {
	}

	@Override
	public void onMessage(int unreadCount) {
	}

	@Override
    public void onAnte(int uid, int sid, int chip, int type){
    }


	@Override
    public void onReuqestAnte(int uid, int sid, int time, int timestamp){
	}

	@Override
    public void onNewHand(int dealer, int[] players){
    }

	/**
	 * Last callback of the interface; adding a method to TXNetworkObserver requires adding another
	 * empty override here.
	 */
	@Override
	public void onNetStateChange(int status) {
	}

}
