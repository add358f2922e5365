/*
 * Keeps listeners per event type string in a table of lists and calls them when an event of that
 * type is dispatched. Each dispatched event is stamped with currentTarget, which is the dispatcher
 * itself or the object given to the public constructor, so an outer object can hand its
 * dispatching to this one. Changes to the lists happen under one lock; dispatch copies the list to
 * an array under that lock and calls listeners outside it, so a listener may add or remove
 * listeners during dispatch without breaking the loop.
 */
package com.syderio.ui.event;

import com.syderio.ui.IDisposable;
import com.syderio.ui.Identifyable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class EventDispatcher implements IEventDispatcher, Identifyable, IDisposable {
	private Object lock = new Object();

    protected String id = "Dispatcher";

    /**
     * Maps an event type to its listeners; removeEventListener drops a type's entry once its list
     * becomes empty.
     */
    private Hashtable<String,ArrayList<IEventListener>> listenres = new Hashtable<String, ArrayList<IEventListener>>();
    private IEventDispatcher currentTarget;

    protected EventDispatcher() {
        this.currentTarget = this;
    }

    public EventDispatcher(IEventDispatcher dispatcher) {
        this.currentTarget = dispatcher;
    }

	@Override
	public void removeAllListeners() {
		synchronized (lock) {
			for(List<IEventListener> list : listenres.values()) {
				list.clear();
			}
			listenres.clear();
		}
	}

	@Override
	public void dispose() {
		removeAllListeners();
	}

	@Override
	public String getIdentity() {
		return id;
	}

	@Override
	public void setIdentity(String id) {
		this.id = id;
	}

	@Override
	public void addEventListener(String type, IEventListener listener) {
		if(listener == null) throw new NullPointerException("Listener can't be null");
		//设置事件集为所需的类型
        ArrayList<IEventListener> list = listenres.get(type);
		if(list == null){
			ArrayList<IEventListener> list1 = new ArrayList<IEventListener>();
			list1.add(listener);
			synchronized (lock) {
				listenres.put(type, list1);
			}
		} else {
			synchronized (lock) {
				ArrayList<IEventListener> current = listenres.get(type);
				if(current == null){
					current = new ArrayList<IEventListener>();
					listenres.put(type, current);
				}
				// A second add of the same listener for the same type is ignored, so each listener
				// is called once per dispatch.
				if(!current.contains(listener)){
					current.add(listener);
				}
			}
		}
	}

	@Override
	public boolean dispatchEvent(Event event) {
        boolean result = false;
		// Returns false when the type has no listeners, and true once at least one listener was
		// called, whatever the listeners return.
		if (listenres.containsKey(event.getType())) {
			ArrayList<IEventListener> list = null;
			event.currentTarget = this.currentTarget;
			IEventListener[] arrays = null;
			synchronized(lock) {
				list = listenres.get(event.getType());
				if(list!=null && list.size() > 0) {
					arrays = new IEventListener[list.size()];
					list.toArray(arrays);
				}

			}
			if(arrays != null) {
                for ( IEventListener listener : arrays ) listener.onReceivingEvent( event );
                result =  true;
			}
		}
        return result;
	}

	@Override
	public boolean hasEventListener(String type) {
		// Lists are only stored with at least one listener and are removed when emptied, so a
		// present entry means a listener is registered.
		return listenres.get(type) != null;
	}

	@Override
	public boolean removeEventListener(String type, IEventListener listener) {
		ArrayList<IEventListener> list = listenres.get(type);
		boolean result = false;
		if(list == null) {
			result = false;
		} else {
			synchronized(lock) {
				result = list.remove(listener);
				// Removing the emptied entry keeps hasEventListener false for this type.
				if(list.size() == 0 ) listenres.remove(type);
			}
		}
		return result;
	}

}
