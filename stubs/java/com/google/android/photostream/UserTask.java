// Stand-in for the Photostream sample's UserTask (an AsyncTask backport): doInBackground runs on a pool thread, then onPostExecute runs on the main thread; cancel posts onCancelled to the main thread at once and drops the result. A task may run again once it is no longer RUNNING.
package com.google.android.photostream;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public abstract class UserTask<Params, Progress, Result> {
	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	private static final ExecutorService POOL = pool("UserTask");
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private volatile Status status = Status.PENDING;
	private volatile boolean cancelled;
	private volatile Thread worker;

	static ExecutorService pool(final String name) {
		return Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, name);
				t.setDaemon(true);
				return t;
			}
		});
	}

	ExecutorService executor() {
		return POOL;
	}

	public abstract Result doInBackground(Params... params);

	public void onPostExecute(Result result) {
	}

	public void onCancelled() {
	}

	public final Status getStatus() {
		return status;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		if (status != Status.RUNNING || cancelled)
			return false;
		cancelled = true;
		Thread t = worker;
		if (mayInterruptIfRunning && t != null)
			t.interrupt();
		MAIN.post(new Runnable() {
			public void run() {
				onCancelled();
			}
		});
		return true;
	}

	public final synchronized UserTask<Params, Progress, Result> execute(final Params... params) {
		// Only a task that is RUNNING is refused here; the sample's UserTask, like AsyncTask,
		// throws on a second execute even after it has FINISHED.
		if (status == Status.RUNNING)
			throw new IllegalStateException("Cannot execute task: the task is already running.");
		status = Status.RUNNING;
		cancelled = false;
		executor().execute(new Runnable() {
			public void run() {
				Result r = null;
				worker = Thread.currentThread();
				try {
					if (!cancelled)
						r = doInBackground(params);
				} finally {
					worker = null;
					final Result result = r;
					MAIN.post(new Runnable() {
						public void run() {
							try {
								if (!cancelled)
									onPostExecute(result);
							} finally {
								status = Status.FINISHED;
							}
						}
					});
				}
			}
		});
		return this;
	}
}
