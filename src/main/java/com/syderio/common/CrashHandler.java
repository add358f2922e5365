package com.syderio.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches uncaught exceptions: writes a crash report (device and stack trace) to the app's files
 * folder and hands the crash on to the previous handler. Caught exceptions are logged and passed
 * to the callback set with setHandExceptionCb (e.g. a crash-report service).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static final String TAG = "CrashHandler";
	private static final String CRASH_REPORTER_EXTENSION = ".cr";

	public interface Callback {
		void call(Throwable e);
	}

	private static final CrashHandler INSTANCE = new CrashHandler();
	private static Callback handExceptionCb;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public static void setHandExceptionCb(Callback cb) {
		handExceptionCb = cb;
	}

	public void init(Context ctx) {
		mContext = ctx;
		// A second init keeps the first saved handler, instead of chaining this handler to itself.
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Errors while saving are swallowed so that the crash still reaches the previous handler.
		try {
			saveCrashInfoToFile(ex);
		} catch (Throwable t) {
			Log.e(TAG, "cannot save crash report", t);
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * Logs a caught exception and passes it to the callback, if one is set.
	 */
	public void logException(Throwable e) {
		Log.e(TAG, "exception", e);
		// The callback is read once into a local, so a concurrent setHandExceptionCb cannot clear
		// it between the check and the call.
		Callback cb = handExceptionCb;
		if (cb != null) {
			cb.call(e);
		}
	}

	/**
	 * Reports the crash files left by earlier runs (log, then the callback if set) and deletes them.
	 */
	public void sendPreviousReportsToServer() {
		// Nothing is reported before init.
		if (mContext == null) {
			return;
		}
		File[] files = mContext.getFilesDir().listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (!f.getName().endsWith(CRASH_REPORTER_EXTENSION)) {
				continue;
			}
			try {
				FileInputStream in = new FileInputStream(f);
				byte[] data = new byte[(int) f.length()];
				int off = 0;
				int r;
				// Reads until the array is full or the stream ends. Only the bytes actually read
				// are decoded.
				while (off < data.length && (r = in.read(data, off, data.length - off)) > 0) {
					off += r;
				}
				in.close();
				String report = new String(data, 0, off, "UTF-8");
				Log.e(TAG, "previous crash " + f.getName() + "\n" + report);
				Callback cb = handExceptionCb;
				if (cb != null) {
					cb.call(new Exception("previous crash " + f.getName() + "\n" + report));
				}
			} catch (Exception e) {
				Log.w(TAG, "cannot read crash report " + f.getName(), e);
			}
			// The file is deleted even when reading failed, so a bad report is not retried on
			// every start.
			f.delete();
		}
	}

	private void saveCrashInfoToFile(Throwable ex) throws Exception {
		// Before init, crashes are passed on without a report.
		if (mContext == null) {
			return;
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("model=" + Build.MODEL);
		pw.println("sdk=" + Build.VERSION.SDK_INT);
		pw.println("package=" + mContext.getPackageName());
		ex.printStackTrace(pw);
		pw.close();
		// The time in the name keeps reports from overwriting each other. The .cr extension marks
		// the files that sendPreviousReportsToServer picks up.
		File f = new File(mContext.getFilesDir(), "crash-" + System.currentTimeMillis() + CRASH_REPORTER_EXTENSION);
		FileOutputStream out = new FileOutputStream(f);
		out.write(sw.toString().getBytes("UTF-8"));
		out.close();
	}
}
