/*
 * Keeps running slot-machine totals (lost, win, jackpot, spin) in a static JSON object, copies
 * them to shared preferences and to a file on external storage after every change, and uploads
 * them with device and network details to a statistics endpoint. initAndTestPushData runs the
 * startup sequence while the data is empty: init gathers device fields, loadData picks the newer
 * stored copy by its "ver" counter, and putDataToServer posts non-zero totals and resets them.
 * Each spin call adds to the totals and saves. A failed upload adds the sent totals back through
 * the shared callback. All state is static.
 */
package com.syderio.pokerking.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.syderio.common.CrashHandler;
import com.syderio.common.PKApplication;
import com.syderio.common.http.QAsyncStringHandler;
import com.syderio.common.http.QHttpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

public class SlotsStaticsUtil {
	 public final static String	PK_PREFERENCE	= "pkPrefrences";
	 public final static String	ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Android/data/com.syderio/" + PKApplication.app.getPackageName().replace("com.syderio.", "");
	 public final static Context CONTEXT = PKApplication.app;
	 /**
	  * The endpoint can be overridden with the pokerking.slots.stat.url system property; otherwise
	  * the built-in default is used.
	  */
	 public static final String	postUrl			= System.getProperty("pokerking.slots.stat.url", "http://192.168.11.5:8888/poker/slots/stat");
	 public static final String	SHARED_KEY = "slots_stat";
	 /**
	  * Holds the current totals and the "ver" counter; an empty object means nothing has been
	  * loaded yet, which initAndTestPushData checks.
	  */
	 private static JSONObject Data = new JSONObject();
	 private static String androidID = "";
	 private static String deviceID = "";
	 private static String macAddress = "";
	 private static String sha1MacAddress = "";
	 private static String serialID = "";
	 private static String deviceModel = "";
	 private static String deviceManufacturer = "";
	 private static String deviceType = "";
	 private static String deviceOSVersion = "";
	 private static String deviceCountryCode = "";
	 private static String deviceLanguage = "";
	 private static String appVersion = "";
	 private static String libraryVersion = "";
	 private static String deviceScreenDensityDPI = "";
	 private static String deviceScreenLayoutSize = "";
	 private static String userID = "";
	 private static String platformName = "";
	 private static String carrierName = "";
	 private static String carrierCountryCode = "";
	 private static String mobileCountryCode = "";
	 private static String mobileNetworkCode = "";
	 private static String connectionType = "";
	 /**
	  * One handler serves every upload; the request parameter map is passed as the cookie so the
	  * sent counters can be recovered on failure.
	  */
	 private static final QAsyncStringHandler dataCallback = new QAsyncStringHandler() {
			
			@Override
			public void onThrowable(Throwable throwable, Object cookie) {
				// upload failed: add the sent counters back to the local stats
				Map<String, String> params = (Map<String, String>)cookie;
				int lost = Integer.parseInt(params.get("lost"));
				int win = Integer.parseInt(params.get("win"));
				int jp = Integer.parseInt(params.get("jp"));
				// The keys are the ones written in putDataToServer; "jp" carries the jackpot
				// count, and all four are re-added in one call that also saves.
				int spin = Integer.parseInt(params.get("spin"));
				spin(lost, win, jp, spin);
			}
			
			@Override
			public void onCompleted(int statusCode, String content, Object cookie) {
				// A non-200 response is handled like a network error, with a null throwable, so
				// the counters are restored.
				if (statusCode != 200) {
					onThrowable(null, cookie);
				}
			}
		};

	 public static synchronized void initAndTestPushData() {
		 try {
			// After loadData, Data is no longer empty because saveData always adds "ver", so later
			// calls skip the whole sequence.
			if (Data.size() == 0) {
				init();
				loadData();
				putDataToServer();
			}
		} catch (Throwable e) {
			// Any failure, including in init or file I/O, is logged rather than thrown to the
			// caller.
			CrashHandler.getInstance().logException(e);
		}
	 }
	 
