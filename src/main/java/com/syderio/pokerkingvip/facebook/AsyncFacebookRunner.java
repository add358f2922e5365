package com.syderio.pokerkingvip.facebook;

/**
 * Runs Facebook requests for a Facebook handle; GameTableActivity only creates it.
 */
public class AsyncFacebookRunner {

	private final Facebook mFb;

	/**
	 * Only keeps the handle; this class runs no request itself.
	 */
	public AsyncFacebookRunner(Facebook fb) {
		mFb = fb;
	}
}
