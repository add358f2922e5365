/*
 * Logs to Android's log under the "UI" tag; e also passes the throwable to ThreadUtil.backRun for
 * CrashHandler to record.
 */
package com.syderio.utils;

import android.util.Log;

import com.syderio.common.CrashHandler;
import com.syderio.common.ThreadUtil;

public class UILog {
	public static void i(String msg) {
		Log.i("UI", msg);
	}

	public static void e(final Throwable t) {
		Log.e("UI", t.getMessage(), t);
		ThreadUtil.backRun(new Runnable() {
			@Override
			public void run() {
				CrashHandler.getInstance().logException(t);
			}
		});
	}

}
