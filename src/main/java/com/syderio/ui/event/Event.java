/*
 * Base event identified by a type string; EventDispatcher.dispatchEvent fills the package-private
 * currentTarget before calling listeners, so listeners can read it through getCurrentTarget.
 */
package com.syderio.ui.event;

public class Event {
	public static final String FINISHED = "FINISHED";
	public static final String SCHEDULE = "SCHEDULE";
	public static final String SIZE_CHANGED = "SIZE_CHANGED";
    public static final String TOUCH_EVENT = "touch";
	public static final String ENTER_FRAME = "ENTER_FRAME";
	protected String type;
	IEventDispatcher currentTarget;

	public Event(String type){
		this.type = type;
	}

	public IEventDispatcher getCurrentTarget() {
		return currentTarget;
	}

	public String getType() {
		return type;
	}
}