	 public static synchronized void loadData() {
		String prefData = CONTEXT.getSharedPreferences(SHARED_KEY, 0).getString("data", null);
		String fileData = loadDataFromFile();
		// Null means neither stored copy decoded, so the totals start at zero with ver 1.
		JSONObject result = toJson(prefData, fileData);
		if (result == null) {
			firstInitData(1);
		} else {
			Data = result;
		}
		// Saving bumps ver and writes both stores so they agree again.
		saveData();
	 }
	 
	 public static synchronized void saveData() {
		 if (!Data.containsKey("ver")) {
			 Data.put("ver", 1);
		 }
		 // Every save increments ver, e.g. a loaded ver of 7 is stored as 8, which lets toJson
		 // pick the most recent of the two stores.
		 Data.put("ver", Data.getIntValue("ver") + 1);
		 String encodeData = Utils.encode(Data.toJSONString());
		 // commit writes synchronously before the file copy is written.
		 CONTEXT.getSharedPreferences(SHARED_KEY, 0).edit().putString("data", Utils.encode(Data.toJSONString())).commit();
		 saveDataToFile(encodeData);
	 }
	 
	 /**
	  * Decodes both stored strings and returns the one with the larger ver; the preference copy
	  * wins ties because the file copy must be strictly greater. Example: pref ver 5 and file ver
	  * 5 gives the pref copy; no pref and file ver 3 gives the file copy.
	  */
	 private static JSONObject toJson(String prefData, String fileData) {
		 JSONObject result = null;
		 int maxVer = 0;
		 if (prefData != null) {
			 String text = Utils.decode(prefData);
			 if (text != null) {
				 JSONObject prefJson = JSONObject.parseObject(text);
				 int prefVer = getVer(prefJson);
				 if (prefVer > maxVer) {
					 result = prefJson;
					 maxVer = prefVer;
				 }
			 }
		 }
		 if (fileData != null) {
			 String text = Utils.decode(fileData);
			 if (text != null) {
				 JSONObject fileJson = JSONObject.parseObject(text);
				 int fileVer = getVer(fileJson);
				 if (fileVer > maxVer) {
					 result = fileJson;
				 }
			 }
		 }
		 return result;
	 }
	 
	 private static int getVer(JSONObject object) {
		 // A missing ver counts as 1.
		 return object.containsKey("ver") ? object.getIntValue("ver") : 1;
	 }
	 
	 public static String loadDataFromFile() {
		 try {
			 File file = new File(ROOT_PATH + "/slots.gg");
			 if (file.exists()) {
				 FileInputStream inStreame = new FileInputStream(file);
				 // available() is taken as the file length and the content is read with one read
				 // call; any I/O error returns null, the same as a missing file.
				 int count = inStreame.available();
				 byte[] data = new byte[count];
				 inStreame.read(data);
				 inStreame.close();
				 // Decoded with the platform default charset, matching getBytes in saveDataToFile.
				 return new String(data);
			 }
		} catch (Throwable e) {
			//do nothing
		}
		return null;
	 }
	 
	 /**
	  * Replaces Data with zeroed counters and the given ver; it does not save, so callers follow
	  * it with saveData.
	  */
	 public static void firstInitData(int ver) {
		 Data = new JSONObject();
		 Data.put("lost", 0);
		 Data.put("win", 0);
		 Data.put("jackpot", 0);
		 Data.put("spin", 0);
		 Data.put("ver", ver);
	 }
	 
	 public static synchronized void putDataToServer() {
		 // Uploads only when lost, win or jackpot is non-zero; a spin count alone does not trigger
		 // a post.
		 if (Data != null && (Data.getIntValue("lost") != 0 || Data.getIntValue("win") != 0 
				 || Data.getIntValue("jackpot") != 0)) {
			 Map<String, String> params = QHttpUtil.query2Map(getParamsWithoutAppID());
			 params.put("lost", Data.getIntValue("lost") + "");
			 params.put("win", Data.getIntValue("win") + "");
			 params.put("jp", Data.getIntValue("jackpot") + "");
			 params.put("spin", Data.getIntValue("spin") + "");
			 // The params map doubles as the cookie so dataCallback can restore these exact values
			 // if the post fails.
			 QHttpUtil.getAsycHttpClient().httpPost(postUrl, params, dataCallback, params, 1);
			 // Counters reset as soon as the post is queued, keeping ver so saveData moves it
			 // forward; a failed upload adds them back.
			 firstInitData(getVer(Data));
			 saveData();
		 }
	 }
	 
