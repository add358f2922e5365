/*
 * Implements the network observer by writing each callback's name to the Android log under the tag
 * GameLog, at info level. No argument value is logged and no other state is touched, so the log
 * shows the order in which server events arrive but not their contents. Some callbacks, mostly
 * connection-state ones, have empty bodies and leave no log line.
 */
package com.syderio.holdem.vo;

import android.util.Log;

import com.syderio.data.CProfileData;
import com.syderio.network.ITXSocketManager;
import com.syderio.network.TXNetworkObserver;

import java.util.ArrayList;

public class GameLog implements TXNetworkObserver {

    /**
     * Only the name is written: result and error are dropped, so a failed join and a successful
     * one log alike.
     */
    public void OnJoinTable(int result, String error){
        Log.i("GameLog","OnJoinTable");
    }

    public void OnJoinSeat(int result, int seatID, String error){
        Log.i("GameLog","OnJoinSeat");
    }

    /**
     * The buy-in range and the coin balance are not recorded.
     */
    public void OnRequestBuyin(int minBuyin, int maxBuyin, long coins){
        Log.i("GameLog","OnRequestBuyin");
    }
    public void OnRequestBuyinResult(int seatID, int chips, long coins, int userID){
        Log.i("GameLog","OnRequestBuyinResult");
    }
    /**
     * The table object is neither logged nor kept.
     */
    public void OnGetGameTableInfo(ITXSocketManager.GameTable gameTable){
        Log.i("GameLog","OnGetGameTableInfo");
    }
    public void OnJoinSeatS2All(CProfileData player){
        Log.i("GameLog","OnJoinSeatS2All");
    }
    /**
     * Neither the two cards nor the blind amounts or seats are written out; the line marks only
     * when a game begins.
     */
    public void OnGameBegin(ArrayList<Byte> seatIDList, ITXSocketManager.Poker poker1,
                                   ITXSocketManager.Poker poker2, byte hostSeatID, int bigBlind, int smallBlind, byte bigBlindSeatID, byte smallBlindSeatID){
        Log.i("GameLog","OnGameBegin");
    }
    public void OnUserLeaveSeat(int seatID,int userID){
        Log.i("GameLog","OnUserLeaveSeat");
    }
    public void OnNewPoker(byte pokerType, int totalCoinInTable, ArrayList<ITXSocketManager.Poker> pokerList){
        Log.i("GameLog","OnNewPoker");
    }
    /**
     * Only the request is noted, not whose turn it is or the allowed range from minValue to
     * maxValue.
     */
    public void OnRequestACMD(int seatID, int userID, int totalChips, int chips, byte cmdType, int minValue, int maxValue){
        Log.i("GameLog","OnRequestACMD");

    }
    public void OnForwardACMD(byte cmdID, int coin, int seatID, int userID, int leftChip){
        Log.i("GameLog","OnForwardACMD");
    }
    /**
     * The result object is ignored, so winners and pot size never reach the log.
     */
    public void OnGameResult(ITXSocketManager.GameResult gameResult){
        Log.i("GameLog","OnGameResult");
    }
    public void OnSessionExpire(){
        Log.i("GameLog","OnSessionExpire");
    }
    public void OnErrorMessage(byte type, String description){
        Log.i("GameLog","OnErrorMessage");
    }
    public void OnLoginInAnotherDevice(){
        Log.i("GameLog","OnLoginInAnotherDevice");
    }
    public void OnReconnect(byte result, int seatId){
        Log.i("GameLog","OnReconnect");
    }
    public void OnUserLeaveTable(){
        Log.i("GameLog","OnUserLeaveTable");
    }
    public void OnBuyCredit(String htmlUri){
        Log.i("GameLog","OnBuyCredit");
    }
    public void OnChat(int userID,int seatID,String text,String name){
        Log.i("GameLog","OnChat");
    }
    public void OnQuickJoin(int result, int seatID){
        Log.i("GameLog","OnQuickJoin");
    }
    /**
     * Every profile argument, including the card list, is discarded.
     */
    public void OnGetUserInfo(String nickName,int userID, float level, long coins, int handsPlayed, int handsWon,
                                     int sitWon,String regTime, int biggestPotWon,String gps,
                                     int currentGift,ArrayList<ITXSocketManager.Poker> pokerList){
        Log.i("GameLog","OnGetUserInfo");
    }
    public void onAddFriendResult(int result,String msg){
        Log.i("GameLog","onAddFriendResult");
    }
    public void onJoinSitNGo(byte result,int remainPlayer,String msg){
        Log.i("GameLog","onJoinSitNGo");
    }
    public void onBuyGiftS2All(int senderUserID, int senderSeatID, int getUserID, int getSeatID, int giftID){
        Log.i("GameLog","onBuyGiftS2All");
    }
    public void onGetMyCoinInfo(long coins){
        Log.i("GameLog","onGetMyCoinInfo");
    }
    public void OnNetLostConnection(){
        Log.i("GameLog","OnNetLostConnection");
    }
   public void  onSitNGoResult(byte result,byte rank,int winPrize){
       Log.i("GameLog","onSitNGoResult");
   }
    public void OnHtmlMessage(String html){
        Log.i("GameLog","OnHtmlMessage");
    }

    /**
     * OnNetConnected and the connection-state callbacks further down are empty, so connecting,
     * reconnecting and packet errors leave no trace. OnNetLostConnection and onNetStateChange do
     * log.
     */
    public void OnNetConnected(){}
    public void onRecvStarterBonus(String gifeName,String gifDescription,int bounsCoin){
        Log.i("GameLog","onRecvStarterBonus");
    }
    public void onNewNotification(int notificationCount){
        Log.i("GameLog","onNewNotification");
    }
    public void onMessage(int unreadCount){}
    public void OnNetConnecting(){}
    public void OnNetReconnecting(){}
    public void OnNetReconnected(){}
    public void OnNetUnconnected(){}
    public void OnPacketError(){}
    public void onGameServerStopMessage(String msg){
        Log.i("GameLog","onGameServerStopMessage");
    }
    public void onReuqestAnte(int uid,int sid,int time,int timestamp){
        Log.i("GameLog","onReuqestAnte");
    }
    public void onAnte(int uid,int sid,int chip,int type){
        Log.i("GameLog","onAnte");
    }
    public void onNewHand(int buttonSeatID, int[] players){
        Log.i("GameLog","onNewHand");
    }
    /**
     * Logs the name only; the state number is not shown.
     */
    public void onNetStateChange(int state){
        Log.i("GameLog","onNetStateChange");
    }
}
