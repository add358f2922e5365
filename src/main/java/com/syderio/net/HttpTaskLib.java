package com.syderio.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs HttpTasks in the background. A task is an image upload (setPostImageTask), a form post
 * (setPostObjectTask) or a GET (setGetObjectTask). With a reply the task gets it (setResult), decodes
 * it in the background, then taskFinished() and every observer's onFinish run on the main thread;
 * without one taskFailed() and onFailed run there. A run that abort() cancelled reports neither.
 */
public class HttpTaskLib {
    private static final HttpTaskLib INSTANCE = new HttpTaskLib();

    private final List<HttpTaskObserver> observers = new CopyOnWriteArrayList<HttpTaskObserver>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Three daemon workers: at most three tasks run at once, and they do not keep the process
     * alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpTaskLib");
            t.setDaemon(true);
            return t;
        }
    });

    /** How often each task was sent again after an abort(); a run reports only while the count it started with holds. */
    private final Map<HttpTask, Integer> restarts = new WeakHashMap<HttpTask, Integer>();

    public static HttpTaskLib getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the HTTP caches (HttpBase.init).
     */
    public void init(Context ctx) {
        HttpBase.init(ctx);
    }

    public void addObserver(HttpTaskObserver observer) {
        // Adding an observer that is already registered does nothing.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(HttpTaskObserver observer) {
        observers.remove(observer);
    }

    public void addTask(final HttpTask task) {
        // Taken on the calling thread before queueing, so an abort() after this call cancels this
        // run.
        final int restart = restart(task);
        executor.execute(new Runnable() {
            public void run() {
                String result = null;
                try {
                    // Image file first, then stream, then a plain GET; a task with both an image
                    // file and a stream sends only the image.
                    if (task.getImageFile() != null) {
                        InputStream image = new FileInputStream(task.getImageFile());
                        try {
                            result = task.postImage(task.getUrl(), image, task.getSession(), task.getUid(), task.getObserver());
                        } finally {
                            image.close();
                        }
                    } else if (task.getStream() != null) {
                        result = task.postStream(task.getUrl(), task.getStream(), false);
                    } else {
                        result = task.getStringData(task.getUrl());
                    }
                    // A run cancelled during the request leaves the task's result untouched.
                    if (result != null && !cancelled(task, restart)) {
                        task.setResult(result);
                        task.decode();
                    }
                } catch (Exception e) {
                    HttpBase.logErr(e.toString());
                    // Any exception, including one from setResult or decode, makes the run report
                    // failure.
                    result = null;
                }
                final boolean ok = result != null;
                handler.post(new Runnable() {
                    public void run() {
                        // Checked again on the main thread, because abort() may come while this
                        // post waits in the queue.
                        if (cancelled(task, restart)) {
                            return;
                        }
                        if (ok) {
                            task.taskFinished();
                            // The copy-on-write list lets an observer remove itself during this
                            // loop.
                            for (HttpTaskObserver o : observers) {
                                o.onFinish(task);
                            }
                        } else {
                            task.taskFailed();
                            for (HttpTaskObserver o : observers) {
                                o.onFailed(task);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * HttpBase keeps its abort flag set after abort(). A task sent again after one starts a new count and
     * clears the flag, so that the runs the abort cancelled keep the old count and the new run reports.
     */
    private int restart(HttpTask task) {
        synchronized (restarts) {
            Integer n = restarts.get(task);
            int restart = n == null ? 0 : n;
            // Only an aborted task starts a new count; a task sent twice without an abort keeps
            // one count, and both runs report.
            if (task.isAbort()) {
                task.abort = false;
                restarts.put(task, ++restart);
            }
            return restart;
        }
    }

    private boolean cancelled(HttpTask task, int restart) {
        synchronized (restarts) {
            Integer n = restarts.get(task);
            // Cancelled if the flag is set now or the task was restarted after this run began.
            return task.isAbort() || (n == null ? 0 : n) != restart;
        }
    }
}
