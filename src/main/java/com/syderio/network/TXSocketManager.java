/*
 * Keeps one TCP connection to a game server, turns outgoing requests into framed packets, and
 * passes decoded server packets to registered observers. Request methods check the socket, build a
 * Packet that starts with the verify byte and a command int, and hand it to SendPacket, which
 * queues it for the sending thread. The receiving thread reads raw bytes, cuts them into frames by
 * a 4-byte length header, and puts each frame on a working queue as a NetworkTask; a partial frame
 * is kept in cacheBytes until the next read. Each update() call takes one task from that queue and
 * runs readPacket on the caller's thread, which fires observer callbacks and writes to the shared
 * DataCenter profile. initalManager starts both threads but first closes any socket, so it must
 * run before a connect method supplies the socket the threads poll.
 */
package com.syderio.network;

import android.util.Log;

import com.syderio.data.CProfileData;
import com.syderio.pokerking.util.DataCenter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TXSocketManager implements ITXSocketManager {
	
	/**
	 * Command codes compared against the int read after the verify byte in readPacket; of these
	 * five, RESULT_MESSAGE_INFO and RESULT_PING are matched there.
	 */
	public static final int RESULT_REQUEST_ANTE = 0x0102;
	public static final int RESULT_ANTE = 0x0103;
	public static final int RESULT_PING = 0x0110;
	public static final int RESULT_MESSAGE_INFO = 0x00010001;
	public static final int RESULT_FRIEND_REQUEST = 0x00010002;
	
	/** 此值表示目前處理中的封包指令 */
	public static int currentCMD = 0;
	
	public static final byte DEVICE_TYPE = 0x01;
	
	/**
	 * Written as the first byte of every outgoing packet; the frame splitter and readPacket
	 * compare incoming first bytes against the literal 0x24, which has the same value.
	 */
	public static final byte PACKET_VERIFY_CODE = 0x24;							//	驗證碼		(BYTE)
	
	/**
	 * Codes ending in C2S are written by the request methods below; codes ending in S2C or S2ALLC
	 * are only matched in readPacket, and the trailing comments list payload fields in wire order.
	 */
	public static final int GAME_SERVER_REQUEST_A_CMD_S2ALLC	  = 0x67;		//	發起指令	(CMD代號)
	
	public static final int GAME_SERVER_JOIN_TABLE_C2S			  = 0x05;		//	登入遊戲	(SESSION)
	public static final int GAME_SERVER_JOIN_TABLE_S2C			  = 0x59;		//	登入回應	(結果，0：失敗，1：成功，若失敗則需再透過讀取字串帶出錯誤原因)
	public static final int GAME_SERVER_REQUEST_BUYIN_S2C		  = 0x70;		//	買入請求	(最低可買碼、最高可買碼、錢包籌碼 LONG)
	public static final int GAME_SERVER_REQUEST_BUYIN_C2S		  = 0x27;		//	買入籌碼	(SESSION、要買入的籌碼)
	public static final int GAME_SERVER_REQUEST_BUYIN_S2ALLC	  = 0x72;		//	買入籌碼	(座位ID、遊戲籌碼、錢包籌碼LONG、被買入人的userID)
	public static final int GAME_SERVER_TABLE_INFO_S2C			  = 0x62;		//	遊戲資訊	()
	public static final int GAME_SERVER_JOIN_SEAT_C2S			  = 0x06;		//	入坐		(SESSION、座位)
	public static final int GAME_SERVER_JOIN_SEAT_S2C			  = 0x60;		//	入坐回應	(結果、座位ID、失敗原因)
	public static final int GAME_SERVER_QUICK_JOIN_SEAT_C2S	  = 0x25;		//	快速入座	(SESSION、範圍類型、支援人數)
	public static final int GAME_SERVER_QUICK_JOIN_SEAT_S2C	  = 0x71;		//	快速入座	(結果、座位ID)
	public static final int GAME_SERVER_USER_LEAVE_SEAT_C2S	  = 0x30;		//	離開座位	(SESSION)
	public static final int GAME_SERVER_USER_LEAVE_SEAT_S2ALLC	  = 0x85;		//	離開座位	(座位ID、userID)
	public static final int GAME_SERVER_USER_LEAVE_TABLE_S2C	  = 0x65;		//	離開牌桌	(LONG金幣)
	public static final int GAME_SERVER_JOIN_SEAT_S2ALLC		  = 0x61;		//	入坐資訊	(暱稱、UID、device、level、LONG coins、座位ID、禮物ID、GPS)
	public static final int GAME_SERVER_POKER_GAME_BEGIN_S2ALLC   = 0x64;		// 	遊戲開始	(2張手牌)
	public static final int GAME_SERVER_POST_A_CMD_C2S			  = 0x26;		//	喊注		(指令、籌碼、SESSION)
	public static final int GAME_SERVER_NEW_POKER_S2ALLC		  = 0x66;		//	發牌		(牌花色、牌點數)
	public static final int GAME_SERVER_RESULT_S2ALLC			  = 0x69;		//	遊戲結果	()
	public static final int GAME_SERVER_USER_LEAVE_TABLE_C2S	  = 0x24;		// 	離開遊戲	(SESSION)
	public static final int GAME_SERVER_FORWARD_A_CMD_S2ALLC	  = 0x68;		//	廣播下注資訊(指令、下注的籌碼、座位ID、玩家ID、剩餘的籌碼)
	public static final int GAME_SERVER_ERROR_MESSAGE_S2C		  = 0x82;		//	錯誤頻息	(錯誤代碼、錯誤訊息原因)
	public static final int GAME_SERVER_LOGIN_IN_ANOTHER_DEVICE_S2C = 0x83;		// 	在其他設備登入通知	()
	public static final int GAME_SERVER_RECONNECT_C2S			  = 0x31;		// 	斷線重連	(SESSION)
	public static final int GAME_SERVER_RECONNECT_S2C			  = 0x84;		// 	重連結果	(結果、座位ID)
	public static final int GAME_SERVER_BUY_CREDIT_S2C			  = 0x86;
	public static final int GAME_SERVER_CHAT_C2S 				  = 0x32;	//聊天C->S
	public static final int GAME_SERVER_CHAT_S2C 				  = 0x75;	//聊天S->C
	
	public static final int GAME_SERVER_JOIN_SIT_AND_GO_C2S = 0x40;
	public static final int GAME_SERVER_JOIN_SIT_AND_GO_S2C = 0x95;
	
	public static final int GAME_SERVER_BUY_GIFT_C2S		= 0x41;
	public static final int GAME_SERVER_BUY_GIFT_S2ALLC 	= 0x96;
	
	public static final int GAME_SERVER_MY_COIN_INFO_C2S 	= 0x44;
	public static final int GAME_SERVER_MY_COIN_INFO_S2C	= 0x97;
	
	public static final int GAME_SERVER_SIT_AND_GO_RESULT_S2C = 0x98;
	
	public static final int GAME_SERVER_STOP_S2C = 0x99;
	
	public static final int GAME_SERVER_MESSAGE_S2C = 0x101;
	
	
	/**
	 * Set only through setInstance; getInstance never creates an instance, so it returns null
	 * until setInstance has been called.
	 */
	private static ITXSocketManager instance = null;
	private Socket mSocket = null;
	private Thread mThread = null;
	private Thread mSendingThread = null;
	/**
	 * Tail of an incomplete frame from the previous read, header included, prepended to the next
	 * read by the receive loop; null when nothing is pending.
	 */
	private byte[] cacheBytes = null; 
	/**
	 * Copy-on-write: register and unregister build a new list and swap the reference, so a
	 * dispatch loop already iterating the old list is not disturbed. volatile lets the network
	 * threads see the swapped reference.
	 */
	private volatile ArrayList<TXNetworkObserver> mCallbacks = new ArrayList<TXNetworkObserver>();
	/**
	 * Remembered by the connect methods so reConnectServer can dial the same address again.
	 */
	private String connectServerIP;						// 連接服務器IP
	private int connectServerPort;						// 連接服務器Port
	public static synchronized ITXSocketManager getInstance()
	{
		return instance;
	}
	
	public static void setInstance(ITXSocketManager i){
		instance = i;
	}
	
	public static void ifClose()
	{
	}
	/**
	 * Finished packets waiting for the sending thread; SendPacket may add to it from any thread.
	 */
	private Queue<Packet> mSendingQueue = new ConcurrentLinkedQueue<Packet>();
	/**
	 * Complete frames cut by the receive thread, each consumed by one update() call.
	 */
	private Queue<NetworkTask> mWorkingQueue = new ConcurrentLinkedQueue<NetworkTask>();
	/**
	 * Set by the connect worker while an attempt runs; connectServer returns false without dialing
	 * while it is true.
	 */
	private Boolean isConnecting = false;

	/**
	 * contains keeps duplicates out, so each observer receives each callback once.
	 */
	public void registerDelegate(TXNetworkObserver ob)
	{
		if(!mCallbacks.contains(ob)){
			ArrayList<TXNetworkObserver> list = new ArrayList<TXNetworkObserver>(mCallbacks);
			list.add(ob);
			mCallbacks = list;
		}
	}
	/**
	 * Removing an observer that was never registered just swaps in an equal copy.
	 */
	public void unregisterDelegate(TXNetworkObserver ob)
	{
		ArrayList<TXNetworkObserver> list = new ArrayList<TXNetworkObserver>(mCallbacks);
		list.remove(ob);
		mCallbacks = list;
	}
	
	/**
	 * Loop condition of both worker threads; initalManager sets it true and closeSystem sets it
	 * false.
	 */
	private boolean needLoop;
	public static final String TAG = "TXSocketManager";
	
	/**
	 * Tears down the old socket and threads through closeSystem, then starts a fresh receive
	 * thread and sending thread. Since closeSystem disconnects, a connect method has to be called
	 * after this, not before.
	 */
	public void initalManager()
	{
		
		closeSystem();
		
		needLoop = true;
		
		if(mThread != null){
			mThread = null;
		}
		
		if(mSendingThread != null){
			mSendingThread = null;
		}
		
		// Both references were nulled just above, so both threads are always created anew here.
		if(mThread == null){
			mThread = new Thread(mRunnable);
			mThread.setName("running thread");
			mThread.start();
		}
		
		if(mSendingThread == null){
			mSendingThread = new Thread(mSendingFunction);
			mSendingThread.setName("sending thread");
			mSendingThread.start();
		}
	}
	
	/**
	 * Dials the address stored in DataCenter. true only means an attempt was started; the outcome
	 * arrives through OnNetConnected or OnNetUnconnected.
	 */
	@Override
	public boolean connectNormalGameServer() {
		connectServerIP = DataCenter.normalGameServerIP;
		connectServerPort = DataCenter.normalGameServerPort;
		return connectServer();
	}
	
	@Override
	public boolean connectSitNGoServer(){
		connectServerIP = DataCenter.sitngoServerIP;
		connectServerPort = DataCenter.sitngoServerPort;
		return connectServer();
	}
	
	/**
	 * Dials a caller-supplied address, which reConnectServer will also reuse.
	 */
	@Override
	public boolean connectFriendGameServer(String strIP, int port)
	{
		connectServerIP = strIP;
		connectServerPort = port;
		return connectServer();
	}
	
	/**
	 * Returns false when an attempt is running or no IP is set. Otherwise closes the old socket at
	 * once, dials on a new thread and returns true before the connect completes.
	 */
	private boolean connectServer(){
		boolean isconnect = false;
		if(isConnecting == false)
		{
			if(connectServerIP != null){
				//close old socket
				if(mSocket != null){
					try {
						mSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mSocket = null;
				}
				
				// The worker holds the manager's monitor during the blocking connect, so two
				// workers started back to back connect one after the other. OnNetConnected fires
				// only after the monitor is released.
				new Thread(new Runnable() {
					public void run() {
						synchronized (TXSocketManager.this) {
							for(TXNetworkObserver ob:mCallbacks){
								if(ob != null)
									ob.OnNetConnecting();
							}
							
							Socket tempSocket = null;
							
							try {
								isConnecting = true;
								// Blocks up to 5000 ms; mSocket is assigned only after connect
								// succeeds, so the worker threads never pick up an unconnected
								// socket.
								SocketAddress sockaddr = new InetSocketAddress(connectServerIP, connectServerPort);
								tempSocket = new Socket();
								int timeoutMs = 5000;
								tempSocket.connect(sockaddr, timeoutMs);
								isConnecting = false;
								mSocket = tempSocket;
							}catch (Exception e) {
								for(TXNetworkObserver ob:mCallbacks){
									if(ob != null)
										ob.OnNetUnconnected();
								}
								// The failed socket is closed and isConnecting cleared, so a later
								// connectServer call can try again.
								if(tempSocket != null)
								{
									try {
										tempSocket.close();
									} catch (IOException ex) {}
								}
								isConnecting = false;
								return;
							}
							
						}
						for(TXNetworkObserver ob:mCallbacks){
							if(ob != null)
								ob.OnNetConnected();
						}	
					}
				}).start();
				
				isconnect = true;
			}
		}
		return isconnect;
	}
	
	@Override
	public boolean reConnectServer() {
		boolean isconnect = false;
		if(connectServerIP != null){
			//close old socket
			if(mSocket != null){
				try {
					mSocket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mSocket = null;
			}
			
			new Thread(new Runnable() {
				public void run() {
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnNetReconnecting();
					}
					
					Socket tempSocket = null;
					
					try {
						// 創建遠程地址
						SocketAddress sockaddr = new InetSocketAddress(connectServerIP, connectServerPort);
						// 創建Socket
						tempSocket = new Socket();
						// 設置超時
						int timeoutMs = 5000;
						// 連接
						tempSocket.connect(sockaddr, timeoutMs);
						// 連接順，賦值mSocket
						mSocket = tempSocket;
					} catch (Exception e) {
						// 連接超時或失敗，更新回調接口
						for(TXNetworkObserver ob:mCallbacks){
							if(ob != null)
								ob.OnNetUnconnected();
						}
						if(tempSocket != null)
						{
							try {
								// 關閉Socket釋放資源
								tempSocket.close();
							} catch (IOException ex) {}
						}
						return;
					}
					
					// 更新通用邏輯回調接口
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnNetReconnected();
					}	
				}
			}).start();
			
			isconnect = true;
		}
		return isconnect;
	}

	/**
	 * Closing the socket makes a blocked read in the receive thread throw, which reports
	 * OnNetLostConnection; with mSocket null both threads then idle.
	 */
	public void disconnect(){
		// 關閉Socket
		if(mSocket != null){
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mSocket = null;
		}

	}
	
	/**
	 * Sends the reconnect request carrying the session on the current socket; the reply arrives as
	 * GAME_SERVER_RECONNECT_S2C and goes to OnReconnect. With no live socket it only reports
	 * OnNetLostConnection.
	 */
	public void reconnect(){
			// 檢查Socket連線狀態
			if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			// 更新回調方法
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		
		// 封包定義
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_RECONNECT_C2S);
		p.writeString(DataCenter.session);
		
		// 發送封包
		SendPacket(p);
	}
	
	/**
	 * Pattern shared by the request methods below: with no live socket, report
	 * OnNetLostConnection; otherwise write verify byte, command int, then payload, and queue the
	 * packet. Field order must match what the server reads.
	 */
	@Override
	public void joinTable(int table) {
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		

		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_JOIN_TABLE_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(table);
		
		SendPacket(p);
	}

	@Override
	public void joinSeat(int seat) {
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_JOIN_SEAT_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(seat);
		
		SendPacket(p);
	}

	/**
	 * Payload: session, then the chip amount to buy in.
	 */
	@Override
	public void requestBuyin(int count) {
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		
		
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_REQUEST_BUYIN_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(count);
		
		SendPacket(p);
	}

	@Override
	public void quickJoin(int amount, byte seatID) {
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
			
			Packet p = new Packet();
			p.writeByte(PACKET_VERIFY_CODE);
			p.writeInt(GAME_SERVER_QUICK_JOIN_SEAT_C2S);
			p.writeString(DataCenter.session);
			p.writeInt(amount);
			p.writeByte(seatID);
			
			SendPacket(p);
	
	}

	/**
	 * Writes straight to the socket on the caller's thread instead of queueing, and returns
	 * without notifying observers when there is no live socket. The local seat and chips are reset
	 * before the write.
	 */
	@Override
	public void userLeaveTable() {
		
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			return;
		}

			DataCenter.profile.seatID = -1;
			DataCenter.profile.setChips(0);
			
			Packet p = new Packet();
			p.writeByte(PACKET_VERIFY_CODE);
			p.writeInt(GAME_SERVER_USER_LEAVE_TABLE_C2S);
			p.writeString(DataCenter.session);
			
			// Called by hand because SendPacket, which normally finishes the packet, is bypassed
			// here.
			p.finishPacket();
			
				if(mSocket != null && mSocket.isConnected() && !mSocket.isClosed()){
					try{
						BufferedOutputStream os = new BufferedOutputStream(mSocket.getOutputStream());
						os.write(p.getPacket());
						os.flush();
					} catch(IOException e){
						
					}
				}
		}

	/**
	 * The local seat and chips are cleared before the server answers; other clients learn of it
	 * through GAME_SERVER_USER_LEAVE_SEAT_S2ALLC.
	 */
	@Override
	public void userLeaveSeat() {
		
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			
			//tell UI 斷線
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
				
			return;
		}
		
		DataCenter.profile.seatID = -1;
		DataCenter.profile.setChips(0);
		
		//send out data
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_USER_LEAVE_SEAT_C2S);
		p.writeString(DataCenter.session);
		
		SendPacket(p);

	}
	
	public void ante(){
	}

	@Override
	public void postACMD(byte cmdType, int bet) {
		
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		
		
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_POST_A_CMD_C2S);
		
		p.writeByte(cmdType);
		p.writeInt(bet);
		p.writeString(DataCenter.session);

		SendPacket(p);
		
	}
	
	@Override
	public void speak(String msg) {
			if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnNetLostConnection();
				}
				return;
			}
			
			Packet p = new Packet();
			p.writeByte(PACKET_VERIFY_CODE);
			p.writeInt(GAME_SERVER_CHAT_C2S);
			p.writeString(DataCenter.session);
			p.writeString(msg);
			SendPacket(p);
	}
	
	/**
	 * Payload: session, then the type int; the answer arrives as GAME_SERVER_JOIN_SIT_AND_GO_S2C.
	 */
	@Override
	public void joinSitNGo(int type){
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_JOIN_SIT_AND_GO_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(type);
		
		SendPacket(p);
		
	}
	
	/**
	 * Payload: session, receiving user ID, gift ID; the result is broadcast as
	 * GAME_SERVER_BUY_GIFT_S2ALLC.
	 */
	@Override
	public void buyGift(int getUserID, int giftID){
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
			}
			return;
		}
		
		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(GAME_SERVER_BUY_GIFT_C2S);
		p.writeString(DataCenter.session);
		p.writeInt(getUserID);
		p.writeInt(giftID);
		
		SendPacket(p);
		
	}
	
	/**
	 * The reply, GAME_SERVER_MY_COIN_INFO_S2C, overwrites the profile's coins before observers are
	 * told.
	 */
	@Override
	public void getMyCoins(){
		if(mSocket == null || !mSocket.isConnected() || mSocket.isClosed()){
			for(TXNetworkObserver ob:mCallbacks){
				if(ob != null)
					ob.OnNetLostConnection();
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
	 * Decodes one frame: verify byte, command int, then a payload whose layout depends on the
	 * command, and fires the matching callback. Every read advances the packet offset, so fields
	 * must be read in exactly the order the server wrote them. If bytes remain afterwards, it
	 * recurses to decode the next command in the same frame. A frame whose first byte is not 0x24
	 * is dropped with no callback.
	 */
	private void readPacket(Packet p, int actualSize) throws IOException{
		
		byte verifyCode = p.readByte();
		
		if(verifyCode == 0x24){
			int type = p.readInt();
			currentCMD = type;
			
			// A result of 1 has no further payload; any other result is followed by an error
			// string.
			if(type == GAME_SERVER_JOIN_TABLE_S2C){			// join table reponse
				int result = p.readByte();
				if(result == 0x01){
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnJoinTable(result, null);
					}
				}else{			// error occurs
					String error = p.readString();
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnJoinTable(result, error);
					}
				}
				
			}else if(type == GAME_SERVER_JOIN_SEAT_S2C){	// join seat response
				// On success the seat ID follows and the local profile takes that seat with 0
				// chips; on failure seat 0 and the error string are passed on.
				int result = (int)p.readByte();
				
				if(result == 0x01){
					int seatID = p.readInt();
					
					DataCenter.profile.seatID = seatID;
					DataCenter.profile.setChips(0);
					
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnJoinSeat(result, seatID, null);
					}
				}else{
					String error = p.readString();
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnJoinSeat(result, 0, error);
					}
				}
			}else if(type == GAME_SERVER_REQUEST_BUYIN_S2C){
				
				int minBuyin = p.readInt();
				int maxBuyin = p.readInt();
				long coins = p.readLong();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnRequestBuyin(minBuyin, maxBuyin, coins);
				}
				
			}
			else if(type == GAME_SERVER_REQUEST_BUYIN_S2ALLC){
				
				// The wallet is updated only when the buy-in belongs to the local user; observers
				// get the broadcast for every player.
				int seatID = p.readInt();
				int newCoin = p.readInt();
				long coins = p.readLong();
				int userID = p.readInt();
				
				if(userID == DataCenter.profile.userID){
					DataCenter.profile.coins = coins;
				}
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnRequestBuyinResult(seatID, newCoin, coins, userID);	
				}
				
			}
			else if(type == GAME_SERVER_TABLE_INFO_S2C){					// game table information
				GameTable gameTable = new GameTable();
				
				// count player
				byte count = p.readByte();
				// A negative player count or one above 5 marks the packet as corrupt; the whole
				// table info is dropped with OnPacketError.
				if(count < 0 || count > 5){
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnPacketError();
					}
					return;
				}
				
				// Each player record is read in this fixed order: name, ID, device, level, coins,
				// chips, bet, seat, gps, status, gift.
				for(int i = 0; i < count; i++){
					String nickName = p.readString();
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
					
					// Besides copying the fields above, VIP comes from the top bit of device.
					// Example: device 0x81 is -127 as a signed byte, shifting right by 7 gives -1,
					// masking with 1 gives 1, so VIP; device 0x01 gives 0.
					CProfileData user = new CProfileData();
					user.userName = nickName;
					user.userID = userID;
					user.device = device;
					user.setChips(chips);
					user.betChips = betChips;
					user.seatID = seatID;
					user.status = playerStatus;
					user.level = level;
					user.coins = coins;
					user.giftID = giftID;
					user.gps = gps;
					// device 的最高位元表示 VIP
					user.isVIP = 0x01 == (byte)((device >> 7) & 0x01);
					
					
					gameTable.userList.add(user);
				}
				
				// count pokerList
				count = p.readByte();
				// Community card count uses the same 0..5 rule as the player count.
				if(count < 0 || count > 5){
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnPacketError();
					}
					return;
				}
				
				for(int i = 0; i < count; i++){
					byte pokerStyle = p.readByte();		// which style of the pokerlist.
					byte pokerNum = p.readByte();
					
					Poker poker = new Poker();
					poker.pokerNum = pokerNum;
					poker.pokerStyle = pokerStyle;
					
					gameTable.pokerList.add(poker);
				}
				
				// The fixed trailer after the cards: bank, blinds, the three seat bytes, player
				// limit and waiting time.
				int bank = p.readInt();						// get the coins in the tableBank.
				gameTable.totalCoinInTable = bank;
				
				int minBlind = p.readInt();
				gameTable.minBlind = minBlind;
				
				int maxBlind = p.readInt();
				gameTable.maxBlind = maxBlind;
				
				byte sbSeatID = p.readByte();
				gameTable.sbSeatID = sbSeatID;				// this is small blind player id.
				
				byte bbSeatID = p.readByte();
				gameTable.bbSeatID = bbSeatID;				// this is big blind player id.
				
				byte dealerSeatID = p.readByte();
				gameTable.dealerSeatID = dealerSeatID;		// this is dealer id.
				
				int supportMaxPlayer = p.readInt();
				gameTable.supportMaxPlayer = supportMaxPlayer;
				
				int waitingTime = p.readInt();
				gameTable.waitingTime = waitingTime;
				
				// Any bytes left after waitingTime are read as two hole cards for this client,
				// style then number for each.
				if(p.isReadAvailable()){
					Poker myPoker1 = new Poker();
					Poker myPoker2 = new Poker();
					
					byte myPokerStyle1 = p.readByte();
					byte myPokerNum1 = p.readByte();
					
					byte myPokerStyle2 = p.readByte();
					byte myPokerNum2 = p.readByte();
					
					myPoker1.pokerStyle = myPokerStyle1;
					myPoker1.pokerNum = myPokerNum1;
					
					myPoker2.pokerStyle = myPokerStyle2;
					myPoker2.pokerNum = myPokerNum2;
					
					gameTable.poker1 = myPoker1;
					gameTable.poker2 = myPoker2;
				}
				
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnGetGameTableInfo(gameTable);
				}
				
			}else if(type == GAME_SERVER_JOIN_SEAT_S2ALLC){			// join seat
				// A newly seated player starts with 0 chips and 0 bet; only coins come from the
				// packet.
				String nickName = p.readString();
				int userID = p.readInt();
				byte device = p.readByte();
				float level = p.readFloat();
				long coins = p.readLong();
				int seatID = p.readInt();
				int giftID = p.readInt();
				String gps = p.readString();
				
				
				CProfileData player = new CProfileData();
				player.betChips = 0;
				player.setChips(0);
				player.coins = coins;
				player.device = device;
				player.giftID = giftID;
				player.gps = gps;
				player.level = level;
				player.seatID = seatID;
				player.userID = userID;
				player.userName = nickName;
				player.isVIP = 0x01 == (byte)((device >> 7) & 0x01);
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnJoinSeatS2All(player);
				}
				
			}else if(type == GAME_SERVER_QUICK_JOIN_SEAT_S2C){
				
				// Result 1 carries a seat ID, stored locally only when it is within 0..4. Result 3
				// has no payload and becomes seatID -2. Any other result passes -1 to observers.
				byte result = p.readByte();
				int seatID = -1;
				
				if(result == 0x01){
					seatID = p.readInt();
					if(seatID >= 0 && seatID <5){
						DataCenter.profile.seatID = seatID;
					}
						
				}else if(result == 0x03){
					seatID = -2;	// -2 表示沒有適合買入籌碼的座位
				}
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnQuickJoin(result, seatID);
				}
				
			}
			else if(type == GAME_SERVER_POKER_GAME_BEGIN_S2ALLC){
				// Both hole cards must have style 0..4 and number 0..14; a card outside these
				// ranges drops the packet before the seat list is read.
				byte pokeStyle1 = p.readByte();
				byte pokeNum1 = p.readByte();
				
				byte pokeStyle2 = p.readByte();
				byte pokeNum2 = p.readByte();
				
				int bigBlind = p.readInt();
				int smallBlind = p.readInt();
				
				byte hostSeatID = p.readByte();
				byte bigBlindSeatID = p.readByte();
				byte smallBlindSeatID = p.readByte();
				byte playCount = p.readByte();
				
				Poker myPoker1 = new Poker();
				Poker myPoker2 = new Poker();
				
				myPoker1.pokerNum = pokeNum1;
				myPoker1.pokerStyle = pokeStyle1;
				
				myPoker2.pokerNum = pokeNum2;
				myPoker2.pokerStyle = pokeStyle2;
				
				if(myPoker1.pokerStyle > 4 || myPoker1.pokerStyle < 0 || myPoker1.pokerNum < 0 || myPoker1.pokerNum > 14 ||
				   myPoker2.pokerStyle > 4 || myPoker2.pokerStyle < 0 || myPoker2.pokerNum < 0 || myPoker2.pokerNum > 14){
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnPacketError();
					}
					return;
				}
				
				ArrayList<Byte> seatIDList = new ArrayList<Byte>();
				
				// playCount seat bytes follow; a negative count yields an empty list.
				for(int i = 0; i < playCount; i++){
					byte seatID = p.readByte();
					seatIDList.add(seatID);
				}
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnGameBegin(seatIDList, myPoker1, myPoker2, hostSeatID, bigBlind, smallBlind, bigBlindSeatID, smallBlindSeatID);
				}
				
			}else if(type == GAME_SERVER_USER_LEAVE_TABLE_S2C){
				
				// The server returns the full coin balance, which replaces the local one while
				// seat and chips are cleared.
				long allCoins = p.readLong();
				DataCenter.profile.seatID= -1;
				DataCenter.profile.coins = allCoins;
				DataCenter.profile.setChips(0);
				
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnUserLeaveTable();
				}
				
			}
			else if(type == GAME_SERVER_USER_LEAVE_SEAT_S2ALLC){
				
				// c2s 只有自己離開座位才會發送。s2all 只要別人離開座位則廣播此包。
				int seatID = p.readInt();
				int coins = p.readInt();
				
				if(coins == DataCenter.profile.userID){
					DataCenter.profile.seatID = -1;
					DataCenter.profile.setChips(0);
				}
				
				// Seat IDs outside 0..4 end decoding with OnPacketError, after the local profile
				// check above has already run.
				if(seatID < 0 || seatID > 4){
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnPacketError();
					}
					return;
				}
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnUserLeaveSeat(seatID, coins);
				}
				
			}else if(type == GAME_SERVER_NEW_POKER_S2ALLC){
				
				// Type 1 carries three cards, any other type one. For example type 1 reads 6 card
				// bytes then the bank int, type 2 reads 2 bytes. A type outside 1..5, a style
				// outside 1..4 or a number outside 2..14 ends decoding with OnPacketError.
				byte pokerType = p.readByte();
				int through = 1;
				
				ArrayList<Poker> pokerList = new ArrayList<Poker>();
				if(pokerType == 1){
					through = 3;
				}else{
					through = 1;
				}
				
				for(int i = 0; i < through; i++){
					Poker poker = new Poker();
					poker.pokerStyle = p.readByte();
					poker.pokerNum = p.readByte();
					
					if(pokerType > 5 || pokerType < 1 ||  poker.pokerStyle > 4 || poker.pokerStyle < 1 || poker.pokerNum < 2 || poker.pokerNum > 14){
						for(TXNetworkObserver ob:mCallbacks){
							if(ob != null)
								ob.OnPacketError();
						}
						return;
					}
					
					pokerList.add(poker);
				}

				int bank = p.readInt();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnNewPoker(pokerType, bank, pokerList);
				}
				
			}else if(type == GAME_SERVER_REQUEST_A_CMD_S2ALLC){		// be inform cmd;
				
				// Field order: host seat, seat, remaining, coins, command byte, then the minimum
				// and maximum raise.
				int hostSeatID = p.readInt();
				int seatIDS	   = p.readInt();
				int Left	   = p.readInt();
				int coins      = p.readInt();
				
				byte cmd = p.readByte();
				
				// betSB 最低加注籌碼，betAI 最高加注籌碼
				int betSB = p.readInt();
				int betAI = p.readInt();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnRequestACMD(hostSeatID, seatIDS, Left, coins, cmd, betSB, betAI);
				}
				
			}else if(type == GAME_SERVER_FORWARD_A_CMD_S2ALLC){
				
				// Field order: command byte, position, seat, coins, remaining.
				byte cmd	 = p.readByte();
				int position = p.readInt();
				int seatIDS  = p.readInt();
				
				int coins    = p.readInt();
				int Left 	 = p.readInt();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnForwardACMD(cmd, position, seatIDS, coins, Left);
				}
				
			}
			else if(type == GAME_SERVER_RESULT_S2ALLC){
				
				// Header: winner count, show-cards flag, total chips; one winner record per count
				// follows.
				GameResult gr = new GameResult();
				byte nWinner         = p.readByte();				// 結算人數
				byte needToShowPoker = p.readByte();				// 是否需要顯示玩家手牌 1為顯示
				int totalChip		 = p.readInt();					// 籌碼總數
				gr.playerCount = nWinner;
				gr.isNeedShowPoker = needToShowPoker;
				gr.totalChip = totalChip;
				
				// A record whose seat is outside 0..4 or whose winChip is negative aborts the
				// whole result with OnPacketError, so no partial result is delivered.
				for(int i = 0; i < nWinner; i++){
					int seatID = p.readInt();		
					int winChip = p.readInt();		
					int leftChip = p.readInt();
					float level = p.readFloat();
					
					//讀到正常數據
					if(seatID >= 0 && seatID <= 4 && winChip >= 0){
						Winner mWin = new Winner();
						mWin.seatID = seatID;
						mWin.winChip = winChip;
						mWin.leftChip = leftChip;
						mWin.level = level;
						
						// update player chips and level;
						if(mWin.seatID == DataCenter.profile.seatID){
							// Only the local player's chips and level are refreshed from the
							// result.
							DataCenter.profile.setChips(leftChip);
							DataCenter.profile.level = level;
						}
						
						// 需要顯示牌時，讀取牌型與手牌
						if(needToShowPoker == 1){
							// Hand kind must be 0..9, else the result is dropped.
							mWin.kind = p.readByte();
							
							if(mWin.kind < 0 || mWin.kind > 9){
								for(TXNetworkObserver ob:mCallbacks){
									if(ob != null)
										ob.OnPacketError();
								}
								return;
							}
							
							// 獲得手牌資訊
							byte handPokerStyle1 = p.readByte();
							byte handPokerNum1 	 = p.readByte();
							byte handPokerStyle2 = p.readByte();
							byte handPokerNum2 	 = p.readByte();
							
							mWin.poker1 = new Poker();
							mWin.poker2 = new Poker();
							
							// 設置手牌資訊
							mWin.poker1.pokerNum = handPokerNum1;
							mWin.poker1.pokerStyle = handPokerStyle1;
							
							mWin.poker2.pokerNum = handPokerNum2;
							mWin.poker2.pokerStyle = handPokerStyle2;
							
							// 讀取最佳牌型所用的牌，bit 0 到 bit 6 各代表一張牌
							byte tempSelectID = p.readByte();
							
							// Bits 0..6 map to card indexes. Example: 0x25 is binary 0010 0101, so
							// t = 0, 2 and 5 are added. Bit 7 is never tested, and masking with 1
							// after the shift keeps sign extension from mattering.
							for(int t = 0; t < 7; t++){
								byte j = tempSelectID;
								j = (byte) ((j >> t) & 1);
								
								if(j == 1){
									mWin.selectPokerIDs.add(t);
								}
							}
						}
						
						gr.winners.add(mWin);
					}else{
						for(TXNetworkObserver ob:mCallbacks){
							if(ob != null)
								ob.OnPacketError();
						}
						return;
					}
				}
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnGameResult(gr);
				}
				
				
			}else if(type == GAME_SERVER_ERROR_MESSAGE_S2C){
				
				// Type 2 means a length-prefixed char array follows. A negative length or one
				// larger than the bytes left in the frame throws IOException, which update() turns
				// into OnPacketError. For any other type the message passed on is null.
				byte type_des = p.readByte();
				char[] des = null;
				
				if (type_des == 0x02)//string
				{
					int string_size = p.readInt();
					if(string_size < 0 || string_size > actualSize - p.getOffset()){
						throw new IOException();
					}
					des = p.readCharArray(string_size);
				}
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
					{
						String str = des == null ? null : new String(des);
						ob.OnErrorMessage(type_des, str);
					}	
				}
			}
			else if(type == GAME_SERVER_LOGIN_IN_ANOTHER_DEVICE_S2C){
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnLoginInAnotherDevice();
				}
			}
			else if(type == GAME_SERVER_BUY_CREDIT_S2C){
				// The string read here is passed unchanged to OnBuyCredit.
				String htmlUri = p.readString();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnBuyCredit(htmlUri);
				}
			}else if(type == GAME_SERVER_RECONNECT_S2C){
				// 重連回應
				byte result = p.readByte();
				int seatId = p.readInt();				//指定入座的座位號
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnReconnect(result, seatId);
				}
			}else if(type == GAME_SERVER_CHAT_S2C){
				
				// Field order: user ID, group ID, message, user name.
				int userID = p.readInt();
				int groupID = p.readInt();
				String message = p.readString();
				String userName = p.readString();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.OnChat(userID, groupID, message, userName);
				}
				
			}else if(type == GAME_SERVER_JOIN_SIT_AND_GO_S2C){
				// On success the seat ID is read and stored in the profile. On failure an error
				// string follows and seat 0 is passed with it.
				byte result = p.readByte();
				int seatID = 0;
				
				if(result == 0x01){
					seatID = p.readInt();
					
					DataCenter.profile.seatID = seatID;
					
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.onJoinSitNGo(result, seatID, null);
					}
				}else{
					String errorMessage = p.readString();
					
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.onJoinSitNGo(result, seatID, errorMessage);
					}
				}
				
				
			}else if(type == GAME_SERVER_BUY_GIFT_S2ALLC){
				
				int SenderUserID = p.readInt();
				int SenderSeatID = p.readInt();
				
				int getUserID = p.readInt();
				int getSeatID = p.readInt();
				
				int giftID = p.readInt();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.onBuyGiftS2All(SenderUserID, SenderSeatID, getUserID, getSeatID, giftID);
				}
				
			}else if(type == GAME_SERVER_MY_COIN_INFO_S2C){
				
				// The balance from the server replaces the local profile's coins before observers
				// are told.
				long myCoins = p.readLong();
				DataCenter.profile.coins = myCoins;
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.onGetMyCoinInfo(myCoins);
				}
				
			}else if(type == GAME_SERVER_SIT_AND_GO_RESULT_S2C){
				
				// The local seat is cleared before the ranking, rank and prize are read.
				DataCenter.profile.seatID = -1;
				
				byte isRanking = p.readByte();
				byte rankNum = p.readByte();
				int prize = p.readInt();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.onSitNGoResult(isRanking, rankNum, prize);
				}
				
			}else if(type == GAME_SERVER_STOP_S2C){
				
				// After the reason come replacement addresses that overwrite the DataCenter IPs
				// and ports, so later calls to connectNormalGameServer or connectSitNGoServer dial
				// the new servers.
				String reason = p.readString();
				
				DataCenter.normalGameServerIP = p.readString();
				DataCenter.normalGameServerPort = p.readInt();
				
				DataCenter.sitngoServerIP = p.readString();
				DataCenter.sitngoServerPort = p.readInt();
				
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.onGameServerStopMessage(reason);
				}
				
			}else if(type == GAME_SERVER_MESSAGE_S2C){
				// Only type 1 reaches observers, as onRecvStarterBonus; other types are read and
				// dropped. The last int is read only to move the offset past it.
				String Title = p.readString();
				String SubTitle = p.readString();
				Byte Type = p.readByte();
				int Gift = p.readInt();
				p.readInt();
				
				if(Type == 1){	// Starter bonus
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.onRecvStarterBonus(Title, SubTitle, Gift);
					}
				}
			}
			else if(type == RESULT_MESSAGE_INFO)	//未讀訊息數
			{
				// Carries a single count int passed to onMessage.
				int count = p.readInt();
				for(TXNetworkObserver ob:mCallbacks){
					if(ob != null)
						ob.onMessage(count);
				}
			}else if(type == RESULT_PING){
				// Has no payload, so the offset check below sees only the 5 header bytes consumed.
				Log.d("SOCKET","ping");
			}
			
			// Example: in a 20-byte frame whose first command uses 12 bytes, offset 12 < 20, so
			// decoding repeats from byte 12, which must be 0x24 or the rest is ignored.
			if(p.getOffset() < actualSize){
				readPacket(p, actualSize);
			}
		}
		
	}
	
	/**
	 * Clears needLoop and interrupts both threads, closes the socket, and drops queued sends and
	 * undispatched frames. A thread may still finish the iteration it is in.
	 */
	@Override
	public void closeSystem() {
		// 關閉Socket
		disconnect();
		
		// 清空緩衝
		cacheBytes = null;
		
		needLoop = false;
		
		//end thread
		if(mSendingThread != null){
			mSendingThread.interrupt();
			mSendingThread = null;
		}
		if(mThread != null){
			mThread.interrupt();
			mThread = null;
		}
		
		
		// clear cache queue
		cacheBytes = null;
		mSendingQueue.clear();
		mWorkingQueue.clear();
		

	}

	/**
	 * Decodes at most one frame per call, so the owner must call it repeatedly and callbacks run
	 * on that caller's thread. IOException from decoding becomes OnPacketError; any other
	 * exception is swallowed.
	 */
	@Override
	public void update() {
		if(mWorkingQueue.size() == 0){
			return;
		}
		
		try{
			NetworkTask task = mWorkingQueue.poll();
			if(task != null){
				try{
					readPacket(task.packet, task.size);
				}catch(IOException e){
					for(TXNetworkObserver ob:mCallbacks){
						if(ob != null)
							ob.OnPacketError();
					}
				}
			}
		}catch(Exception ex) {
			return;
		}
	}
	
	/**
	 * The packet is finished before queuing so the sending thread only writes complete bytes;
	 * delivery is asynchronous and a write failure surfaces later as OnNetLostConnection.
	 */
	private void SendPacket(Packet pt){
		pt.finishPacket();
		mSendingQueue.add(pt);
	}
	
	/**
	 * Receive loop: sleeps one second at a time until mSocket is live, then reads up to 4096 bytes
	 * per call and cuts the stream into frames of a 4-byte length header followed by that many
	 * bytes.
	 */
	private Runnable mRunnable = new Runnable() {
		public void run(){
			
			// 接收緩衝區大小
			byte[] btTmp = new byte[4096];
			int size = 0;
			BufferedInputStream is = null;
			Socket isSock = null;
			
			// loop flag
			while(needLoop && !Thread.currentThread().isInterrupted()){
				Socket sock = mSocket;
				if (sock == null || !sock.isConnected() || sock.isClosed()) {
					try{ Thread.sleep(1000); }catch(InterruptedException ie){break;}
				}else{
					// start revieve socket
					try{
						// The input stream is rebuilt whenever mSocket now refers to a different
						// socket, such as after a reconnect.
						if(is == null || isSock != sock){
							is = new BufferedInputStream(sock.getInputStream());
							isSock = sock;
						}
						
						// 讀包
						size = is.read(btTmp);
						
						// 異常強制關閉Socket
						if(size < 0){
							// End of stream closes the socket, and the IOException thrown next
							// reaches the handler below, which reports OnNetLostConnection.
							if (sock != null) {
								try { sock.close(); } catch (Exception e) {}
							}
							throw new IOException();
						}
						// 有包，分析包
						else{
							byte[] data = new byte[size];
							System.arraycopy(btTmp, 0, data, 0, size);
							
							// 與上次未處理完的資料合併
							if(cacheBytes != null && cacheBytes.length > 0)
							{
								// The cached tail goes first. Example: 6 cached bytes plus a
								// 10-byte read give a 16-byte buffer with size 16.
								byte[] tempByte = cacheBytes;
								size += tempByte.length;
								
								int length = data.length;
								byte[] bt1 = new byte[size];
								System.arraycopy(tempByte, 0, bt1, 0, tempByte.length);
								System.arraycopy(data, 0, bt1, tempByte.length,	length);
								data = bt1;
								cacheBytes = null;
							}
							
							int offset = 0;
							// Example: 25 bytes holding header 12, 12 payload bytes, header 30 and
							// 5 bytes. Pass one: size 25 to 21, 21 >= 12, frame queued, size 9,
							// offset 16. Pass two: size 9 to 5, 5 < 30, so the 9 bytes from offset
							// 16 are cached.
							while(size > 0){											//取頭封包判斷是否收完

		
								try{
									
									byte[] byteTmp = new byte[4];
									
									System.arraycopy(data, offset, byteTmp, 0, byteTmp.length);
									int sizeBuffer = Packet.byte2int(byteTmp, 0);		//取包頭長度
		
									size -= 4;										//扣掉包頭緩衝
									offset += 4;
																					//判斷大小
									if(sizeBuffer <= 1) {
										// A length of 0 or 1 stops parsing this buffer, and its
										// remaining bytes are not cached.
										break;
									} else if(size < sizeBuffer) {
										// 保留未收完的封包（含包頭）
										cacheBytes = new byte[size + 4];
										System.arraycopy(data, offset - 4, cacheBytes, 0, size + 4);
										break;
									} else {
								
										byte[] verifyByte = new byte[1];
										System.arraycopy(data, offset, verifyByte, 0, verifyByte.length);
										// A frame not starting with 0x24 also stops parsing, and
										// the rest of the buffer is dropped.
										if(verifyByte[0] != 0x24) {
											break;
										} else {
											// The frame excludes the header; its length becomes
											// the actualSize readPacket uses to find trailing
											// commands.
											byte[] realBytes = new byte[sizeBuffer];
											System.arraycopy(data, offset, realBytes, 0, realBytes.length);		
											
											NetworkTask task = new NetworkTask();
											task.packet = new Packet();
											task.packet.setPacket(realBytes);
											task.size = sizeBuffer;
											
											size -= sizeBuffer;
											offset += sizeBuffer;
											mWorkingQueue.add(task);
										}
									}
								}catch(Exception e){
									// 包頭未收完，保留剩餘資料
									cacheBytes = new byte[size];
									System.arraycopy(data, offset, cacheBytes, 0, size);
									break;
								}
							}
						}
					}catch(IOException ioe){
						// The loop keeps running after the report and polls mSocket again, idling
						// once the socket is closed or replaced.
						for(TXNetworkObserver ob: mCallbacks)
						{
							if (ob != null)
							{
								ob.OnNetLostConnection();
							}
						}
					}
				}
			}
		}
	};
	
	/**
	 * Sleeps 100 ms while nothing is queued, otherwise writes one packet per pass. A packet polled
	 * while no socket is live is discarded, not requeued.
	 */
	private Runnable mSendingFunction = new Runnable() {
		public void run(){
			while(needLoop && !Thread.currentThread().isInterrupted()){
				if(mSendingQueue.size() == 0){
					try{
						Thread.sleep(100);
					}catch(InterruptedException ie){
						ie.printStackTrace();
						break;
					}
				}else{
					try{
						Packet pt = mSendingQueue.poll();
						if(pt != null){
							if(mSocket != null && mSocket.isConnected() && !mSocket.isClosed()){
								// send data;
								try{
									// flush pushes the whole packet to the socket before the next
									// pass.
									BufferedOutputStream os = new BufferedOutputStream(mSocket.getOutputStream());
									os.write(pt.getPacket());
									os.flush();
								}catch(IOException e){
									// 發送失敗，弱網或網路斷線，更新回調接口
									for(TXNetworkObserver ob:mCallbacks){
										if(ob != null)
											ob.OnNetLostConnection();
									}
								}
							}
						}
					}catch(Exception e){
						
					}
				}
			}
		}
	};
}
