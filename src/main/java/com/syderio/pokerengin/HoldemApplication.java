/*
 * Buffers incoming DataObjects in a static queue and hands them, on a Handler built in onCreate,
 * to one subscribed protocolListener. Producers on any thread call listenerDataObjectReciver,
 * which appends under listenerSyncObj, keeps at most 100 entries by dropping the oldest, and posts
 * message 4 so the Handler drains the queue in FIFO order. subscribeListener installs the
 * listener, re-enables intake and triggers a drain if data is already waiting.
 * setActivateProtocolData(false, current listener) stops intake and empties the queue.
 */
package com.syderio.pokerengin;

import android.os.Handler;
import android.os.Message;

import com.syderio.common.PKApplication;
import com.syderio.ui.event.DataObject;
import com.syderio.ui.event.IDataListener;
import com.syderio.ui.utils.PokerSoundMng;

import java.util.Vector;

public class HoldemApplication extends PKApplication {

	/**
	 * Static, so it is shared by every instance; every mutation here happens while holding
	 * listenerSyncObj.
	 */
	private static Vector<DataObject> listenerDataQueue = new Vector<DataObject>();
	private static Object listenerSyncObj	= new Object();
	private Handler apiHandler;
	private IDataListener dataListener;
	private boolean isActivateProtocolData;	
	private volatile IDataListener protocolListener;

	public static HoldemApplication getInst() {
		return (HoldemApplication) app;
	}

	
	@Override
	public void onCreate() {
		super.onCreate();
		
		this.isActivateProtocolData	= true; //default true
		// Built in onCreate, so handleMessage runs on the main thread; a message with what 4
		// drains the queue, and any other message with a non-null obj skips the queue and goes
		// straight to protocolListener.
		apiHandler	= new Handler()
		{
			@Override
			public void handleMessage(Message msg) 
			{
				switch (msg.what)
				{
					// drain the queued data objects to the listener
					case 4:
						dispatchQueToListener();
						break;
					default:
						if (msg.obj == null)
							break;
						protocolListener.dataObjectReceiver((DataObject)msg.obj);

				}				
			}
		};
		
		PokerSoundMng.init(this);
	}
	

	public void listenerDataObjectReciver(DataObject... objects)
	{
		if (objects == null || isActivateProtocolData==false)
			return;
		
		for(int i =0; i< objects.length; i++)
		{
			synchronized (listenerSyncObj) 
			{
				listenerDataQueue.add(objects[i]);	
				// With 100 queued, adding a 101st object evicts the oldest one at index 0.
				if (listenerDataQueue.size() > 100)
					listenerDataQueue.remove(0);
			}
		}		
			
		// Posted even for an empty array, which is how subscribeListener triggers a drain without
		// adding data.
		Message msg	=Message.obtain(apiHandler, 4);
		msg.sendToTarget();
	}
	
	public void addForwardDataObject(DataObject obj)
	{
		synchronized (listenerSyncObj) 
		{
			// Inserts at the head, so this object is delivered before everything already queued;
			// it is not capped and posts no drain message.
			listenerDataQueue.add(0,obj);				
		}
	}
	

	void dispatchQueToListener()
	{
		if (protocolListener == null || listenerDataQueue.isEmpty())
			return;
		
		// Removes one object per pass under the lock and delivers it; it stops once the listener
		// is cleared or the queue is empty, and null entries are dropped without delivery.
		while(true)
		{
			synchronized (listenerSyncObj) 
			{
				if (protocolListener == null || listenerDataQueue.isEmpty())
					return;
				DataObject receivedObj = listenerDataQueue.remove(0);
				if (receivedObj != null)
				{
					protocolListener.dataObjectReceiver(receivedObj);
				}					
			}
			
		}
	}
	
	
	/**
	 * 设置是否激活实现 IProtocolListener 接口的类
	 */
	public void setActivateProtocolData(boolean enabled, IDataListener listener)
	{	
		// A disable request is honoured only when it comes from the current listener, so a stale
		// listener cannot switch off delivery meant for a newer one.
		if (enabled)
			isActivateProtocolData	= true;
		else if(listener == protocolListener)
		{
			isActivateProtocolData	= false;
		
			synchronized (listenerSyncObj) 
			{
				listenerDataQueue.clear();			
			}
		}
		
	}

	public void subscribeListener(IDataListener listener)
	{
		this.protocolListener = listener;
		this.setActivateProtocolData(true,listener);
		synchronized (listenerSyncObj) 
		{
			if (!listenerDataQueue.isEmpty())
			{
				// The thread only posts message 4 through listenerDataObjectReciver, so the actual
				// delivery still happens on the Handler's thread.
				new Thread()
				{
					@Override
					public void run() 
					{
						listenerDataObjectReciver(new DataObject[]{});
					}
				}.start();
			}
		}
	}
	
	public void unSubscribeListener(IDataListener listener)
	{
		if (listener != null && protocolListener == listener)
		{
			this.protocolListener = null;
		}
	}
}