	 /**
	  * Builds a query string from the device fields gathered by init; optional fields are added
	  * only when non-empty.
	  */
	 private static String getParamsWithoutAppID() {
			String urlParams = "";
			urlParams += "android_id=" + androidID + "&";
			urlParams += "udid=" + Uri.encode(deviceID) + "&";
			// The raw MAC only gates the field; its hash is the value sent.
			if (macAddress != null && macAddress.length() > 0) {
				urlParams += "sha1_mac_address=" + Uri.encode(sha1MacAddress) +"&";
			}
			if (serialID != null && serialID.length() > 0) {
				urlParams += "serial_id=" + Uri.encode(serialID) + "&";
			}
			urlParams += "device_name=" + Uri.encode(deviceModel) + "&";
			urlParams += "device_manufacturer=" + Uri.encode(deviceManufacturer) + "&";
			urlParams += "device_type=" + Uri.encode(deviceType) + "&";
			urlParams += "os_version=" + Uri.encode(deviceOSVersion) + "&";
			urlParams += "country_code=" + Uri.encode(deviceCountryCode) + "&";
			urlParams += "language_code=" + Uri.encode(deviceLanguage) + "&";
			urlParams += "app_version=" + Uri.encode(appVersion) + "&";
			urlParams += "library_version=" + Uri.encode(libraryVersion) + "&";
			
			urlParams += "platform=" + Uri.encode(platformName) + "&";
		
			if (carrierName.length() > 0) {
				urlParams += "&";
				urlParams += "carrier_name=" + Uri.encode(carrierName);
				}
			if (carrierCountryCode.length() > 0) {
				urlParams += "&";
				urlParams += "carrier_country_code=" + Uri.encode(carrierCountryCode);
				}
			if (mobileCountryCode.length() > 0) {
				urlParams += "&";
				urlParams += "mobile_country_code=" + Uri.encode(mobileCountryCode);
				}
			if (mobileNetworkCode.length() > 0) {
				urlParams += "&";
				urlParams += "mobile_network_code=" + Uri.encode(mobileNetworkCode);
				}
			if (deviceScreenDensityDPI.length() > 0 && deviceScreenLayoutSize.length() > 0) {
				urlParams += "&";
				urlParams += "screen_density=" + Uri.encode(deviceScreenDensityDPI) + "&";
				urlParams += "screen_layout_size=" + Uri.encode(deviceScreenLayoutSize);
			}
			// Re-read on every call, since the network can change between uploads.
			connectionType = getConnectionType();
			if (connectionType.length() > 0) {
				urlParams += "&";
				urlParams += "connection_type=" + Uri.encode(connectionType);
			}
			return urlParams;
		}
	 
