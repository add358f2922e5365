package com.syderio.pokerking.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the view-based table (com.syderio.test): the older line's money text and vibration, and the delayed
 * animation tasks, which can be dropped or run at once when the table state jumps.
 */
public class PKUtility extends com.syderio.pokerkingvip.common.PKUtility {

	/** Schedules the task; an executor that was shut down just drops it. */
	public static ScheduledFuture<?> safeSchedule(ScheduledExecutorService executor, Runnable task, long delay,
			TimeUnit unit) {
		try {
			// Returns null when rejected, so callers check for null before cancelling.
			return executor.schedule(task, delay, unit);
		} catch (RejectedExecutionException e) {
			return null;
		}
	}

	/** Drops all tasks still waiting for their delay. */
	public static void clearSchedule(ScheduledExecutorService executor) {
		if (executor instanceof ScheduledThreadPoolExecutor) {
			((ScheduledThreadPoolExecutor) executor).getQueue().clear();
		}
	}

	/** Takes all tasks still waiting for their delay and runs them now, on this thread. */
	public static void clearAndRun(ScheduledExecutorService executor) {
		if (executor instanceof ScheduledThreadPoolExecutor) {
			BlockingQueue<Runnable> queue = ((ScheduledThreadPoolExecutor) executor).getQueue();
			// A copy is walked because the queue changes meanwhile; remove succeeds only if no
			// worker took the task first, so each task runs once.
			for (Runnable task : queue.toArray(new Runnable[0])) {
				if (queue.remove(task)) {
					task.run();
				}
			}
		}
	}
}
