// Stand-in for AndEngine's Debug: logs through android.util.Log under the tag "AndEngine".
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
	private static final String TAG = "AndEngine";

	/**
	 * This stub logs every message; AndEngine's Debug drops messages below its configured debug
	 * level.
	 */
	public static void d(String pMessage) { Log.d(TAG, String.valueOf(pMessage)); }
	public static void d(String pMessage, Throwable pThrowable) { Log.d(TAG, String.valueOf(pMessage), pThrowable); }
	public static void i(String pMessage) { Log.i(TAG, String.valueOf(pMessage)); }
	public static void i(String pTag, String pMessage) { Log.i(pTag, String.valueOf(pMessage)); }
	public static void w(String pMessage) { Log.w(TAG, String.valueOf(pMessage)); }
	public static void w(String pTag, String pMessage) { Log.w(pTag, String.valueOf(pMessage)); }
	public static void w(Throwable pThrowable) { Log.w(TAG, pThrowable); }
	public static void e(String pMessage) { Log.e(TAG, String.valueOf(pMessage)); }
	public static void e(Throwable pThrowable) { Log.e(TAG, String.valueOf(pThrowable), pThrowable); }
	public static void e(String pMessage, Throwable pThrowable) { Log.e(TAG, String.valueOf(pMessage), pThrowable); }
}