	 /**
	  * 获取设备信息
	  */
	 public static void init()
	 {
		PackageManager pm = CONTEXT.getPackageManager();
		try
		{
			androidID = android.provider.Settings.Secure.getString(CONTEXT.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			PackageInfo pi = pm.getPackageInfo(CONTEXT.getPackageName(), 0);
			appVersion = pi.versionName;

			deviceType = "android";
			platformName = "android";
			
			deviceModel = Build.MODEL;
			deviceManufacturer = Build.MANUFACTURER;
			deviceOSVersion = Build.VERSION.RELEASE;

			deviceCountryCode = java.util.Locale.getDefault().getCountry();
			deviceLanguage = java.util.Locale.getDefault().getLanguage();

			SharedPreferences settings=CONTEXT.getSharedPreferences(PK_PREFERENCE, 0);

			try {				
				TelephonyManager tm= (TelephonyManager)CONTEXT.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null)
				{
					deviceID = tm.getDeviceId();
					carrierName = tm.getNetworkOperatorName();
					carrierCountryCode = tm.getNetworkCountryIso();
					// The network operator string is the MCC (3 digits) followed by the MNC (2 or
					// 3 digits), e.g. a 5-character value splits into 3 + 2.
					if ( tm.getNetworkOperator() != null &&( tm.getNetworkOperator().length()==5  ||  tm.getNetworkOperator().length()==6) ) {
						mobileCountryCode = tm.getNetworkOperator().substring(0, 3);
						mobileNetworkCode = tm.getNetworkOperator().substring(3);
					}
				}
				// An ID that is null, empty, all zeros or "0" is treated as unusable.
				boolean emulatorDevice = false;
				if (deviceID == null)
				{
					emulatorDevice = true;
				}
				else if ((deviceID.length() == 0) || deviceID.equals("000000000000000") || deviceID.equals("0")) 
					emulatorDevice = true;
				else
					deviceID = deviceID.toLowerCase();

				// From SDK 9 the hardware serial is read and replaces the telephony ID when that
				// was rejected; "unknown" is also rejected here.
				if (Integer.parseInt(Build.VERSION.SDK) >= 9) 
				{
					serialID = getSerial();
					if (emulatorDevice)
					{
						deviceID = serialID;
					}
					if (deviceID == null)
					{
						emulatorDevice = true;
					}
					else if ((deviceID.length() == 0) || deviceID.equals("000000000000000") || deviceID.equals("0")	|| deviceID.equals("unknown")) 
						emulatorDevice = true;
					else {
						deviceID = deviceID.toLowerCase();
						emulatorDevice = false;
					}
				}

				// When no usable ID is found, a random one is made once and kept in preferences,
				// so later launches reuse the same value.
				if (emulatorDevice)
				{
					//If it's emulator, we'll generate an deviceID for it
					StringBuffer buff = new StringBuffer();
					buff.append("EMULATOR");
					String emulatorDeviceId = settings.getString("emulatorDeviceId",null);
					if(emulatorDeviceId == null || emulatorDeviceId.equals("")){
						String constantChars = "1234567890abcdefghijklmnopqrstuvw";
						for(int i = 0; i < 32; i++){
							int beginIndex = (int)(Math.random() * 100);
							// A random value from 0 to 99, taken mod 30, picks from the first 30
							// characters only, e.g. 73 gives index 13, which is 'd'.
							int endIndex = beginIndex%30;
							buff.append(constantChars.charAt(endIndex));
						}
						// The result is "emulator" followed by 32 characters, after lowercasing.
						emulatorDeviceId = (buff.toString()).toLowerCase();
						SharedPreferences.Editor editor = settings.edit();
						editor.putString("emulatorDeviceId", emulatorDeviceId);
						editor.commit();
					}
					deviceID = emulatorDeviceId;		
				}
			} catch (Exception ex) {
				// Any telephony or serial error leaves deviceID null.
				deviceID = null;
			}
			
			// userID takes deviceID only while it is still empty, so the first value found is kept
			// for the process.
			if (userID.length() == 0) 
				userID = deviceID;
			
			
		}
		catch (Exception ex)
		{
			// A failure before this point, such as the package lookup, also skips the screen and
			// Wi-Fi details.
			return;
		}
		
		try
		{
			if (Integer.parseInt(Build.VERSION.SDK) > 3)
			{
				DisplayMetricsUtil dmu = new DisplayMetricsUtil(CONTEXT);
				deviceScreenDensityDPI = "" + dmu.getScreenDensityDPI();
				deviceScreenLayoutSize = "" + dmu.getScreenLayoutSize();
			}
		}
		catch (Exception ex)
		{
		}
		

		try
		{			
			WifiManager wifiMan = (WifiManager) CONTEXT.getSystemService(Context.WIFI_SERVICE);
			if (wifiMan != null)
			{			
		        WifiInfo wifiInfo = 
		        	wifiMan.getConnectionInfo();    
		        if (wifiInfo != null)
		        {  
		        	macAddress = wifiInfo.getMacAddress();
					if (macAddress != null && macAddress.length() > 0)
					{
						macAddress = macAddress.toUpperCase();
						// The MAC is upper-cased before hashing, so the hash does not depend on
						// how the system cases it.
						sha1MacAddress = Utils.SHA1(macAddress);
					}
		        }            	   
			}            
		}
		catch (Exception ex)
		{
		}			
	 }
	 
