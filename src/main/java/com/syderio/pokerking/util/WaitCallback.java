/*
 * Holds an optional Runnable that onFinish runs; with none set, onFinish does nothing.
 */
package com.syderio.pokerking.util;

/**
 * 
 * 完成时执行的回调
 * 
 */
public class WaitCallback {

	private Runnable call;

	public void setCall(Runnable call) {
		this.call = call;
	}
	
	public void onFinish() {
		if (call != null) {
			call.run();
		}
	}
}
