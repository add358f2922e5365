/*
 * Turns network callbacks into UI event objects and hands each one to
 * HoldemApplication.getInst().listenerDataObjectReciver. Join-table and table-info events use a
 * generic DataObject with a keyed map; the others use typed data classes. Before dispatch, some
 * callbacks update the shared DataCenter.profile, which stands for the local player, so receivers
 * already see the new seat or chips. Many callbacks have empty bodies and send no event at all.
 */
package com.syderio.holdem.vo;

import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXNetworkObserver;
import com.syderio.pokerengin.HoldemApplication;
import com.syderio.pokerking.util.DataCenter;
import com.syderio.ui.event.AnteData;
import com.syderio.ui.event.BuyGiftData;
import com.syderio.ui.event.BuyInData;
import com.syderio.ui.event.ChatData;
import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.EndGameData;
import com.syderio.ui.event.JoinSeatAllData;
import com.syderio.ui.event.JoinSeatData;
import com.syderio.ui.event.LeavSeatData;
import com.syderio.ui.event.NewGameData;
import com.syderio.ui.event.NewHandData;
import com.syderio.ui.event.PlayerActionData;
import com.syderio.ui.event.RequestAnteData;
import com.syderio.ui.event.RequestBuyinData;
import com.syderio.ui.event.RequestCmdData;

import java.util.ArrayList;

public class GameLogic implements TXNetworkObserver {
    /**
     * Holds no state; everything it updates lives in the static DataCenter.profile.
     */
    public GameLogic() {

    }

    @Override
    public void OnJoinTable(int result, String error) {
        // Receivers must read the exact map keys "result" and "error".
        DataObject dataObject = new DataObject(DataObject.DataTypes.JOIN_TABLE);
        dataObject.data.put("result", result);
        dataObject.data.put("error", error);
        HoldemApplication.getInst().listenerDataObjectReciver(dataObject);
    }

