package com.syderio.pokerkingvip.facebook;

/**
 * Listener of a Facebook request's answer; subclasses handle onComplete.
 */
public abstract class BaseRequestListener {

	/**
	 * Nothing here reads response or state; subclasses decide what they mean.
	 */
	public abstract void onComplete(String response, Object state);
}
