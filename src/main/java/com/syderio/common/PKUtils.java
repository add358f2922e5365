/*
 * Static helpers used across the app: coin formatting, switching activities, posting work through
 * PKApplication's handler, identifying the device and app, and fullscreen setup. getImei tries the
 * telephony device ID first, then the Build serial, then a random ID stored in shared preferences.
 * It falls back to advertisingId only when something throws. advertisingId and optOutEnabled keep
 * their defaults until the background thread started by getAdvertisingId has finished.
 */
package com.syderio.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.UUID;

public class PKUtils {

	public static final String TAG = "PKUtils";

	public static String advertisingId;

	public static boolean optOutEnabled;

	/**
	 * Shows at most two fraction digits in the default locale, so 1500 gives "1.5K" and 2345678
	 * gives "2.35M". The million branch needs strictly more than 1000000, so exactly 1000000 shows
	 * as "1,000K". Values under 1000, negatives included, are printed in full.
	 */
	public static String formatCoin(final long coin) {
		String coinDes = "";
		if (coin >= 1000) {
			NumberFormat formater = NumberFormat.getNumberInstance();
			formater.setMaximumFractionDigits(2);
			if (coin > 1000000) { // MILLION
				coinDes = formater.format(coin / 1000000.0) + "M";
			} else {
				coinDes = formater.format(coin / (double) 1000) + "K";
			}
		} else {
			coinDes = NumberFormat.getNumberInstance().format(coin);
		}
		return coinDes;
	}

	/**
	 * Same as formatCoin except that the million branch includes 1000000, which becomes "1M" here.
	 */
	public static String formatTableCoin(final long coin) {
		String coinDes = "";
		if (coin >= 1000) {
			NumberFormat formater = NumberFormat.getNumberInstance();
			formater.setMaximumFractionDigits(2);

			if (coin >= 1000000) { // MILLION
				coinDes = formater.format(coin / 1000000.0) + "M";
			} else {
				coinDes = formater.format(coin / (double) 1000) + "K";
			}
		} else {
			coinDes = NumberFormat.getNumberInstance().format(coin);
		}
		return coinDes;
	}

	/**
	 * Prints the full amount with the locale's grouping, e.g. "1,234,567" in an English locale.
	 */
	public static String formatCoinAll(final long coin) {
		NumberFormat formater = NumberFormat.getNumberInstance();
		return formater.format(coin);
	}

	public static volatile Activity currentActivity;


	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target and drops the activities
	 * above it. The caller is then finished so it does not stay behind the new activity.
	 */
	public static void startActivity(final Activity activity, final Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	public static void startActivity(final Activity activity, Intent intent) {
		// setFlags replaces, rather than adds to, any flags the caller already put on the intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}

	public static final Runnable nullRun = new Runnable() {

		@Override
		public void run() {
		}
	};

	/**
	 * Returns the handler's post result, which is false when the task could not be queued.
	 */
	public static final boolean post(Runnable r) {
		return PKApplication.app.getHandler().post(r);
	}

	/**
	 * Wraps the task so that running the returned Runnable posts it to the
	 * application handler.
	 */
	public static final Runnable postToUI(final Runnable r) {
		return new Runnable() {

			@Override
			public void run() {
				PKUtils.post(r);
			}
		};
	}

	public static String getString(int id) {
		return PKApplication.app.getResources().getString(id);
	}

	public static String getString(int id, Object... format) {
		return PKApplication.app.getResources().getString(id, format);
	}

	/**
	 * Returns true on any thread that has a Looper, background HandlerThreads included, so this
	 * differs from the main-looper comparison in runInUIThread.
	 */
	public static boolean isUIThread() {
		return Looper.myLooper() != null;
	}

	/**
	 * This runs the task inline only on the main thread. Any other thread, including a background
	 * HandlerThread, posts it to the application handler.
	 */
	public static void runInUIThread(Runnable func) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			func.run();
		} else {
			post(func);
		}
	}

	/**
	 * Any exception from dismiss is swallowed, including the one raised when dl is null.
	 */
	public static void safeDismiss(Dialog dl) {
		try {
			dl.dismiss();
		} catch (Exception e) {

		}
	}


	private static final String PK_PREFERENCE = "pkPrefrences";
	private static final String PREF_EMULATOR_DEVICE_ID = "emulatorDeviceId";

	/**
	 * Return pseudo unique device ID
	 *
	 * @param context
	 * @return imei, or serial if version >= 2.3, or a stored random ID
	 */
	public static String getImei(Context context) {
		String deviceID = null;
		SharedPreferences settings = context.getSharedPreferences(
				PK_PREFERENCE, 0);
		boolean invalidDeviceID = false;
		try {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null)
					deviceID = tm.getDeviceId();
			} catch (SecurityException e) {
				// ignore
			}

			// check if we got device id
			if (deviceID == null) {
				invalidDeviceID = true;
			} else if (deviceID.length() == 0
					|| deviceID.equals("000000000000000")
					|| deviceID.equals("0")) {
				invalidDeviceID = true;
			} else {
				deviceID = deviceID.toLowerCase();
			}