	 /**
	  * Returns null if the field cannot be read.
	  */
	 public static String getSerial()
	 {
		 String serial = null;
		 try
		 {
			 // reads android.os.Build.SERIAL via reflection
			 Class Build_class = null;
			 Field SERIAL_field = null;
				
			 Build_class = Class.forName("android.os.Build");
			 SERIAL_field = Build_class.getDeclaredField("SERIAL");
			  
			 if (!SERIAL_field.isAccessible()) 
				 SERIAL_field.setAccessible(true);

			 // SERIAL is static, so the object passed to get is ignored.
			 serial = SERIAL_field.get(Build.class).toString();
			} catch (Exception e){
				
			}
		 return serial;
	 }
	 
	 
	 /**
	  * 获取 connectionType
	  */
	 public static String getConnectionType()
	 {
		// Stays empty when there is no active network or the lookup fails, and
		// getParamsWithoutAppID then omits the parameter.
		String connectionType = "";
		try
		{			
			ConnectivityManager mgr = (ConnectivityManager) CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE);
			if ((mgr != null) && (mgr.getActiveNetworkInfo() != null))
			{
				int nType =  mgr.getActiveNetworkInfo().getType();
				// Only Wi-Fi and WiMAX report "wifi"; every other type, including Ethernet and
				// Bluetooth, reports "mobile".
				switch (nType)
				{
				case ConnectivityManager.TYPE_WIFI:
				case ConnectivityManager.TYPE_WIMAX:
					connectionType = "wifi";
					break;
				case ConnectivityManager.TYPE_MOBILE:
				case ConnectivityManager.TYPE_DUMMY:
				case ConnectivityManager.TYPE_ETHERNET:
				case ConnectivityManager.TYPE_MOBILE_DUN:
				case ConnectivityManager.TYPE_MOBILE_HIPRI:
				case ConnectivityManager.TYPE_MOBILE_MMS:
				case ConnectivityManager.TYPE_MOBILE_SUPL:
				case ConnectivityManager.TYPE_BLUETOOTH:
					connectionType = "mobile";
					break;
				default:
					connectionType = "mobile";
				}
			}
		}
		catch (Exception ex)
		{
		}			
		
		return connectionType;
	 }
	 
	 
	 public synchronized static void spin(int bet, int lines, int win, boolean jp) {
		 int lost = 0, endWin = 0;
		 int actBet = bet * lines;
		 // When the win equals the stake, both changes are zero, but the spin is still counted.
		 if (actBet > win) {
			 lost = actBet - win;
		 } else {
			 endWin = win - actBet;
		 }
		 spin(lost, endWin, jp ? 1 : 0, 1);
	 }
	 
	 /**
	  * Adds the changes to the totals and saves both stores at once; dataCallback also uses it to
	  * return failed uploads.
	  */
	 public synchronized static void spin(int lost, int win, int jp, int spin) {
		 Data.put("lost", Data.getIntValue("lost") + lost);
		 Data.put("win", Data.getIntValue("win") + win);
		 Data.put("jackpot", Data.getIntValue("jackpot") + jp);
		 Data.put("spin", Data.getIntValue("spin") + spin);
		 saveData();
	 }
	 
	 /**
	  * Overwrites the file with the encoded text. If the parent folder cannot be created nothing
	  * is written, and errors are ignored, so the preference copy may be the only one.
	  */
	 public static void saveDataToFile(String str) {
		try {
			File file = new File(ROOT_PATH + "/slots.gg"); 
			     File dir = file.getParentFile(); //得到文件夹   
			     if (!dir.exists()) {  
			    	 boolean mkdirs = dir.mkdirs();  
			    	 if (!mkdirs) {
				    	 return;
				     }  
			     }  
			     OutputStream out = new java.io.FileOutputStream(file); 
			     out.write(str.getBytes());
				 out.flush();
				 out.close();
		} catch (Throwable e) {
			//do nothing
		}
	}
	 
}
