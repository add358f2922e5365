/*
 * Runs app tasks on one shared ThreadPoolExecutor with 3 core threads, at most 128 threads, a
 * queue of 10 and a 10-second idle keep-alive. The first 3 concurrent tasks start core threads and
 * the next 10 wait in the queue; only then are more threads made, so a 14th concurrent task gets a
 * fourth thread. No rejection handler is passed, so the JDK default throws
 * RejectedExecutionException once all 128 threads are busy and the queue is full.
 */
package com.syderio.common;

import android.os.Looper;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtil {
    private static final int KEEP_ALIVE = 10;
    
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "PokerKingTask #" + mCount.getAndIncrement());
        }
    };

    private static final BlockingQueue<Runnable> sWorkQueue =
            new LinkedBlockingQueue<Runnable>(10);
    private static final int CORE_POOL_SIZE = 3;
    private static final int MAXIMUM_POOL_SIZE = 128; 
     
    private static final ThreadPoolExecutor mThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sWorkQueue, sThreadFactory);

    /**
     * Pooled threads are reused, so each wrapper sets the priority on every run instead of
     * inheriting whatever the previous task left. A Throwable is logged through CrashHandler
     * rather than ending the worker.
     */
    public static void backRun(final Runnable task) {
        mThreadPool.execute(new Runnable() {

            public void run() {
                try {
                	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);                    
                    task.run();                    
                } catch (final Throwable e) {
                	CrashHandler.getInstance().logException(e);                                       
                }
            }
        });
    }
    
    public static void execute(Runnable task) {
    	backRun(task);
    }
    
    /**
     * Like backRun, but at default priority.
     */
    public static void run(final Runnable task) {
    	mThreadPool.execute(new Runnable() {

            public void run() {
                try {
                	android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);                    
                    task.run();                    
                } catch (final Throwable e) {
                	CrashHandler.getInstance().logException(e);                                       
                }
            }
        });
    }
    
    /**
     * Unlike backRun and run, the task is not wrapped: no priority is set, and exceptions are held
     * in the Future and rethrown by get.
     */
    public static <V> Future<V> submit(Callable<V> task) {
    	Future<V> f = mThreadPool.submit(task);
    	return f;
    }

    public static boolean isInMainThread() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        return myLooper == mainLooper;
    }
    

    /**
     * Logs and drops the rejected task; it is not installed on mThreadPool.
     */
    public static class  DiscardPolicy implements RejectedExecutionHandler {
		@Override
	    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			Log.w("ThreadUtil","rejected execution");
	    }
    }
}
