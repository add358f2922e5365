/*
 * Turns each client request into a server command name and hands it to the inherited pushcommand,
 * with the caller's parameter map when there is one and the listener that gets the reply. Holdem
 * table, lobby, friend and account requests use bare upper-case names such as CALL or JOINTABLE.
 * Slot and blackjack requests, and the friend check, use dotted names such as slotfriends.spin.
 * Several seat, lobby and query requests first call filter with the same name before pushing,
 * while betting actions, gifts, chat and every slot and blackjack command skip that step. Server
 * pushes are subscribed by key through pushNotify and removed with dropNotify, and each grouped
 * subscribe method for slot and blackjack has a drop method listing the same keys.
 */
package com.syderio.casino.client.holdem;

import com.syderio.casino.client.api.BaseMessageCenter;
import com.syderio.casino.client.api.GameListener;

import java.util.Map;

public class HoldemMessageCenter extends BaseMessageCenter {
	
	/**
	 * Ante goes straight to pushcommand with no filter call, and this class adds no keys of its
	 * own, so every parameter must already be in the caller's map.
	 */
	public void askAnte(Map<String, String> map, GameListener listener) {
		pushcommand("ANTE", map, listener);
	}
	
	public void askBuyGift(Map<String, String> map, GameListener listener) {
		pushcommand("BUYGIFT", map, listener);
	}
	
	public void askJoinSitAndGo(Map<String, String> map, GameListener listener) {
		pushcommand("JOINSITANDGO", map, listener);
	}
	
	@Override
	public void askChat(Map<String, String> map, GameListener listener) {
		pushcommand("CHAT", map, listener);
	}
	
	/**
	 * CALL, CHECK, FOLD, RAISE, BET and ALLIN differ only in the command name, and none of them
	 * calls filter. Any amount or seat value has to be in the map already, because nothing here
	 * adds or checks entries.
	 */
	public void askPlayerCall(Map<String, String> map, GameListener listener) {
		pushcommand("CALL", map, listener);
	}
	
	public void askPlayerCheck(Map<String, String> map, GameListener listener) {
		pushcommand("CHECK", map, listener);
	}
	
	public void askPlayerFold(Map<String, String> map, GameListener listener) {
		pushcommand("FOLD", map, listener);
	}

	public void askPlayerRaise(Map<String, String> map, GameListener listener) {
		pushcommand("RAISE", map, listener);
	}
	
	public void askPlayerBet(Map<String, String> map, GameListener listener) {
		pushcommand("BET", map, listener);
	}
	
	public void askPlayerAllIn(Map<String, String> map, GameListener listener) {
		pushcommand("ALLIN", map, listener);
	}
	
	/**
	 * From here through askReConnect, each request calls filter with exactly the string it then
	 * pushes. When a command is renamed, both strings have to change together or the two calls
	 * will see different names.
	 */
	public void askStandUp(Map<String, String> map, GameListener listener) {
		filter("STANDUP");
		pushcommand("STANDUP", map, listener);
	}
	
	public void askLeave(Map<String, String> map, GameListener listener) {
		filter("LEAVE");
		pushcommand("LEAVE", map, listener);
	}
	
	public void askQuickJoin (Map<String, String> map, GameListener listener) {
		filter("QUICK");
		pushcommand("QUICK", map, listener);
	}
	
	public void askBuyin(Map<String, String> map, GameListener listener) {
		filter("BUYIN");
		pushcommand("BUYIN", map, listener);
	}
	
	public void askJoinSeat(Map<String, String> map, GameListener listener) {
		filter("JOIN");
		pushcommand("JOIN", map, listener);
	}

	public void askJoinTable(Map<String, String> map, GameListener listener) {
		filter("JOINTABLE");
		pushcommand("JOINTABLE", map, listener);
	}
	
	public void askReConnect(Map<String, String> map, GameListener listener) {
		filter("RECONNECT");
		pushcommand("RECONNECT", map, listener);
	}
	
	/**
	 * Uses the pushcommand overload without a map, for commands that carry no parameters. GETTIME
	 * is filtered, while the parameterless GETMYCOIN below is not.
	 */
	@Override
	public void askGetTime(GameListener listener) {
		filter("GETTIME");
		pushcommand("GETTIME", listener);
	}	
	
	@Override
	public void askGetMyCoin(GameListener listener) {
		pushcommand("GETMYCOIN", listener);
	}
	
	/**
	 * GETTABLES is sent without filter, unlike GETTABLEINFO further down, which calls filter
	 * first.
	 */
	public void askGetTableList(Map<String, String> map, GameListener listener) {
		pushcommand("GETTABLES", map, listener);
	}
	
	@Override
	public void askModifyUserInfo(Map<String, String> map, GameListener listener) {
		pushcommand("MODIFYINFO", map, listener);
	}
	
	/**
	 * The friend accept, request and remove calls and READMESSAGE go out without filter. Only the
	 * friend search and friend listing requests below call it.
	 */
	@Override
	public void askAcceptFriend(Map<String, String> map, GameListener listener) {
		pushcommand("ACCEPTFRIEND", map, listener);
	}
	
