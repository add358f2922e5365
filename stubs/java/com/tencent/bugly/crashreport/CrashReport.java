// Stand-in for Tencent Bugly's CrashReport: keeps the settings and the user id; uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	private static volatile String userId;
	private static volatile UserStrategy strategy;

	public static class UserStrategy {
		private boolean uploadProcess = true;

		public UserStrategy(Context context) {
		}

		public UserStrategy setUploadProcess(boolean uploadProcess) {
			this.uploadProcess = uploadProcess;
			return this;
		}
	}

	/**
	 * Only keeps the strategy, unlike Bugly, which starts crash capture here.
	 */
	public static void initCrashReport(Context context, UserStrategy userStrategy) {
		strategy = userStrategy;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	/** Logs the exception locally instead of uploading it. */
	public static void postCatchedException(Throwable t) {
		Log.w("CrashReport", "caught exception (stand-in, not uploaded)", t);
	}
}