			// try to get serial if no imei
			if (invalidDeviceID
					&& (Integer.parseInt(Build.VERSION.SDK) >= 9)) {
				// Build.SERIAL exists from API 9. The serial goes through the same placeholder
				// checks plus "unknown".
				deviceID = getSerial();

				// check if we got serial
				if (deviceID == null) {
					invalidDeviceID = true;
				} else if (deviceID.length() == 0
						|| deviceID.equals("000000000000000")
						|| deviceID.equals("0") || deviceID.equals("unknown")) {
					invalidDeviceID = true;
				} else {
					deviceID = deviceID.toLowerCase();
					invalidDeviceID = false;
				}
			}
			if (invalidDeviceID) {
				// The made-up ID is "EMULATOR" plus 32 random characters, lowercased, so it is 40
				// characters long and starts with "emulator". It is saved on first use and reused
				// afterwards, so it stays the same across launches.
				StringBuffer buff = new StringBuffer();
				buff.append("EMULATOR");
				// Let's try to make device id constant between runs
				String emulatorDeviceID = settings.getString(
						PREF_EMULATOR_DEVICE_ID, null);
				if (emulatorDeviceID == null
						|| emulatorDeviceID.equals("")) {
					// make up 32 chars length device id
					String constantChars = "1234567890abcdefghijklmnopqrstuvw";
					for (int i = 0; i < 32; i++) {
						int randomChar = (int) (Math.random() * 100);
						// Math.random()*100 truncates to 0..99 and the modulo maps that to 0..29,
						// so only the first 30 characters of constantChars can be picked.
						randomChar = randomChar % 30;
						buff.append(constantChars.charAt(randomChar));
					}
					deviceID = buff.toString().toLowerCase();
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(PREF_EMULATOR_DEVICE_ID, deviceID);
					editor.commit();
				} else {
					deviceID = emulatorDeviceID;
				}
			}
		} catch (Exception e) {
			CrashHandler.getInstance().logException(e);
			// On any exception, such as an unparsable SDK string or a preferences error, the
			// advertising ID is used instead. It is null until getAdvertisingId's thread
			// completes.
			deviceID = advertisingId;
		}
		// Callers never receive null; an unavailable ID becomes the empty string.
		if (deviceID == null) deviceID = "";
		return deviceID;
	}

	/**
	 * OS >= 2.3 has serial ID. Use it if no IMEI is available e.g. WiFi only
	 * devices
	 *
	 * @return Serial or null if error or if method is not supported
	 */
	public static String getSerial() {
		String s = null;
		try {
			// Reads Build.SERIAL by reflection; a missing field or any access failure leaves s
			// null.
			Field f = Build.class.getField("SERIAL");
			f.setAccessible(true);
			s = (String) f.get(Build.class);
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
	 * IPv6. Returns null when there is none or the interface list cannot be read.
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = (NetworkInterface) en.nextElement();
				for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = (InetAddress) enumIpAddr
							.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("PKutils", ex.toString());
		}
		return null;
	}

	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty versionName becomes "Unkown version", while a failed lookup leaves
			// the empty string.
			if (versionName == null || versionName.length() <= 0) {
				versionName = "Unkown version";
			}
		} catch (Exception e) {
		}

		return versionName;
	}

	public static int getAppVersionCode(Context context) {
		int versionCode = 2005;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
		}

		return versionCode;
	}

	public static String getPkId(Context context) {
		String pkId = "";
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Concatenating with "" turns a null value into the text "null", so each part still yields
		// a hash code.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The Android ID hash becomes the high 64 bits. The device ID hash shifted left 32 bits,
		// ORed with the SIM serial hash, becomes the low 64 bits, so the same three inputs always
		// give the same UUID string.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		pkId = deviceUuid.toString();
		return pkId;
	}

	public static void getAdvertisingId(final Context context) {

		// getAdvertisingIdInfo blocks and may not be called on the main thread, hence the separate
		// thread. Any failure leaves both fields unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AdvertisingIdClient.AdInfo adInfo = AdvertisingIdClient
							.getAdvertisingIdInfo(context);
					advertisingId = adInfo.getId();
					optOutEnabled = adInfo.isLimitAdTrackingEnabled();
					Log.i("ABC", "advertisingId" + advertisingId);
					Log.i("ABC", "optOutEnabled" + optOutEnabled);
				} catch (Exception e) {
				}
			}
		}).start();
	}

	@SuppressLint("NewApi")
	public static boolean isImmersiveAvailable() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	@SuppressLint("NewApi")
	public static void setFullscreen(Activity activity) {
		// Above API 10, system UI flags are set on the decor view; from API 19 the sticky
		// immersive set also hides the navigation bar and re-hides bars after a swipe. Older
		// devices use the window's FLAG_FULLSCREEN instead.
		if (Build.VERSION.SDK_INT > 10) {
			int flags = 0;
			if (isImmersiveAvailable()) {
				flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			} else {
				flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			}
			activity.getWindow().getDecorView().setSystemUiVisibility(flags);
		} else {
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

}
