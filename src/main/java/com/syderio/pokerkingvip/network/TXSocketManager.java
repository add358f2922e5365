/*
 * Keeps one TCP connection to a poker game server, turning app actions into outgoing packets and
 * incoming frames into observer callbacks. A short-lived thread opens each connection and reports
 * connecting, connected or unconnected. initalManager starts a reader thread and a sender thread.
 * The reader splits the byte stream into length-prefixed frames and queues them; the sender drains
 * queued requests to the socket. Frames are decoded only when update() is called, so callbacks and
 * DataCenter.profile changes happen on the thread that calls update(). Request methods check the
 * socket, write the verify byte, a command code and usually the session, then queue the packet.
 */
package com.syderio.pokerkingvip.network;

import com.syderio.pokerkingvip.object.CPlayer;
import com.syderio.pokerkingvip.object.CProfileData;
import com.syderio.pokerkingvip.util.DataCenter;
import com.syderio.network.Packet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TXSocketManager {
	/**
	 * Codes the client sends, each written as an int right after the verify byte. The _S2C and
	 * _S2ALLC codes below are compared by readPacket with the int that follows the verify byte of
	 * each incoming message.
	 */
	public final static int GAME_SERVER_USER_LEAVE_TABLE_C2S = 0x24;
	public final static int GAME_SERVER_QUICK_JOIN_SEAT_C2S = 0x25;
	public final static int GAME_SERVER_POST_A_CMD_C2S = 0x26;
	public final static int GAME_SERVER_JOIN_TABLE_C2S = 0x05;
	public final static int GAME_SERVER_REQUEST_BUYIN_C2S = 0x27;
	public final static int GAME_SERVER_JOIN_SEAT_C2S = 0x06;
	public final static int GAME_SERVER_USER_LEAVE_SEAT_C2S = 0x30;
	public final static int GAME_SERVER_RECONNECT_C2S = 0x31;
	public final static int GAME_SERVER_CHAT_C2S = 0x32;
	public final static int GAME_SERVER_JOIN_SIT_AND_GO_C2S = 0x40;
	public final static int GAME_SERVER_BUY_GIFT_C2S = 0x41;
	public final static int GAME_SERVER_MY_COIN_INFO_C2S = 0x44;
	
	public final static int GAME_SERVER_JOIN_TABLE_S2C = 0x59;
	public final static int GAME_SERVER_TABLE_INFO_S2C = 0x62;
	public final static int GAME_SERVER_JOIN_SEAT_S2C = 0x60;
	public final static int GAME_SERVER_JOIN_SEAT_S2ALLC = 0x61;
	public final static int GAME_SERVER_QUICK_JOIN_SEAT_S2C = 0x71;
	public final static int GAME_SERVER_REQUEST_BUYIN_S2C = 0x70;
	public final static int GAME_SERVER_REQUEST_BUYIN_S2ALLC = 0x72;
	public final static int GAME_SERVER_CHAT_S2C = 0x75;
	
	public final static int GAME_SERVER_JOIN_SIT_AND_GO_S2C = 0x95;
	public final static int GAME_SERVER_BUY_GIFT_S2ALLC = 0x96;
	public final static int GAME_SERVER_MY_COIN_INFO_S2C = 0x97;
	public final static int GAME_SERVER_SIT_AND_GO_RESULT_S2C = 0x98;
	public final static int GAME_SERVER_STOP_S2C = 0x99;
	
	public final static int GAME_SERVER_POKER_GAME_BEGIN_S2ALLC = 0x64;
	public final static int GAME_SERVER_NEW_POKER_S2ALLC = 0x66;
	public final static int GAME_SERVER_REQUEST_A_CMD_S2ALLC = 0x67;
	public final static int GAME_SERVER_FORWARD_A_CMD_S2ALLC = 0x68;
	public final static int GAME_SERVER_RESULT_S2ALLC = 0x69;
	public final static int GAME_SERVER_USER_LEAVE_TABLE_S2C = 0x65;
	
	public final static int GAME_SERVER_USER_LEAVE_SEAT_S2ALLC = 0x85;
	

	
	public final static int GAME_SERVER_ERROR_MESSAGE_S2C = 0x82;
	public final static int GAME_SERVER_RECONNECT_S2C = 0x84;
	public final static int GAME_SERVER_BUY_CREDIT_S2C = 0x86;
	public final static int GAME_SERVER_LOGIN_IN_ANOTHER_DEVICE_S2C = 0x83;
	/**
	 * The only code wider than one byte; it still matches because the message type is read as a
	 * full int.
	 */
	public final static int GAME_SERVER_MESSAGE_S2C = 0x0101;
	

	
	
	public final static byte DEVICE_TYPE = 1;
	/**
	 * Written as the first byte of every request. Incoming frames and messages whose first body
	 * byte differs are not decoded.
	 */
	public final static byte PACKET_VERIFY_CODE = 0x24;
	
	
	/**
	 * Created lazily by getInstance and never replaced, so all callers share one socket, one set
	 * of threads and one observer list.
	 */
	private static TXSocketManager instance = null;
	private Socket mSocket = null;
	/**
	 * Cleared by closeSystem and set by initalManager. Each loop runs only while this flag is set
	 * and its own thread is the one stored below.
	 */
	private boolean needLoop;
	/**
	 * Identity of the current reader and sender threads. Nulling or replacing these makes an old
	 * loop fail its identity check and exit on its next pass.
	 */
	private volatile Thread mThread = null;
	private volatile Thread mSendingThread = null;
	
	
	/**
	 * Holds the bytes of an incomplete frame from the previous read: either fewer than 4 bytes, or
	 * a whole frame starting at its 4-byte length prefix. The next read prepends it and resets it
	 * to null.
	 */
	private byte[] cacheBytes = null;
	
	/**
	 * Copy-on-write: register and unregister build a new list and swap the reference. A loop
	 * already iterating keeps its own snapshot, so observers added meanwhile do not cause a
	 * ConcurrentModificationException.
	 */
	private volatile ArrayList<TXNetworkObserver> mCallbacks = new ArrayList<TXNetworkObserver>();
	
	/**
	 * Set to the type of each message readPacket decodes, before its body is read, including types
	 * that have no branch below.
	 */
	public static int currentCMD; 
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized TXSocketManager getInstance() {
		if (instance == null) {
			instance = new TXSocketManager();
		}
		
		return instance;
	}
	
	/**
	 * An observer already in the list (by equals) is not added twice, so it never receives a
	 * callback twice.
	 */
	public void registerDelegate(TXNetworkObserver ob) {
		if (!mCallbacks.contains(ob)) {
			ArrayList<TXNetworkObserver> list = new ArrayList<TXNetworkObserver>(mCallbacks);
			list.add(ob);
			mCallbacks = list;
		}
	}
	
	/**
	 * Removing an observer that is not in the list still swaps in an identical copy.
	 */
	public void unregisterDelegate(TXNetworkObserver ob) {
		ArrayList<TXNetworkObserver> list = new ArrayList<TXNetworkObserver>(mCallbacks);
		list.remove(ob);
		mCallbacks = list;
	}
	
	/**
	 * closeSystem() must run first, so the old loops see they are no longer the current threads
	 * and exit. Each start creates a fresh reader thread and a fresh sender thread.
	 */
	public void initalManager() {
		closeSystem();
		// Set only after closeSystem, which clears it; the reverse order would leave both new
		// loops exiting immediately.
		needLoop = true;
		if (mThread != null) {
			mThread = null;
		}
		
		if (mSendingThread != null) {
			mSendingThread = null;
		}
		
		
		// After the nulling above this is always true, so every call starts a brand-new pair of
		// threads.
		if (mThread == null) {
			mThread = new Thread(mRunnable);
			mThread.setName("running thread");
			mThread.start();
		}

		if (mSendingThread == null) {
			mSendingThread = new Thread(mSendingFunction);
			mSendingThread.setName("sending thread");
			mSendingThread.start();
		}
	}
	
	public boolean connectNormalGameServer( ) {
		// The address is read from DataCenter at call time, so a GAME_SERVER_STOP_S2C message that
		// replaces it takes effect on the next call.
		connectServerIP = DataCenter.normalGameServerIP;
		connectServerPort = DataCenter.normalGameServerPort;
		return connectServer();
	}
	
	public boolean connectSitNGoServer() {
		connectServerIP = DataCenter.sitngoServerIP;
		connectServerPort = DataCenter.sitngoServerPort;
		return connectServer();
	}
	
	public boolean connectFriendGameServer(String strIP, int port) {
		connectServerIP = strIP;
		connectServerPort = port;
		return connectServer();
	}
	
	/**
	 * The last target given to any connect method; reConnectServer reuses it.
	 */
	private String connectServerIP;
	private int connectServerPort;
	/**
	 * Returns true as soon as the connect thread starts, not when the socket connects; the real
	 * outcome arrives as OnNetConnected or OnNetUnconnected. Returns false only when no address
	 * has ever been set.
	 */
	private boolean connectServer() {
		
		
		if (connectServerIP == null) {
			return false;
		}
		
		
		// The old socket is closed first. Until the new socket is assigned, the reader loop sees
		// no connection and sleeps, and the request methods report OnNetLostConnection.
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = null;
		}
		
		// new thread for establishing connection
		Thread task = new Thread(new Runnable() {
			@Override
			public void run() {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) {
						o.OnNetConnecting();
					}
				}
				
				try {
					// Blocking connect on this helper thread. mSocket is assigned only on success,
					// so the other threads only ever see a socket that has connected.
					mSocket = new Socket(connectServerIP, connectServerPort);
				} catch (UnknownHostException e) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) {
							o.OnNetUnconnected();
						}
					}
					return;
				} catch (IOException e) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) {
							o.OnNetUnconnected();
						}
					}
					return;
				}
				
				// Runs after the try block once the socket was created.
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) {
						o.OnNetConnected();
					}
				}
			}
		});
		
		task.start();
		return true;
	}
	
	
	/**
	 * Same steps as connectServer, but it keeps the last address instead of reloading one. Returns
	 * false if no connect method has ever set an address.
	 */
	public boolean reConnectServer() {
		if (connectServerIP == null) {
			return false;
		}
		
		
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = null;
		}
		
		// new thread for establishing connection
		Thread task = new Thread(new Runnable() {
			@Override
			public void run() {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) {
						o.OnNetConnecting();
					}
				}
				
				try {
					mSocket = new Socket(connectServerIP, connectServerPort);
				} catch (UnknownHostException e) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) {
							o.OnNetUnconnected();
						}
					}
					return;
				} catch (IOException e) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) {
							o.OnNetUnconnected();
						}
					}
					return;
				}
				
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) {
						o.OnNetConnected();
					}
				}
			}
		});
		
		task.start();
		return true;
	}
	
	
	/**
	 * Only the socket is closed. The reader and sender threads keep running; the reader idles and
	 * the sender discards whatever it polls.
	 */
	public void disconnect() {
		if (mSocket != null) {			
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = null;
		}
	}
	
	// sends a reconnect request carrying the current session
	public void reconnect() {
		// Every request method except userLeaveTable starts with this check. When there is no open
		// connected socket, observers get OnNetLostConnection and nothing is queued.
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) {
					o.OnNetLostConnection();
				}
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		// Layout: verify byte, int command, session string. SendPacket finishes the packet and
		// queues it.
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_RECONNECT_C2S);
		p.writeString(DataCenter.session);
		SendPacket(p);
	}
	
	public void joinTable(int tableID) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_JOIN_TABLE_C2S);
		p.writeString(DataCenter.session);
		// The table id follows the session string.
		p.writeInt(tableID);
		
		SendPacket(p);
	}
	
	public void joinSeat(int seatID) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_JOIN_SEAT_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(seatID);
		
		SendPacket(p);
	}
	
	public void requestBuyin(int coin) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_REQUEST_BUYIN_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(coin);
		
		SendPacket(p);
	}
	
	/**
	 * Unlike the other requests, this one ends with a byte after its int argument.
	 */
	public void quickJoin(int rangeType, byte supportPlayer){
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_QUICK_JOIN_SEAT_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(rangeType);
		p.writeByte(supportPlayer);
		
		SendPacket(p);
	}
	
	/**
	 * Sends directly on the calling thread and skips the sending queue. When not connected it
	 * returns silently, without telling observers. The local seat and chips are reset before the
	 * write.
	 */
	public void userLeaveTable( ){
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			return;
		}
		DataCenter.profile.seatID = -1;
		DataCenter.profile.chips = 0;
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_USER_LEAVE_TABLE_C2S);
		p.writeString(DataCenter.session);
		// Called here because SendPacket, which normally finishes the packet, is bypassed.
		p.finishPacket();
		
		if (mSocket != null && mSocket.isConnected() && !mSocket.isClosed()) {
			try {
				// A write failure is ignored; observers are not told the connection was lost.
				BufferedOutputStream bos = new BufferedOutputStream(mSocket.getOutputStream());
				bos.write(p.getPacket());
				bos.flush();
			} catch (IOException e) {
				
			}
			
			return;
		}
	}
	
	public void userLeaveSeat() {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		// The local seat and chips are cleared before the request is even queued, so the profile
		// shows the player unseated whether or not the server confirms.
		DataCenter.profile.seatID = -1;
		DataCenter.profile.chips = 0;
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_USER_LEAVE_SEAT_C2S);
		p.writeString(DataCenter.session);
		
		SendPacket(p);
	}
	
	public void postACMD(byte cmdID, int chips) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		// The field order differs from the other requests: the command byte and chips come before
		// the session string.
		p.writeInt(GAME_SERVER_POST_A_CMD_C2S);
		p.writeByte(cmdID);
		p.writeInt(chips);
		p.writeString(DataCenter.session);
		
		SendPacket(p);
	}
	
	public void speak(String text) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_CHAT_C2S);
		p.writeString(DataCenter.session);
		// The chat text follows the session as a second string.
		p.writeString(text);
		
		SendPacket(p);
	}
	
	public void joinSitNGo(int feeType) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_JOIN_SIT_AND_GO_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(feeType);
		
		SendPacket(p);
	}
	
	public void buyGift(int userID, int giftID) {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_BUY_GIFT_C2S);
		// Target user id and gift id follow the session, in that order.
		p.writeString(DataCenter.session);
		p.writeInt(userID);
		p.writeInt(giftID);
		
		SendPacket(p);
	}
	
	public void getMyCoins() {
		if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnNetLostConnection();
			}
			
			return;
		}
		
		Packet p = new Packet();
		
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_MY_COIN_INFO_C2S);
		p.writeString(DataCenter.session);
		
		SendPacket(p);
	}
	
	/**
	 * Filled by SendPacket from any thread and drained only by the sending thread.
	 * ConcurrentLinkedQueue lets them share it without locks.
	 */
	private Queue<Packet> mSendingQueue = new ConcurrentLinkedQueue<Packet>();
	/**
	 * Filled by the reader thread and drained by update(); one entry per complete frame.
	 */
	private Queue<NetworkTask> mWorkingQueue = new ConcurrentLinkedQueue<NetworkTask>();
	
	/**
	 * One frame body, without its 4-byte length prefix, plus its length. readPacket keeps decoding
	 * messages while the offset is below size.
	 */
	class NetworkTask {
		public Packet packet;
		public int size;
	}
	
	
	/**
	 * Decodes one message from the packet's current offset and notifies observers. If bytes remain
	 * before size, it calls itself to decode the next message in the same frame. Returns early,
	 * without callbacks, on a wrong verify byte. Range checks that fail report OnPacketError and
	 * stop decoding of the frame.
	 */
	private void readPacket(Packet p, int size) throws IOException {
		byte verifyCode = p.readByte();
		if (verifyCode != PACKET_VERIFY_CODE) return;
		
		int msgType = p.readInt();
		
		currentCMD = msgType;
		
		if (msgType == GAME_SERVER_JOIN_TABLE_S2C) {
			
			byte result = p.readByte();
			// A result other than 1 means failure and is followed by an error string; on success
			// no string is read and observers get null.
			if (result != 1) { // failed
				String error = p.readString();
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null)  o.OnJoinTable(result, error);
				}
			} else {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null)  o.OnJoinTable(result, null);
				}
			}
			
		} else if (msgType == GAME_SERVER_JOIN_SEAT_S2C) {
			byte result = p.readByte();
			if (result != 1) { // failed
				String error = p.readString();
				
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null)  o.OnJoinSeat(result, 0, error);
				}
			} else {
				int seatID = p.readInt();
				// On success the seat is stored in the profile and local chips are reset to 0.
				DataCenter.profile.seatID = seatID;
				DataCenter.profile.chips = 0;
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null)  o.OnJoinSeat(result, seatID, null);
				}
			}
 		} else if (msgType == GAME_SERVER_REQUEST_BUYIN_S2C) {
 			int minBuyin = p.readInt();
 			int maxBuyin = p.readInt();
 			long coins = p.readLong();
 			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnRequestBuyin(minBuyin, maxBuyin, coins);
			}
 		} else if (msgType == GAME_SERVER_REQUEST_BUYIN_S2ALLC) {
 			// 结果也需要特别处理，如果是自己的话，需要通知界面更新coins
 			int seatID = p.readInt();
 			int chips = p.readInt();
 			long coins = p.readLong();
 			int userID = p.readInt();
 			
 			// Only the local user's coin balance is written back, but every observer gets the
 			// callback for any seat.
 			if (userID == DataCenter.profile.userID)
 				DataCenter.profile.coins = coins;
 			
 			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnRequestBuyinResult(seatID, chips, coins, userID);
			}
		} else if (msgType == GAME_SERVER_TABLE_INFO_S2C) {
			GameTable gameTable = new GameTable();
			 
			byte playerCount = p.readByte();
			// Player and card counts above 5 or negative abort decoding before any table callback,
			// leaving the rest of the frame undecoded.
			if (playerCount < 0 || playerCount > 5) {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) o.OnPacketError();
				}
				return;
			}
			
			for (int i = 0; i < playerCount; i++) {
				// Each player record is read in this exact field order; reading one field out of
				// order would shift every field after it.
				String name = p.readString();
				int userID = p.readInt();
				byte device = p.readByte();
				float level = p.readFloat();
				long coins = p.readLong();
				int chips = p.readInt();
				int betChips = p.readInt();
				int seatID = p.readInt();
				String gps = p.readString();
				byte playerStatus = p.readByte();
				int giftID = p.readInt();
				
				CProfileData user = new CProfileData();
				user.userName = name;
				user.userID = userID;
				user.device = device;
				user.chips = chips;
				user.betChips = betChips;
				user.seatID = seatID;
				user.status = playerStatus;
				user.level = level;
				user.coins = coins;
				user.giftID = giftID;
				user.gps = gps;
				
				gameTable.userList.add(user);
			}
			
			// Face-up cards of the table, each as a style byte then a number byte.
			byte pokeCount = p.readByte();
			if (pokeCount < 0 || pokeCount > 5) {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) o.OnPacketError();
				}
				return;
			}
			
			for (int x = 0; x < pokeCount; x++) {
				byte pokerStyle = p.readByte();
				byte pokerNum = p.readByte();
				
				Poker poker = new Poker();
				poker.pokerNum = pokerNum;
				poker.pokerStyle = pokerStyle;
				
				gameTable.pokerList.add(poker);
			}
			
			int totalCoinInTable = p.readInt();
			gameTable.totalCoinInTable = totalCoinInTable;
			
			int minBlind = p.readInt();
			int maxBlind = p.readInt();
			
			gameTable.minBlind = minBlind;
			gameTable.maxBlind = maxBlind;
			
			// Small blind, big blind and dealer seats arrive as single bytes, unlike the int seat
			// ids of other messages.
			byte sbSeatID = p.readByte();
			byte bbSeatID = p.readByte();
			byte dealerSeatID = p.readByte();
			
			gameTable.sbSeatID = sbSeatID;
			gameTable.bbSeatID = bbSeatID;
			gameTable.dealerSeatID = dealerSeatID;
			
			int supportMaxPlayer = p.readInt();
			int waitingTime = p.readInt();
			gameTable.supportMaxPlayer = supportMaxPlayer;
			gameTable.waitingTime = waitingTime;
			
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null) o.OnGetGameTableInfo(gameTable);
			}
		} else if (msgType == GAME_SERVER_JOIN_SEAT_S2ALLC) {
			String nickName = p.readString();
			int userID = p.readInt();
			byte device = p.readByte();
			float level = p.readFloat();
			long coins = p.readLong();
			int seatID = p.readInt();
			int giftID = p.readInt();
			String gps = p.readString();
			
			CProfileData player = new CProfileData();
			// A newly seated player always starts with zero chips and bet and WAITING status,
			// whatever the server holds.
			player.betChips = 0;
			player.chips = 0;
			player.coins = coins;
			player.device = device;
			player.giftID = giftID;
			player.gps = gps;
			player.level = level;
			player.seatID = seatID;
			player.status = CPlayer.PLAYER_STATUS_WAITING;
			player.userID = userID;
			player.userName = nickName;
			
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnJoinSeatS2All(player);
			}
		} else if (msgType == GAME_SERVER_QUICK_JOIN_SEAT_S2C) {
			// Observers get the server seat on result 1, -2 on result 3, and -1 on any other
			// result. Example: result 1 with seat 7 reports 7 to observers, but the profile is not
			// updated because only seats 0 to 4 are stored.
			byte result = p.readByte();
			int seatID = -1;
			
			if (result == 1) {
				seatID = p.readInt();
				if (seatID >= 0 && seatID < 5) {
					DataCenter.profile.seatID = seatID;
				}
			} else if(result == 3){
				// 没有空座位了
				seatID = -2;
			}
			
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnQuickJoin(seatID);
			}
			
		} else if (msgType == GAME_SERVER_POKER_GAME_BEGIN_S2ALLC) { 
			// Two hole cards, two blinds and three seat bytes come first, then playCount seat
			// bytes. The cards are range-checked (style 0 to 4, number 0 to 14) before the seat
			// list is read.
			byte pokeStyle = p.readByte();
			byte pokeNum = p.readByte();
			byte pokeStyle1 = p.readByte();
			byte pokeNum1 = p.readByte();
			int bigBlind = p.readInt();
			int smallBlind = p.readInt();
			byte hostSeatID = p.readByte();
			byte bigBlindSeatID = p.readByte();
			byte smallBlindSeatID = p.readByte();
			
			byte playCount = p.readByte();
			
			Poker poker1 = new Poker();
			Poker poker2 = new Poker();
			
			poker1.pokerNum = pokeNum;
			poker1.pokerStyle = pokeStyle;
			poker2.pokerNum = pokeNum1;
			poker2.pokerStyle = pokeStyle1;
			
			if (poker1.pokerStyle > 4 || poker1.pokerStyle < 0 || poker1.pokerNum < 0 || poker1.pokerNum > 14
					|| poker2.pokerStyle > 4 || poker2.pokerStyle < 0 || poker2.pokerNum < 0 || poker2.pokerNum > 14) {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) o.OnPacketError();
				}
				return;
			}
			
			ArrayList<Byte> seatIDList = new ArrayList<Byte>();
			for (int i = 0; i < playCount; i++) {
				byte seatID = p.readByte();
				seatIDList.add(seatID);
			}
			
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnGameBegin(seatIDList, poker1, poker2, hostSeatID, bigBlind, smallBlind, bigBlindSeatID, smallBlindSeatID);
			}
		} else if (msgType == GAME_SERVER_USER_LEAVE_TABLE_S2C) {
			// The balance comes from the server. closeSystem then closes the socket, stops both
			// loops and empties both queues, so frames still waiting for update() are dropped and
			// observers get no callback for this message.
			long coins = p.readLong();
			DataCenter.profile.seatID = -1;
			DataCenter.profile.coins = coins;
			DataCenter.profile.chips = 0;
			
			// just disconnect
			closeSystem();
			
		} else if (msgType == GAME_SERVER_USER_LEAVE_SEAT_S2ALLC){
			int seatID = p.readInt();
			int userID = p.readInt();
			
			// The profile is reset before the seat range check below, so a matching user id clears
			// the local seat even when the seat is out of range.
			if ( userID == DataCenter.profile.userID ){
				DataCenter.profile.seatID = -1;
				DataCenter.profile.chips = 0;
			}
			
			if (seatID < 0 || seatID > 4) {
				for (TXNetworkObserver o : mCallbacks) {
					if (o != null) o.OnPacketError();
				}
				return;
			}
			
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnUserLeaveSeat(seatID, userID);
			}
			
		} else if (msgType == GAME_SERVER_NEW_POKER_S2ALLC) { 
			// pokerType 1 carries three cards; any other valid type carries one. Each card is
			// checked as soon as it is read (type 1 to 5, style 1 to 4, number 2 to 14). Example:
			// type 1 reads 6 card bytes and type 4 reads 2, each then followed by the int table
			// total.
			byte pokerType = p.readByte();
			
			ArrayList<Poker> pokerList = new ArrayList<Poker>();
			int readTime = 1;
			if (pokerType == 1) {
				readTime = 3;
			}
			
			for (int i = 0; i < readTime; i++) {
				Poker poker = new Poker();
				poker.pokerStyle = p.readByte();
				poker.pokerNum = p.readByte();
				
				if (pokerType > 5 || pokerType < 1 || poker.pokerStyle > 4 || poker.pokerStyle < 1
						|| poker.pokerNum < 2 || poker.pokerNum > 14) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) o.OnPacketError();
					}
					return;
				}
				
				pokerList.add(poker);
			} 
			
			int totalCoinInTable = p.readInt();
			
			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnNewPoker(pokerType, totalCoinInTable, pokerList);
			}
 		} else if (msgType == GAME_SERVER_REQUEST_A_CMD_S2ALLC) {  
 			int seatID = p.readInt();
 			int userID = p.readInt();
 			int totalChips = p.readInt();
 			int chips = p.readInt();
 			byte cmdType = p.readByte();
 			int minValue = p.readInt();
 			int maxValue = p.readInt();
 			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnRequestACMD(seatID, userID, totalChips, chips, cmdType, minValue, maxValue);
			}
 		} else if (msgType == GAME_SERVER_FORWARD_A_CMD_S2ALLC) { 
 			byte cmdID = p.readByte();
 			int coin = p.readInt();
 			int seatID = p.readInt();
 			int userID = p.readInt();
 			int leftChip = p.readInt();
 			
 			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnForwardACMD(cmdID, coin, seatID, userID, leftChip);
			}
 		} else if (msgType == GAME_SERVER_RESULT_S2ALLC) {
 			// Each winner entry carries seat, win and left chips and level. When isNeedShowPoker
 			// is 1 it also carries hand kind, two cards and a selection byte. A seat outside 0 to
 			// 4, a negative winChip or a kind outside 0 to 9 aborts with OnPacketError before
 			// OnGameResult.
 			GameResult gr = new GameResult();
 			byte playerCount = p.readByte();
 			
 			byte isNeedShowPoker = p.readByte();
 			int totalChip = p.readInt();
 			
 			gr.playerCount = playerCount;
 			gr.isNeedShowPoker = isNeedShowPoker;
 			gr.totalChip = totalChip;
 			
 			
 			for (int i = 0; i < playerCount; i++) {
 				int seatID = p.readInt();
 				int winChip = p.readInt();
 				int leftChip = p.readInt();
 				float level = p.readFloat();
 				
 				if (seatID < 0 || seatID > 4 || winChip < 0) {
 					for (TXNetworkObserver o : mCallbacks) {
 						if (o != null) o.OnPacketError();
 					}
 					
 					return;
 				}
 				
 				Winner winner = new Winner();
 				winner.seatID = seatID;
 				winner.winChip = winChip;
 				winner.leftChip = leftChip;
 				winner.level = level;
 				// A winning entry for the local seat updates the profile's chips and level.
 				if (winner.seatID == DataCenter.profile.seatID) {
 					DataCenter.profile.chips = leftChip;
 					DataCenter.profile.level = level;
 				}
				 
 				
 				if (isNeedShowPoker == 1) {
 					winner.kind = p.readByte();
 					
 					if (winner.kind < 0 || winner.kind > 9) {
 						for (TXNetworkObserver o : mCallbacks) {
 							if (o != null) o.OnPacketError();
 						}
 						return;
 					}
 					
 					byte pokeStyle1 = p.readByte();
 					byte poke1 = p.readByte();
 					byte pokeStyle2 = p.readByte();
 					byte poke2 = p.readByte();
 					
 					
 					winner.poker1 = new Poker();
 					winner.poker2 = new Poker();
 					winner.poker1.pokerNum = poke1;
 					winner.poker1.pokerStyle = pokeStyle1;
 					winner.poker2.pokerNum = poke2;
 					winner.poker2.pokerStyle = pokeStyle2;
 					byte selectPoker = p.readByte();
 					
 					// each of the low 7 bits marks a selected card
 					for(int t = 0 ; t < 7; t++)
 					{
 						// Example: selectPoker 19 (binary 0010011) gives IDs 0, 1 and 4. Sign
 						// extension of a negative byte does not change bits 0 to 6, so only bit 7
 						// is left out.
 						byte temp = (byte)((selectPoker >> t) & 1);
 						if( temp == 1)
 						{
 							winner.selectPokerIDs.add(t);
 						}
 					}

	 			}
 				 
 				 
 				gr.winners.add(winner);
 			}
 			
 			for (TXNetworkObserver o : mCallbacks) {
				if (o != null)  o.OnGameResult(gr);
			}
 		} else if (msgType == GAME_SERVER_ERROR_MESSAGE_S2C) {  
 			// Only type 2 carries text: an int length, then that many chars. The length must not
 			// exceed the bytes left in the frame. Example: size 40 and offset 10 accept lengths 0
 			// to 30. Other types reach observers with null text.
 			byte type = p.readByte();
 			char[] des = null;
 			if (type == 2) {
 				int string_size = p.readInt();
 				if (string_size < 0 || string_size > size - p.getOffset()) {
 					for (TXNetworkObserver o : mCallbacks) {
 						if (o != null) o.OnPacketError();
 					}
 					return;
 				}
 				des = p.readCharArray(string_size);
 			}
 			
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.OnErrorMessage(type, (des == null) ? null : new String(des));
 			}
 			
 		} else if (msgType == GAME_SERVER_LOGIN_IN_ANOTHER_DEVICE_S2C) {
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.OnLoginInAnotherDevice();
 			}
 		} else if (msgType == GAME_SERVER_BUY_CREDIT_S2C) { 
 			String htmlUri = p.readString();
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.OnBuyCredit(htmlUri);
 			}
 		} else if (msgType == GAME_SERVER_RECONNECT_S2C) {
 			byte result = p.readByte();
 			// The seat id is read even when the result reports failure; both go to observers as
 			// received.
 			int seatId = p.readInt();
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.OnReconnect(result, seatId);
 			}
 		} else if (msgType == GAME_SERVER_CHAT_S2C) {
 			int userID = p.readInt();
 			int seatID = p.readInt();
 			String text = p.readString();
 			String name = p.readString();
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.OnChat(userID, seatID, text, name);
 			}
 		} else if (msgType == GAME_SERVER_JOIN_SIT_AND_GO_S2C) {
 			byte result = p.readByte();
 			// On failure observers get seat 0 together with the error string.
 			int seatID = 0;
 			if (result == 1) {
 				seatID = p.readInt();
 				DataCenter.profile.seatID = seatID;
 				
 				for (TXNetworkObserver o : mCallbacks) {
 					if (o != null)  o.onJoinSitNGo(result, seatID, null);
 				}
 			} else {
 				String error = p.readString();
 				for (TXNetworkObserver o : mCallbacks) {
 					if (o != null)  o.onJoinSitNGo(result, seatID, error);
 				}
 			}
 		} else if (msgType == GAME_SERVER_BUY_GIFT_S2ALLC) {
 			int senderUserID = p.readInt();
 			int senderSeatID = p.readInt();
 			int getUserID = p.readInt();
 			int getSeatID = p.readInt();
 			int giftID = p.readInt();
 			
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.onBuyGiftS2All(senderUserID, senderSeatID, getUserID, getSeatID, giftID);
 			}
 		} else if (msgType == GAME_SERVER_MY_COIN_INFO_S2C) {
 			long coins = p.readLong();
 			DataCenter.profile.coins = coins;
 			
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null)  o.onGetMyCoinInfo(coins);
 			}
 		} else if (msgType == GAME_SERVER_SIT_AND_GO_RESULT_S2C) {
 			// The seat is cleared before the rest of the message is read, for every result.
 			DataCenter.profile.seatID = -1;
 			byte result = p.readByte();
 			byte prizeNum = p.readByte();
 			int prize = p.readInt();
 			
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null) o.onSitNGoResult(result, prizeNum, prize);
 			}
 		} else if (msgType == GAME_SERVER_STOP_S2C) {
 			String reason = p.readString();
 			
 			// Replacement addresses for the normal and sit-and-go servers are stored in
 			// DataCenter, so the next connectNormalGameServer or connectSitNGoServer uses them.
 			// The current connection stays open.
 			DataCenter.normalGameServerIP = p.readString();
 			DataCenter.normalGameServerPort = p.readInt();
 			DataCenter.sitngoServerIP = p.readString();
 			DataCenter.sitngoServerPort = p.readInt();
 			
 			for (TXNetworkObserver o : mCallbacks) {
 				if (o != null) o.onGameServerStopMessage(reason);
 			}
 			
 		} else if (msgType == GAME_SERVER_MESSAGE_S2C) {
			 String title = p.readString();
			 String content = p.readString();
			 Byte type = p.readByte();
			 int chips = p.readInt();
			 // trailing int field is not used
			 p.readInt();

			 // Only type 1 reaches observers; messages of other types are read fully and dropped.
			 if (type == (byte)1){
				 for (TXNetworkObserver o : mCallbacks) {
					 if (o != null) o.onRecvStarterBonus(title, content, chips);
				 }
			 }
		 }
		
		// Each extra message in a frame adds one level of recursion.
		if (p.getOffset() < size) {
			// there are more data coming, but they may not be the same type
			readPacket(p, size);
		}
	}
	
	
	/**
	 * Closing the socket first makes a blocking read on the reader thread fail; that thread then
	 * reports OnNetLostConnection and exits at its loop check. The sender exits after its current
	 * sleep or write. Both queues are emptied, dropping unsent requests and undecoded frames.
	 */
	public void closeSystem() {
		disconnect();
		
		cacheBytes = null;
		needLoop = false;
		
		if (mSendingThread != null) {
			mSendingThread = null;
		}
		
		if (mThread != null) {
			mThread = null;
		}

		
		// Clears only the calling thread's interrupt flag; it does not signal the reader or
		// sender.
		Thread.interrupted();
		
		cacheBytes = null;
		mSendingQueue.clear();
		mWorkingQueue.clear();
	}
	
	/**
	 * Each call decodes at most one queued frame and runs its callbacks on the calling thread. An
	 * IOException from decoding becomes OnPacketError.
	 */
	public void update() {
		if (mWorkingQueue.size() != 0) {
			NetworkTask task = mWorkingQueue.poll();
			if (task != null) {
				try {
					readPacket(task.packet, task.size);
				} catch (IOException e) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) o.OnPacketError();
					}
				}
			}
		}
	}
	
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			
			while (needLoop && Thread.currentThread() == mThread) {
				try {
					// Polls once a second while there is no open connected socket, for example
					// before the connect thread has assigned one.
					if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) {
						try {
							Thread.sleep(1000);
							
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					
					// One read can return part of a frame, exactly one frame or several frames.
					byte[] btTmp = new byte[1024*4];
					InputStream is = mSocket.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					int size = is.read(btTmp);
					// End of stream (-1): the socket is closed and the IOException reaches the
					// catch below, which reports OnNetLostConnection. Later passes find the socket
					// closed and sleep.
					if (size < 0) {
						try {
							if (mSocket != null) 
								mSocket.close();
						} catch (Exception e) {
							
						}
						
						throw new IOException();
					}
					byte[] bt = new byte[size];
					System.arraycopy(btTmp, 0, bt, 0, size);	
	          
					// prepend any incomplete data left over from the previous read
					if (cacheBytes != null) {
						if (cacheBytes.length > 0) {
							byte [] bt2 = cacheBytes;
							
							// size now counts cached plus new bytes. Example: 3 cached and 10 read
							// give a 13-byte buffer with the cached bytes first.
							size += bt2.length;
							int lz = bt.length;

							byte[] bt3 = new byte[size];

							System.arraycopy(bt2, 0, bt3, 0, bt2.length);
							System.arraycopy(bt, 0, bt3, bt2.length, lz);
							
							bt = bt3;
							
							cacheBytes = null;
						}
					}
					
					int offset = 0;
					
					// Each pass takes a 4-byte length, then that many body bytes. Example: a
					// 70-byte buffer whose first prefix says 60 consumes 64, leaving size 6. If
					// the next prefix says 20, size drops to 2, which is below 20, so bytes 64 to
					// 69 are cached for the next read.
					while (size > 0) {
						try {
							if (size < 4) {
								// Fewer than 4 bytes cannot hold a length, so the tail waits for
								// the next read.
								cacheBytes = Arrays.copyOfRange(bt, offset, bt.length);
								break;
							}
							byte[] byteTmp = new byte[4];
							System.arraycopy(bt, offset, byteTmp, 0, byteTmp.length);
							
							// The prefix counts only the body after it, not its own 4 bytes.
							int packetSize = Packet.byte2int(byteTmp, 0);
		
							size -= 4;
							offset += 4;
							
							// A frame whose body has not fully arrived is kept whole in
							// cacheBytes, from the start of its length prefix, and joined to the next
							// read. A declared size of 1 or less also lands here.
							if (size < packetSize || packetSize <= 1) {
								cacheBytes = Arrays.copyOfRange(bt, offset - 4, bt.length);
								break;
							}
							
							byte[] tp = new byte[1];
							System.arraycopy(bt, offset, tp, 0, tp.length);	
							
							// A body that does not start with the verify byte ends parsing of this
							// buffer; it and any bytes after it are neither queued nor cached.
							if (tp[0] != PACKET_VERIFY_CODE) {
								break;
							}
							
							// The body is copied into its own array so the queued task does not
							// share the read buffer.
							byte[] bt1 = new byte[packetSize];
							System.arraycopy(bt, offset, bt1, 0, packetSize);
							
							
							NetworkTask task = new NetworkTask();
							task.packet = new Packet();
							task.packet.setPacket(bt1);
							task.size = packetSize;
							
							size -= packetSize;
							offset += packetSize;
							
							// handed over to update() for processing
							mWorkingQueue.add(task);
							
						} catch (Exception e) {
							
						}
					}
				} catch (IOException e) {
					for (TXNetworkObserver o : mCallbacks) {
						if (o != null) o.OnNetLostConnection();
					}
				}
			}
		}
	};
	
	private Runnable mSendingFunction = new Runnable() {
		@Override
		public void run() {

			while (needLoop && Thread.currentThread() == mSendingThread) {
				
				// Sleeps 100 ms while the queue is empty, so a queued request waits at most about
				// that long before it is written.
				if (mSendingQueue.size() == 0) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					continue;
				}
				
				try {
					Packet pt = mSendingQueue.poll();
					if (pt == null) { continue; }
					// A packet polled while there is no connection is discarded, not put back.
					if (mSocket == null || !mSocket.isConnected() || mSocket.isClosed()) { continue; } // no connected, just skip it
					
					
					try {
						BufferedOutputStream bos = new BufferedOutputStream(mSocket.getOutputStream());
						bos.write(pt.getPacket());
						bos.flush();
					} catch (IOException e) {
						// After a failed write the packet is not retried; the loop moves on to the
						// next one.
						for (TXNetworkObserver o : mCallbacks) {
							if (o != null) o.OnNetLostConnection();
						}
					}
				} catch (Exception e) { }
				
			}
		}
	};
	
	/**
	 * Finishes the packet on the calling thread before queuing; the sender thread writes
	 * getPacket() unchanged.
	 */
	private void SendPacket(Packet pt) {
		pt.finishPacket();
		mSendingQueue.add(pt);
	}
	
	/**
	 * One card: the number and style bytes exactly as received from the server.
	 */
	public class Poker {
		public byte pokerNum;
		public byte pokerStyle;
		
		public Poker() {
			
		}
	}
	
	/**
	 * Built from a table-info message. Both lists start empty so readPacket can append to them.
	 */
	public class GameTable {
		public int totalCoinInTable;
		public int minBlind;
		public int maxBlind;
		public int waitingTime;
		public int supportMaxPlayer;
		public byte sbSeatID;
		public byte bbSeatID;
		public byte dealerSeatID;
		public ArrayList<CProfileData> userList;
		public ArrayList<Poker> pokerList;
		
		public GameTable() {
			userList = new ArrayList<CProfileData>();
			pokerList = new ArrayList<Poker>();
		}
	}
	
	/**
	 * playerCount is the declared count; winners holds one entry per decoded player, and decoding
	 * stops early on a range error.
	 */
	public class GameResult {
		public byte isNeedShowPoker;
		public byte playerCount;
		public int totalChip;
		public ArrayList<Winner> winners;
		
		public GameResult() {
			winners = new ArrayList<Winner>();
		}
	}
	
	/**
	 * poker1 and poker2 stay null and selectPokerIDs stays empty unless the result message
	 * includes shown cards.
	 */
	public class Winner {
		public Poker poker1;
		public Poker poker2;
		public ArrayList<Integer> selectPokerIDs;
		
		public int seatID;
		public int userID;
		public int winChip;
		public int leftChip;
		public byte kind;
		public float level;
		
		public Winner() {
			poker1 = null;
			poker2 = null;
			selectPokerIDs = new ArrayList<Integer>();
		}
	}
	
	public class Room {
		public int roomID;
		public String roomName;
	}
	
	public class Table {
		public int tableID;
		public int roomID;
		public int minBlind;
		public int maxBlind;
		public int minBuyin;
		public int maxBuyin;
		public int playerCount;
	}
}
