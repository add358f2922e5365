package com.syderio.ui;

/**
 * Implemented by objects that carry a settable name used as their identity.
 */
public interface Identifyable {

	/**
	 * get the identity of object.
	 * 
	 * @return the name
	 */
	public abstract String getIdentity();
	
	/**
	 * set the identity of object
	 * 
	 * @param identity
	 *            : String
	 */
	void setIdentity(String identity);
}
