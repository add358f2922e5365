package com.syderio.casino.client.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One-shot result holder: one thread sets the data and success or a failure, another waits for it.
 */
public class CheckFuture<T> {
	private final CountDownLatch done = new CountDownLatch(1);
	private volatile T data;
	private volatile boolean success;
	private volatile Throwable failure;

	public T getData() {
		return data;
	}

	public void setData(T data) {
		// setData does not wake waiters. Set the data before setSuccess, so a thread that wakes
		// from await sees it.
		this.data = data;
	}

	public void setSuccess() {
		this.success = true;
		done.countDown();
	}

	/**
	 * Success and failure both release the one latch. await only tells that one of them happened;
	 * isSuccess tells which.
	 */
	public void setFailure(Throwable t) {
		this.failure = t;
		done.countDown();
	}

	public boolean isSuccess() {
		return success;
	}

	/**
	 * Waits until success or failure is set or the time runs out; true when it was set.
	 */
	public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
		return done.await(timeout, unit);
	}
}
