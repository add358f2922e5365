/*
 * execute moves a task from PENDING to RUNNING and runs doInBackground on a pool thread. Its
 * result is then posted to the main thread, which marks the task FINISHED and calls onPostExecute.
 */
package com.syderio.common;

import android.os.Handler;
import android.os.Looper;

/**
 * AsyncTask-like task: doInBackground runs on the ThreadUtil pool, onPostExecute then runs on the
 * main thread with its result. A task runs once.
 */
public abstract class PKAsyncTask<Params, Progress, Result> {

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	private static Handler sHandler;

	/**
	 * Volatile because it is written from the caller's thread and the main thread and may be read
	 * from any thread.
	 */
	private volatile Status mStatus = Status.PENDING;

	/**
	 * Created lazily and shared by every task.
	 */
	private static synchronized Handler getHandler() {
		if (sHandler == null) {
			sHandler = new Handler(Looper.getMainLooper());
		}
		return sHandler;
	}

	public final Status getStatus() {
		return mStatus;
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	@SafeVarargs
	public final PKAsyncTask<Params, Progress, Result> execute(final Params... params) {
		// A second execute throws, even after the task has finished.
		if (mStatus != Status.PENDING) {
			throw new IllegalStateException("Cannot execute task: the task is " + mStatus);
		}
		mStatus = Status.RUNNING;
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// If doInBackground throws, nothing is posted and the status stays RUNNING.
				final Result result = doInBackground(params);
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						// Set on the main thread just before onPostExecute, so the callback sees
						// FINISHED.
						mStatus = Status.FINISHED;
						onPostExecute(result);
					}
				});
			}
		});
		return this;
	}
}