    @Override
    public void OnJoinSeat(int result, int seatID, String error) {
        JoinSeatData data = new JoinSeatData();
        data.result = result;
        data.error = error;
        data.seatID = seatID;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnRequestBuyin(int minBuyin, int maxBuyin, long coins) {
        RequestBuyinData data = new RequestBuyinData();
        data.minBuyin = minBuyin;
        data.maxBuyin = maxBuyin;
        data.coins = coins;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnRequestBuyinResult(int seatID, int chips, long coins, int userID) {
        BuyInData data = new BuyInData();
        data.seatID = seatID;
        data.chips = chips;
        data.coins = coins;
        data.userID = userID;
        // Only the local user's buy-in moves the profile's seat; other players' buy-ins are just
        // forwarded. The profile is updated before dispatch so receivers see the seat already set.
        if (userID == DataCenter.profile.userID) {
            DataCenter.profile.seatID = seatID;
        }
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnGetGameTableInfo(ITXSocketManager.GameTable gameTable) {
        // The wrapper's other fields keep their defaults here: baseSmallBlind stays -1 and
        // lastBetChips stays 0.
        TableData td = new TableData();
        td.gameTable = gameTable;
        // Finds the local user and copies the server's values into DataCenter.profile. It then
        // puts the profile object itself into the table list in the same slot: [A, me, B] becomes
        // [A, profile, B] at index 1. The table and DataCenter then share one object, and later
        // profile changes show in the table. The break stops after the first match and leaves the
        // loop before the modified list is iterated again, avoiding a
        // ConcurrentModificationException.
        for (CProfileData p : gameTable.userList) {
            if (p.userID == DataCenter.profile.userID) {
                DataCenter.profile.seatID = p.seatID;
                DataCenter.profile.giftID = p.giftID;
                // Marks the shared profile as the local player for code that walks the user list.
                DataCenter.profile.isMySelf = true;
                DataCenter.profile.isVIP = p.isVIP;
                DataCenter.profile.setChips(p.getChips());
                DataCenter.profile.betChips = p.betChips;
                DataCenter.profile.status = p.status;
                int index = gameTable.userList.indexOf(p);
                gameTable.userList.remove(p);
                gameTable.userList.add(index, DataCenter.profile);
                break;
            }
        }
        DataObject dataObject = new DataObject(DataObject.DataTypes.TABLE_DATA);
        // Receivers look the table up under the key "table".
        dataObject.data.put("table", td);
        HoldemApplication.getInst().listenerDataObjectReciver(dataObject);
    }

    @Override
    public void OnJoinSeatS2All(CProfileData player) {
        JoinSeatAllData data = new JoinSeatAllData(player);
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnGameBegin(ArrayList<Byte> seatIDList, ITXSocketManager.Poker poker1,
                            ITXSocketManager.Poker poker2, byte hostSeatID, int bigBlind, int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID) {
        NewGameData data = new NewGameData();
        data.seatIDList = seatIDList;
        data.poker1 = poker1;
        data.poker2 = poker2;
        data.hostSeatID = hostSeatID;
        data.bigBlind = bigBlind;
        data.smallBlind = smallBlind;
        data.bigBlindSeatID = bigBlindSeatID;
        data.smallBlindSeatID = smallBlindSeatID;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnUserLeaveSeat(int seatID, int userID) {
        LeavSeatData data = new LeavSeatData();
        data.seatID = seatID;
        data.userID = userID;
        if (userID == DataCenter.profile.userID) {
            // A seat of -1 marks that the local player no longer sits.
            DataCenter.profile.seatID = -1;
        }
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<ITXSocketManager.Poker> pokerList) {

        // Card reveals reuse the EndRound event, carrying the server's poker type, pot total and
        // card list.
        DataObject.EndRound endRound = new DataObject.EndRound();
        endRound.pokerType = pokerType;
        endRound.totalCoinInTable = totalCoinInTable;
        endRound.pokerList = pokerList;
        HoldemApplication.getInst().listenerDataObjectReciver(endRound);
    }

    @Override
    public void OnRequestACMD(int seatID, int userID, int totalChips, int chips, byte cmdType, int minValue, int maxValue) {
        RequestCmdData data = new RequestCmdData();
        data.seatID = seatID;
        data.userID = userID;
        data.totalChips = totalChips;
        data.chips = chips;
        data.cmdType = cmdType;
        data.minValue = minValue;
        data.maxValue = maxValue;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnForwardACMD(byte cmdID, int coin, int seatID, int userID, int leftChip) {
        PlayerActionData data = new PlayerActionData();
        data.cmdID = cmdID;
        data.coin = coin;
        data.seatID = seatID;
        data.userID = userID;
        data.leftChip = leftChip;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnGameResult(ITXSocketManager.GameResult gameResult) {

        // A game result first sends an EndRound with pokerType -1 and a null card list, which sets
        // it apart from a card-reveal round. EndGameData with the full result follows. Receivers
        // get the two events in that order.
        DataObject.EndRound endRound = new DataObject.EndRound();
        endRound.pokerType = -1;
        endRound.totalCoinInTable = gameResult.totalChip;
        endRound.pokerList = null;
        HoldemApplication.getInst().listenerDataObjectReciver(endRound);

        EndGameData data = new EndGameData();
        data.gameResult = gameResult;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    /**
     * This and the other empty callbacks send no UI event, so the screen gets nothing for them
     * from this class.
     */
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
    public void OnChat(int userID, int seatID, String text, String name) {
        ChatData data = new ChatData();
        data.userID = userID;
        data.seatID = seatID;
        data.text = text;
        data.name = name;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void OnQuickJoin(int result, int seatID) {

    }

    @Override
    public void OnGetUserInfo(String nickName, int userID, float level, long coins, int handsPlayed, int handsWon, int sitWon, String regTime, int biggestPotWon, String gps, int currentGift, ArrayList<ITXSocketManager.Poker> pokerList) {

    }

    @Override
    public void onAddFriendResult(int result, String msg) {

    }

    @Override
    public void onJoinSitNGo(byte result, int remainPlayer, String msg) {

    }

    @Override
    public void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID, int getSeatID, int giftID) {
        // The sender and receiver seat and user ids are copied unchanged; no profile state is
        // touched even when the local player is involved.
        BuyGiftData data = new BuyGiftData();
        data.senderSeatID = senderSeatID;
        data.senderUserID = senderUserID;
        data.getUserID = getUserID;
        data.getSeatID = getSeatID;
        data.giftID = giftID;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void onGetMyCoinInfo(long coins) {

    }

    @Override
    public void onSitNGoResult(byte result, byte rank, int winPrize) {

    }

    @Override
    public void OnNetLostConnection() {

    }

    @Override
    public void OnHtmlMessage(String html) {

    }

    @Override
    public void OnNetConnected() {

    }

    @Override
    public void onRecvStarterBonus(String gifeName, String gifDescription, int bounsCoin) {

    }

    @Override
    public void onNewNotification(int notificationCount) {

    }

    @Override
    public void onMessage(int unreadCount) {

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
    public void onGameServerStopMessage(String msg) {

    }

    @Override
    public void onReuqestAnte(int uid, int sid, int time, int timestamp) {
        // Ante request values, including time and timestamp, go through as received.
        RequestAnteData data = new RequestAnteData();
        data.uid = uid;
        data.sid = sid;
        data.time = time;
        data.timestamp = timestamp;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void onAnte(int uid, int sid, int chip, int type) {
        AnteData data = new AnteData();
        data.uid = uid;
        data.sid = sid;
        data.chip = chip;
        data.type = type;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void onNewHand(int buttonSeatID, int[] players) {
        NewHandData data = new NewHandData();
        // The server's button seat is exposed to receivers as dealer.
        data.dealer = buttonSeatID;
        // The array reference itself is stored, so receivers share the caller's array.
        data.players = players;
        HoldemApplication.getInst().listenerDataObjectReciver(data);
    }

    @Override
    public void onNetStateChange(int state) {

    }



}