	@Override
	public void askRequestFriend(Map<String, String> map, GameListener listener) {
		pushcommand("REQUESTFRIEND", map, listener);
	}
	
	@Override
	public void askRemoveFriend(Map<String, String> map, GameListener listener) {
		pushcommand("REMOVEFRIEND", map, listener);
	}
	
	@Override
	public void askReadMessage(Map<String, String> map, GameListener listener) {
		pushcommand("READMESSAGE", map, listener);
	}
	
	@Override
	public void askTableInfo(Map<String, String> map, GameListener listener) {
		filter("GETTABLEINFO");
		pushcommand("GETTABLEINFO", map, listener);
	}
	
	/**
	 * PROTOCOL takes a map, unlike most other filtered requests in this part of the class, which
	 * use the map-less overload.
	 */
	@Override
	public void askProtocol(Map<String, String> map, GameListener listener) {
		filter("PROTOCOL");
		pushcommand("PROTOCOL", map,listener);
	}
	
	public void askSearchFriends(Map<String, String> map, GameListener listener) {
		filter("SEARCHFRIENDS");
		pushcommand("SEARCHFRIENDS", map,listener);
	}
	
	public void askTopRank(GameListener listener) {
		filter("GETTOPRANK");
		pushcommand("GETTOPRANK",listener);
	}
	
	public void askGetFriends(GameListener listener) {
		filter("GETFRIENDS");
		pushcommand("GETFRIENDS",listener);
	}
	
	public void askGetOnlineFriends(GameListener listener) {
		filter("GETONLINEFRIENDS");
		pushcommand("GETONLINEFRIENDS",listener);
	}
	
	@Override
	public void askGetGiftList(GameListener listener) {
		filter("GETGIFTLIST");
		pushcommand("GETGIFTLIST",listener);
	}
	
	@Override
	public void askPaypalList(GameListener listener) {
		filter("PAYPALLIST");
		pushcommand("PAYPALLIST",listener);
	}

	@Override
	public void askGetOnline(GameListener listener) {
		filter("GETONLINE");
		pushcommand("GETONLINE", listener);
	}
	
	@Override
	public void askClearGift(GameListener listener) {
		pushcommand("CLEARGIFT", listener);
	}
	
	@Override
	public void askClearGps(GameListener listener) {
		pushcommand("CLEARGPS", listener);
	}
	
	@Override
	public void askPostGPS(Map<String, String> map, GameListener listener) {
		pushcommand("POSTGPS", map, listener);
	}
	
	/**
	 * This account check uses the dotted group.action naming of the slot and blackjack commands
	 * rather than a bare upper-case name.
	 */
	public void askCheckIsFriend(Map<String, String> map, GameListener listener) {
		pushcommand("account.checkfriend", map, listener);
	}
	
	//// Notify
	public void askTableNotify(GameListener listener) {
		// Gives the listener to pushNotify under the key GAME. PKHoldemSocketApi subscribes itself
		// this way and checks incoming GAME events in its on method.
		pushNotify("GAME", listener);
	}

	////// slot game 
	public void askSlotGetTypes(Map<String, String> map, GameListener listener) {
		// Every slot command uses the slotfriends prefix, takes a map and goes straight to
		// pushcommand without filter.
		pushcommand("slotfriends.gettypes", map, listener);
	}

	public void askSlotGetConfig(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.getconfig", map, listener);
	}

	public void askSlotJoin(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.join", map, listener);
	}

	public void askSlotSpin(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.spin", map, listener);
	}

	public void askSlotMonitoring(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.monitoring", map, listener);
	}

	public void askSlotGetJackpot(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.getjackpot", map, listener);
	}

	public void askSlotGetUserStats(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.getuserstats", map, listener);
	}
	
	public void askSlotLeave(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.leave", map, listener);
	}
	
	public void askSlotBuyGift(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.buygift", map, listener);
	}
	
	public void askSlotChat(Map<String, String> map, GameListener listener) {
		pushcommand("slotfriends.chat", map, listener);
	}
	
	public void askSlotOnSitDownNotify(GameListener listener) {
		// Each single slot notify method subscribes one listener to one slotfriends.on key.
		// askSlotFriendsAllNotify registers all seven keys with one listener.
		pushNotify("slotfriends.onSitDown", listener);
	}

	public void askSlotOnSpinNotify(GameListener listener) {
		pushNotify("slotfriends.onSpin", listener);
	}

	public void askSlotOnSpinErrorNotify(GameListener listener) {
		pushNotify("slotfriends.onSpinError", listener);
	}

	public void askSlotOnChatNotify(GameListener listener) {
		pushNotify("slotfriends.onChat", listener);
	}
	
	public void askSlotOnLeaveNotify(GameListener listener) {
		pushNotify("slotfriends.onLeave", listener);
	}
	
	public void askSlotOnBuyGiftNotify(GameListener listener) {
		pushNotify("slotfriends.onBuyGift", listener);
	}
	
	public void askSlotOnMonitorNotify(GameListener listener) {
		pushNotify("slotfriends.onMonitor", listener);
	}

