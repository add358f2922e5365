/*
 * Gives screens a do-nothing TXNetworkObserver. The activity implements the observer interface and
 * answers each callback with an empty body. A subclass overrides only the events it cares about,
 * and every other server or connection event it receives is ignored. No state is kept and no call
 * order is required, since none of the methods reads or changes anything.
 */
package com.syderio.pokerkingvip;

import android.app.Activity;

import com.syderio.pokerkingvip.network.TXNetworkObserver;
import com.syderio.pokerkingvip.network.TXSocketManager;
import com.syderio.pokerkingvip.object.CProfileData;

import java.util.ArrayList;

/**
 * The class is concrete rather than abstract, so it can be instantiated directly, and a subclass
 * that overrides nothing still compiles.
 */
public class BaseActivity extends Activity implements
		TXNetworkObserver {

	public void OnRequestBuyin(int minBuyin, int maxBuyin, long coins) {
	}

	public void OnGetGameTableInfo(TXSocketManager.GameTable gameTable) {
	}

	public void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<TXSocketManager.Poker> pokerList) {
	}

	public void OnGameResult(TXSocketManager.GameResult gameResult) {
	}

	public void OnSessionExpire() {
	}

	public void OnErrorMessage(byte type, String description) {
	}

	public void OnLoginInAnotherDevice() {
	}

	public void OnUserLeaveTable() {
	}

	public void OnChat(int userID, int seatID, String data,
			String name) {
	}

	/**
	 * The OnNet methods report changes in connection state. Their defaults are empty, so a screen
	 * that must show or react to a lost or restored connection has to override them itself.
	 */
	public void OnNetLostConnection() {
	}

	public void OnNetConnected() {
	}

	public void OnNetConnecting() {
	}

	public void OnNetReconnecting() {
	}

	public void OnNetReconnected() {
	}

	public void OnNetUnconnected() {
	}

	public void OnPacketError() {
	}

	public void OnJoinTable(int result, String error) {
	}

	public void OnJoinSeat(int result, int seatID, String error) {
	}

	public void OnRequestBuyinResult(int seatID, int chips, long coins,
			int userID) {
	}

	public void OnJoinSeatS2All(CProfileData player) {
	}

	public void OnGameBegin(ArrayList<Byte> seatIDList, TXSocketManager.Poker poker1, TXSocketManager.Poker poker2,
			byte hostSeatID, int bigBlind, int smallBlind,
			byte bigBlindSeatID, byte smallBlindSeatID) {
	}

	public void OnUserLeaveSeat(int seatID, int userID) {
	}

	public void OnRequestACMD(int seatID, int userID, int totalChips,
			int chips, byte cmdType, int minValue, int maxValue) {
	}

	public void OnForwardACMD(byte cmdID, int coin, int seatID, int userID,
			int leftChip) {
	}

	public void OnReconnect(byte result, int seatId) {

	}

	public void OnBuyCredit(String htmlUri) {

	}

	public void OnQuickJoin(int roomID) {

	}

	public void OnGetUserInfo(String nickName, int userID, float level,
			long coins, int handsPlayed, int handsWon, int sitWon,
			String regTime, int biggestPotWon, String gps,
			int currentGift, ArrayList<TXSocketManager.Poker> pokerList) {

	}

	public void onAddFriendResult(int result, String error) {

	}

	public void onJoinSitNGo(byte result, int seatID, String error) {

	}

	public void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID,
			int getSeatID, int giftID) {

	}

	public void onGetMyCoinInfo(long coins) {

	}

	public void onSitNGoResult(byte result, byte prizeNum, int prize) {

	}

	@Override
	public void OnHtmlMessage(String uri) {

	}

	@Override
	public void onNewNotification(int count) {

	}

	@Override
	public void onGameServerStopMessage(String reason) {

	}

	@Override
	public void onRecvStarterBonus(String title, String content, int chips) {

	}

}
