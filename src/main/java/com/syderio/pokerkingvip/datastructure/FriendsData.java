/*
 * Holds three FriendInfo lists: online, all and rank. The synchronized setters swap in the
 * caller's list reference without copying it. The getters hand out the live list, so the lock
 * covers only the swap, not later use. The fields are public, so direct access skips the lock.
 */
package com.syderio.pokerkingvip.datastructure;

import java.util.ArrayList;

public class FriendsData {

	public ArrayList<FriendInfo> onlineFriends = new ArrayList<FriendInfo>();
	public ArrayList<FriendInfo> allFriends = new ArrayList<FriendInfo>();
	public ArrayList<FriendInfo> rankList = new ArrayList<FriendInfo>();
	
	public synchronized ArrayList<FriendInfo> getOnlineFriends(){
		return onlineFriends;
	}
	public synchronized ArrayList<FriendInfo> getAllFriends(){
		return allFriends;
	}
	public synchronized ArrayList<FriendInfo> getRankList(){
		return rankList;
	}
	
	public synchronized void setOnlineFriends(ArrayList<FriendInfo> onlineFriends){
		this.onlineFriends = onlineFriends;
	}
	public synchronized void setAllFriends(ArrayList<FriendInfo> allFriends){
		this.allFriends = allFriends;
	}
	public synchronized void setRankList(ArrayList<FriendInfo> rankList) {
		this.rankList = rankList;
	}
}
