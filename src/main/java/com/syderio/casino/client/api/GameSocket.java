/*
 * Runs a text-command protocol over a socket: sendEx frames a command into a Packet and queues it
 * for a send thread, while onResponse parses incoming frames into GameEvents queued for an event
 * thread. That thread dispatches each event first to its one-shot request callback, then to the
 * listeners for its type. The queue and callbackMap maps, both keyed by request id, tie a reply to
 * the command name and the listener it answers.
 */
package com.syderio.casino.client.api;

import com.syderio.casino.client.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class GameSocket extends SocketServer {

	public static final String EVENT_CLOSE = "CLOSE";
	public static final String EVENT_CONNECT = "CONNECT";
	public static final String EVENT_IO_ERROR = "IO_ERROR";
	public static final String EVENT_TABLE = "GAME";

	public static final byte PACKET_VERIFY_CODE = 0x24;

	static Map<Integer, String> maps = new HashMap<Integer, String>();

	private String sessid;
	/**
	 * Ids start at 1, so a reply id of 0 or less marks an unsolicited message.
	 */
	private final AtomicInteger packet_id = new AtomicInteger();

	static {
		maps.put(0x61, "onSitDown");
		maps.put(0x85, "onStandUp");
		maps.put(0x70, "onRequestBuyIn");
		maps.put(0x72, "onBuyIn");
		maps.put(0x102, "onRequestAnte");
		maps.put(0x103, "onAnte");
		maps.put(0x67, "onRequestAction");
		maps.put(0x68, "onAction");
		maps.put(0x64, "onPreFlop");
		maps.put(0x66, "onNewTurn");
		maps.put(0x69, "onWindUp");
		maps.put(0x75, "onChat");
		maps.put(0x98, "onTour");
		maps.put(0x10005, "onJoin");
		maps.put(0x10006, "onLeave");
		maps.put(0x10007, "onOver");
		maps.put(0x86, "onBuyCredit");
		maps.put(0x96, "onBuyGift");
	}

	private ConcurrentHashMap<Integer, String> queue = new ConcurrentHashMap<Integer, String>();
	private ConcurrentHashMap<Integer, GameListener> callbackMap = new ConcurrentHashMap<Integer, GameListener>();

	private final LinkedBlockingQueue<Runnable> eventQueue = new LinkedBlockingQueue<Runnable>();
	private final LinkedBlockingQueue<Packet> sendQueue = new LinkedBlockingQueue<Packet>();
	private ListenerMng listenerMng = new ListenerMngImp();

	public GameSocket() {
		super();
	}

	public GameSocket(String host, int port) {
		super(host, port);
	}

	/**
	 * Must run before anything is written or dispatched; until then both queues only grow. The
	 * threads are daemons, so they don't keep the JVM alive.
	 */
	public void init() {
		Thread t = new Thread(new TaskExecutor());
		t.setName("game event task");
		t.setDaemon(true);
		t.start();

		t = new Thread(new SendExecutor());
		t.setName("game send task");
		t.setDaemon(true);
		t.start();
	}

	public void addTask(Runnable task) {
		eventQueue.offer(task);
	}

	public void setSessid(String sessid) {
		this.sessid = sessid;
	}

	public void addListener(String type, GameListener listener) {
		listenerMng.addListener(type, listener);
	}

	@Deprecated
	public void clearListener() {
		listenerMng.clearListener();
	}

	public void removeListener(String type, GameListener listener) {
		listenerMng.removeListener(type, listener);
	}

	public void removeListener(String type) {
		listenerMng.removeListener(type);
	}

	public boolean hasListener(String type) {
		return listenerMng.hasListener(type);
	}

	public int sendEx(String name, Map<String, String> params,
			GameListener listener) {
		return sendEx(name, params, listener, true);
	}

	public int sendEx(String name, Map<String, String> params,
			GameListener listener, boolean waitResonse) {
		// Returns -1 without consuming an id when not connected.
		if (!isConnected())
			return -1;

		Integer pid = packet_id.incrementAndGet();
		StringBuilder sb = new StringBuilder();
		// For name BET, params {a=10} and id 5 this builds "BET -a10 -x5"; each key and value join
		// with no separator, in the map's iteration order.
		sb.append(name);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(" -" + entry.getKey() + entry.getValue());
			}
		}

		sb.append(" -x" + pid);

		Packet p = new Packet();
		p.writeByte(PACKET_VERIFY_CODE);
		p.writeInt(80);

		// With no session id, a zero int takes that field's place.
		if (sessid == null) {
			p.writeInt(0);
		} else {
			p.writeString(sessid);
		}

		p.writeString(sb.toString());
		p.finishPacket();
		// Without waitResonse an id is still used and returned, but neither the name nor the
		// listener is recorded, so a reply gets no type.
		if (waitResonse) {
			queue.put(pid, name);
		}
		if (listener != null && waitResonse) {
			callbackMap.put(pid, listener);
		}
		sendQueue.offer(p);
		return pid;
	}

	public void sendEx(String name, Map<String, String> params) {
		sendEx(name, params, null);
	}

	public void onResponse(byte[] data) {
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bis);
			// Skips the leading byte, the position where outgoing packets put PACKET_VERIFY_CODE.
			dis.readByte();
			int msgType = dis.readInt();
			GameEvent evt = new GameEvent();
			evt.setMsgType(msgType);
			int id = -1;
			// Only message type 0xf1 carries a request id; other frames keep -1.
			if (msgType == 0xf1) {
				id = dis.readInt();
			}

			byte[] p = new byte[dis.available()];
			dis.read(p);
			evt.setData(p);
			evt.setXid(id);

			if (msgType == 0xf1) {
				String notify = evt.getJsonObj().getString("notify");

				// A positive id answers a sendEx call, so the event takes that command's name;
				// otherwise a non-blank notify field makes it a notification.
				if (id > 0) {
					String type = queue.remove(id);
					if (type != null) {
						evt.setType(type);
					}
				} else if (StringUtils.isNotBlank(notify)) {
					evt.setType(notify);
					evt.setNotfiy(true);
				}

			}
			onEvent(evt);
		} catch (IOException e) {
			onPacketErr();
		} catch (Throwable e) {
			// 如果执行异常，要显示，不要丢掉。
			e.printStackTrace();
		}
	}

	public void onPacketErr() {

	}

	public void onEvent(final GameEvent evt) {
		eventQueue.offer(new Runnable() {

			public void run() {
				doEvent(evt);
			}

		});
	}

	/**
	 * 最终执行部分
	 * 
	 * @param evt
	 */
	private void doEvent(GameEvent evt) {
		// Testing getType first keeps connection events, which carry no data, from having their
		// JSON parsed.
		if (evt.getType() == null && evt.getJsonObj().containsKey("notify")) {
			evt.setType(evt.getJsonObj().getString("notify"));
			evt.setNotfiy(true);
		}
		// Untyped events are discarded. The request callback is removed before it runs, so it
		// fires at most once and always ahead of the type listeners.
		if (evt.getType() != null) {
			if (evt.getXid() > 0) {
				GameListener gl = callbackMap.remove(evt.getXid());
				if (gl != null)
					gl.on(evt);
			}
			GameListener[] listeners = listenerMng.getListeners(evt.getType());
			for (GameListener gl : listeners) {
				gl.on(evt);
			}
		}
	}

	@Override
	public void onConnected() {
		GameEvent evt = new GameEvent();
		evt.setType(EVENT_CONNECT);
		onEvent(evt);
	}

	@Override
	public void onConnectError() {
		GameEvent evt = new GameEvent();
		evt.setType(EVENT_IO_ERROR);
		onEvent(evt);
	}

	@Override
	public void onLostConnectError() {
		GameEvent evt = new GameEvent();
		evt.setType(EVENT_CLOSE);
		onEvent(evt);
	}

	@Override
	public void disconnect() {
		super.disconnect();
		// A reply that arrives later for a dropped id gets no type from the queue.
		queue.clear();
	}

	// 发送处理器
	private class SendExecutor implements Runnable {

		public void run() {
			GameSocket gs = GameSocket.this;
			while (true) {
				try {
					Packet p = sendQueue.take();
					try {
						gs.write(p.getPacket());
					} catch (Throwable e) {

					}
					// The 30 ms pause caps sending at about 33 packets per second; write errors
					// are swallowed and the packet is lost.
					Thread.sleep(30);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}

			}
		}

	}

	// 任务处理器
	private class TaskExecutor implements Runnable {

		public void run() {
			while (true) {
				try {
					Runnable task = eventQueue.take();
					try {
						// Task exceptions are swallowed so that one failing listener doesn't stop
						// dispatch; an interrupt ends the thread.
						task.run();
					} catch (Throwable e) {
					}

					Thread.sleep(30);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}

			}
		}

	}

}
