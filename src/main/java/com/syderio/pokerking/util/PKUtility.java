package com.syderio.pokerking.util;

import android.content.Context;
import android.os.Vibrator;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the view-based table (com.syderio.test): money text, vibration and the delayed
 * animation tasks, which can be dropped or run at once when the table state jumps.
 */
public class PKUtility {

	/** "$ 950", "$ 1.5K", "$ 2M", "$ 2.34M" (digits cut, not rounded). */
	public static String getDollarString(long money) {
		String strChips;
		if (money >= 1000000) {
			if ((int) (money / 100000.0f - (int) (money / 1000000.0f) * 10) == 0) {
				strChips = "$ " + (int) (money / 1000000.0f) + "M";
			} else {
				strChips = "$ " + (int) (money / 1000000.0f) + "."
						+ (int) (money / 10000.0f - (int) (money / 1000000.0f) * 100) + "M";
			}
		} else if (money >= 1000) {
			if ((int) (money / 100.0f - (int) (money / 1000.0f) * 10) == 0) {
				strChips = "$ " + (int) (money / 1000.0f) + "K";
			} else {
				strChips = "$ " + (int) (money / 1000.0f) + "."
						+ (int) (money / 100.0f - (int) (money / 1000.0f) * 10) + "K";
			}
		} else {
			strChips = "$ " + money;
		}
		return strChips;
	}

	public static void vibrate(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(500);
	}

	/** Schedules the task; an executor that was shut down just drops it. */
	public static ScheduledFuture<?> safeSchedule(ScheduledExecutorService executor, Runnable task, long delay,
			TimeUnit unit) {
		try {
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
			for (Runnable task : queue.toArray(new Runnable[0])) {
				if (queue.remove(task)) {
					task.run();
				}
			}
		}
	}
}
