/*
 * Callback that receives DataObject records and returns a boolean result.
 */
package com.syderio.ui.event;

public interface IDataListener {
	boolean dataObjectReceiver(DataObject object);
}
