/*
 * Abstract deferred action that holds a delay and a start timestamp; subclasses implement doTask.
 */
package com.syderio.pokerkingvip.object;

public abstract class CTaskBase {

	public double delay = 0;
	public long initTime = 0;

	public abstract void doTask();

	public CTaskBase(double delay) {
		this.delay = delay;
	}

	public void setTime ( ) {
		initTime = System.currentTimeMillis();
	}
}