	public void askSlotFriendsAllNotify(GameListener listener) {
		// Registers seven keys in a fixed order, all with the same listener.
		// dropSlotFriendsAllNotify names exactly these seven, so the two methods pair up as
		// subscribe and unsubscribe.
		askSlotOnSitDownNotify(listener);
		askSlotOnSpinNotify(listener);
		askSlotOnSpinErrorNotify(listener);
		askSlotOnChatNotify(listener);
		askSlotOnLeaveNotify(listener);
		askSlotOnMonitorNotify(listener);
		askSlotOnBuyGiftNotify(listener);
	}

	public void dropSlotFriendsAllNotify() {
		// Takes no listener, so each drop is identified by key alone. A key added to
		// askSlotFriendsAllNotify has to be added here as well, or this method will not drop it.
		dropNotify("slotfriends.onSitDown");
		dropNotify("slotfriends.onSpin");
		dropNotify("slotfriends.onSpinError");
		dropNotify("slotfriends.onChat");
		dropNotify("slotfriends.onLeave");
		dropNotify("slotfriends.onMonitor");
		dropNotify("slotfriends.onBuyGift");
	}

	///// blackjack 
	public void askBlackjackGetTypes(Map<String, String> map, GameListener listener) {
		// Blackjack commands follow the slot pattern: a blackjack prefix, a parameter map and no
		// filter call.
		pushcommand("blackjack.gettypes", map, listener);
	}

	public void askBlackjackBuyGift(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.buygift", map, listener);
	}

	public void askBlackjackChat(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.chat", map, listener);
	}

	public void askBlackjackDouble(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.double", map, listener);
	}

	public void askBlackjackHit(Map<String, String> map, GameListener listener) {	
		pushcommand("blackjack.hit", map, listener);
	}

	public void askBlackjackInsurance(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.insurance", map, listener);
	}

	public void askBlackjackJoin(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.join", map, listener);
	}

	public void askBlackjackLeave(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.leave", map, listener);
	}

	public void askBlackjackMonitoring(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.monitoring", map, listener);
	}

	public void askBlackjackSetBet(Map<String, String> map, GameListener listener) {	
		pushcommand("blackjack.setbet", map, listener);
	}

	public void askBlackjackSplit(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.split", map, listener);
	}

	public void askBlackjackStand(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.stand", map, listener);
	}

	public void askBlackjackGetUserStats(Map<String, String> map, GameListener listener) {
		pushcommand("blackjack.getuserstats", map, listener);
	}

	public void askBlackjackOnMonitorNotify(GameListener listener) {
		// Subscribes to onMonitor only. askBlackjackAllNotify also pushes onMonitor, so calling
		// both passes that key to pushNotify twice.
		pushNotify("blackjack.onMonitor", listener);
	}

	public void askBlackjackAllNotify(GameListener listener) {
		// Pushes fifteen blackjack keys with a single listener. The blank lines only separate
		// groups of keys and do not change the order.
		pushNotify("blackjack.onBet", listener);
		pushNotify("blackjack.onShuffling", listener);
		pushNotify("blackjack.onStart", listener);
		pushNotify("blackjack.onAction", listener);
		pushNotify("blackjack.onResult", listener);
		pushNotify("blackjack.onMonitor", listener);
		pushNotify("blackjack.onInsurance", listener);

		pushNotify("blackjack.onUserSetBet", listener);

		pushNotify("blackjack.onLeave", listener);
		pushNotify("blackjack.onSitDown", listener);

		pushNotify("blackjack.onRequestAction", listener);

		pushNotify("blackjack.onDealerHit", listener);
		pushNotify("blackjack.onOver", listener);

		pushNotify("blackjack.onBuyGift", listener);
		pushNotify("blackjack.onChat", listener);
	}

	public void dropBlackjackAllNotify() {
		// Drops the same fifteen keys that askBlackjackAllNotify registers, in the same order. A
		// key added there and not here would not be dropped by this method.
		dropNotify("blackjack.onBet");
		dropNotify("blackjack.onShuffling");
		dropNotify("blackjack.onStart");
		dropNotify("blackjack.onAction");
		dropNotify("blackjack.onResult");
		dropNotify("blackjack.onMonitor");
		dropNotify("blackjack.onInsurance");
		dropNotify("blackjack.onUserSetBet");
		dropNotify("blackjack.onLeave");
		dropNotify("blackjack.onSitDown");
		dropNotify("blackjack.onRequestAction");
		dropNotify("blackjack.onDealerHit");
		dropNotify("blackjack.onOver");
		dropNotify("blackjack.onBuyGift");
		dropNotify("blackjack.onChat");
	}

	public void askNotifyMaps(Map<String, GameListener> maps) {
		// Each entry is registered with its key and its listener. An empty map makes no calls, and
		// the order follows the map's own iteration order. For example, a map of
		// slotfriends.onSpin to L1 and blackjack.onChat to L2 makes two pushNotify calls, and a
		// key mapped to null passes null as its listener.
		for (String k : maps.keySet()) {
			pushNotify(k, maps.get(k));			
		}
	}

}
