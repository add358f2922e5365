/*
 * Downloads a line-based key=value config over HTTP, trying the primary URL first and the backup
 * only on failure. It copies the values into static fields on HoldemServerApi, CMDManager and
 * other shared classes. getConf drives the fetch and marks success, while parseContent filters
 * lines by [package] sections and applies each setting. getMapInfo fetches a separate plain
 * key=value file under payConfiPrefix with no sections and no side effects. getDownNewVersionUrl
 * and the isEnabled methods read state left by an earlier getConf.
 */
package com.syderio.pokerking.api;

import com.syderio.casino.client.api.CMDManager;
import com.syderio.common.PKApplication;
import com.syderio.common.PKRemoteImageManager;
import com.syderio.common.StringUtils;
import com.syderio.common.math.RandomUtils;
import com.syderio.pokerking.HoldemApplication;
import com.syderio.pokerking.util.PopAdUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ConfUtil {
	public static Map<String, String> confMap;
	public final static String packetToDown = "down_";
	/**
	 * Set only by getConf after a fetch returns a positive elapsed time, and never reset to false
	 * here.
	 */
	private static boolean conf_ok = false;
	public static String confUrlA = "http://cnf.config-host.example/pokerking.pk";
	public static String confUrlB = "http://cnf.backup-host.example/pokerking.pk";
	public static String checkoutUrl = "http://pay.config-host.example/checkout/verify2";
	public static String payConfiPrefix = "http://cnf.config-host.example/";

	public static boolean checkoutUrlAuto = false;
	/**
	 * Recomputed on every parse: reset to false, then set true only if the maintenance value ends
	 * in 1.
	 */
	public static boolean maintenance = false;
	
	/**
	 * Holds the last non-blank notify value seen; a later config without the key leaves it
	 * unchanged.
	 */
	public static String notify = null;
	
	
	public static boolean isConfOk() {
		return conf_ok;
	}
	
	/**
	 * Returns the parsed map on HTTP 200 and null otherwise. Any read or parse error inside the
	 * 200 branch is swallowed and also yields null.
	 */
	public static Map<String, String> getMapInfo(String urlstr) {
		HttpURLConnection urlc = null;
		try {
			// urlstr is appended to payConfiPrefix unchanged, so it must be a path relative to
			// that prefix.
			URL url = new URL(payConfiPrefix +urlstr);

			urlc = (HttpURLConnection) url.openConnection();
			String userAgent = "Android Application:" + HoldemServerApi.getInstance().getAppVersion();
			urlc.setRequestProperty("User-Agent", userAgent);
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(60 * 1000);

			urlc.connect();

			if (urlc.getResponseCode() == 200) {
				try {
					InputStream is = urlc.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;

					while ((len = is.read(buffer)) > 0) {
						baos.write(buffer, 0, len);
					}
					baos.close();
					String content = new String(baos.toByteArray());
					Map<String, String> map =  new HashMap<String, String>();
					
					String[] list = StringUtils.split(content, "\n");

					for (String line : list) {
						line = line.trim();
						if (StringUtils.isBlank(line))
							continue;
						String[] ps = StringUtils.split(line, "=");
						// Lines that do not split into exactly two parts are skipped.
						if (ps.length != 2) {
							continue;
						}
						// Both sides are trimmed, so the line "a = b" maps a to b.
						map.put(ps[0].trim(), ps[1].trim());
					}
					
					return map;
											
				} catch (Exception e) {
				}
				
			}

			return null;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlc != null) {
				urlc.disconnect();
			}
		}
		return null;
	}
	
	/**
	 * Returns the fetch time in ms on success or a negative code; B is tried only when A returns a
	 * negative value. On success it sets conf_ok and raises lastVersionCode to
	 * availableVersionCode when lastVersionCode is lower. For example, if A returns -2 and B takes
	 * 350 ms and lists servers, the result is 350.
	 */
	public static long getConf() {
		long ret = getConfA();
		if (ret < 0)
			ret = getConfB();
		
		if (ret > 0) {
			if (HoldemServerApi.lastVersionCode < HoldemServerApi.availableVersionCode) {
				HoldemServerApi.lastVersionCode = HoldemServerApi.availableVersionCode;
			}
			
			conf_ok = true;
			// cmdServers is filled by parseContent from cmd_servers. An empty list is reported as
			// -2 even though conf_ok has already been set.
			if (CMDManager.cmdServers.size() == 0)
				ret = -2;
		}
			
		return ret;
	}
	/**
	 * Follows the same flow as getConfA against confUrlB. It returns -2 on a non-200 response, -3
	 * on URL or IO errors, and otherwise the elapsed ms.
	 */
	public static long getConfB() {
		HttpURLConnection urlc = null;
		try {
			URL url = new URL(confUrlB);

			urlc = (HttpURLConnection) url.openConnection();
			String userAgent = "Android Application:" + HoldemServerApi.getInstance().getAppVersion();
			urlc.setRequestProperty("User-Agent", userAgent);
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(60 * 1000);

			// ts is taken before connect, so the elapsed time covers connecting, the status check,
			// reading the body and parsing.
			long ts = System.currentTimeMillis();
			urlc.connect();

			if (urlc.getResponseCode() == 200) {
				try {
					InputStream is = urlc.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;

					while ((len = is.read(buffer)) > 0) {
						baos.write(buffer, 0, len);
					}
					baos.close();
					String content = new String(baos.toByteArray());
					parseContent(content);
				} catch (Exception e) {
					// A body that fails to parse is still reported as success by elapsed time, but
					// lastVersionCode becomes -1.
					HoldemServerApi.lastVersionCode = -1;
				}
				return System.currentTimeMillis() - ts;
			}

			return -2;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlc != null) {
				urlc.disconnect();
			}
		}
		return -3;
	}

	/**
	 * Returns -2 both for a non-200 response and for URL or IO errors, where getConfB uses -3 for
	 * the latter; getConf only checks the sign.
	 */
	public static long getConfA() {
		HttpURLConnection urlc = null;
		try {
			URL url = new URL(confUrlA);
			urlc = (HttpURLConnection) url.openConnection();
			String userAgent = "Android Application:" + HoldemServerApi.getInstance().getAppVersion();
			urlc.setRequestProperty("User-Agent", userAgent);
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(60 * 1000);

			long ts = System.currentTimeMillis();
			urlc.connect();
			if (urlc.getResponseCode() == 200) {
				try {
					InputStream is = urlc.getInputStream();
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int len;

					while ((len = is.read(buffer)) > 0) {
						baos.write(buffer, 0, len);
					}
					baos.close();
					String content = new String(baos.toByteArray());
					parseContent(content);
				} catch (Exception e) {
					HoldemServerApi.lastVersionCode = -1;
				}
				return System.currentTimeMillis() - ts;
			}
			return -2;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlc != null)
				urlc.disconnect();
			
		}
		return -2;
	}

	/**
	 * Builds a fresh map, publishes it as confMap, then applies known keys to shared static
	 * fields. Most fields keep their previous value when their key is absent. showSlots,
	 * fyberInit, slot_with_friends, blackjack, enShowTapjoy, showSupersonic, tapjoyThreshold and
	 * maintenance are reset on every parse instead.
	 */
	private static void parseContent(String content) {
		Map<String, String> map =  null;
		map = new HashMap<String, String>();
		
		String[] list = StringUtils.split(content, "\n");
		Map<String, String> tmpMap = map;
		// Section headers are matched against the app package, with .amazon appended when
		// HoldemServerApi.amazon is set.
		String pkg = PKApplication.app.getPackageName();
		if (HoldemServerApi.amazon) {
			pkg = pkg + ".amazon";
		}
		String secktionPkg = null;;

		for (String line : list) {
			line = line.trim();
			if (StringUtils.isBlank(line))
				continue;
			if (line.startsWith("#"))
				continue;
			// A [x] header sets the current section, and lines before any header apply to every
			// package. secktionPkg is never reset to null, so once a section starts there is no
			// way back to the shared scope. Example with package a.b: the lines x=1, [c.d], y=2,
			// [a.b], z=3 keep x and z.
			if (line.startsWith("[") && line.endsWith("]")) {
				secktionPkg = line.substring(1, line.indexOf("]")).trim();
			}

			// entries under a [package] section only apply to that package
			if (secktionPkg != null && !secktionPkg.equals(pkg))
				continue;

			String[] ps = StringUtils.split(line, "=");
			if (ps.length != 2) {
				continue;
			}
			// No trim is applied to the parts here, unlike getMapInfo. A later duplicate key
			// overwrites an earlier one.
			tmpMap.put(ps[0], ps[1]);
		}


		// confMap is replaced only after the loop, so readers see either the old map or the
		// complete new one.
		confMap = map;
		
		String lastCode = map.get("android_last");
		String avCode = map.get("android_available");
		String minPlayCountToShow = map.get("play_min");
		String minLevelToShow = map.get("level_min");
		String slotShow = map.get("slot");
		String facebookId = map.get("facebook_id");
		if(StringUtils.isNotBlank(facebookId)) {
			HoldemServerApi.FACEBOOK_API = facebookId.trim();
		}
		
		if (StringUtils.isNumeric(lastCode)) {
			HoldemServerApi.lastVersionCode = Integer.parseInt(lastCode);
		}
		if (StringUtils.isNumeric(avCode)) {
			HoldemServerApi.availableVersionCode = Integer.parseInt(avCode);
		}
		
		// This is always assigned, so a config without a slot key turns slots off.
		HoldemServerApi.showSlots =  "1".equals(slotShow);
		
		if (map.containsKey("cmd_servers")) {
			String cmds = map.get("cmd_servers");
			String[] cs = StringUtils.split(cmds, ",");
			// The list is cleared only when cmd_servers is present; without the key, servers from
			// an earlier parse remain.
			CMDManager.cmdServers.clear();
			for (String it : cs) {
				CMDManager.cmdServers.add(it.trim());
			}
		}
		if (StringUtils.isNumeric(minPlayCountToShow)) {
			HoldemServerApi.minPlayCountToShowPaypal = Integer.parseInt(minPlayCountToShow);
		}
		
		if (StringUtils.isNotBlank(minLevelToShow)) {
			try {
				HoldemServerApi.minLevelToShow = Float.parseFloat(minLevelToShow);
			} catch (Exception e) {
			}
		}
		
		if (map.containsKey("pp_show")) {
			HoldemServerApi.showPaypal = "1".equals(map.get("pp_show"));
		}
		if (map.containsKey("checkout_show")) {
			HoldemServerApi.showCheckout = "1".equals(map.get("checkout_show"));
		}
		if (map.containsKey("pp_count_enable")) {
			HoldemServerApi.enablePlayCountToShowPaypal = "1".equals(map.get("pp_count_enable"));
		}
		if (map.containsKey("mycard_show")) {
			HoldemServerApi.showMyCard = "1".equals(map.get("mycard_show"));
		}
		if (map.containsKey("rate_chps")) {
			PopAdUtil.RATE_CHPS = "1".equals(map.get("rate_chps"));
		}
		if (map.containsKey("fyber_show")) {
			HoldemServerApi.showFyber = "1".equals(map.get("fyber_show"));
		}
		if (map.containsKey("pay_url")) {
			checkoutUrl = map.get("pay_url");
		}
		if (map.containsKey("img_cahce_expire")) {
			String tm = map.get("img_cahce_expire");
			if (StringUtils.isNotBlank(tm) && StringUtils.isNumeric(tm)) {
				PKRemoteImageManager.ExpireCacheTime = Integer.parseInt(tm);
				if (PKRemoteImageManager.ExpireCacheTime < 0) {
					PKRemoteImageManager.ExpireCacheTime = 0;
				}
			}
		}
		
		// Defaults to on. When fyber_p is present it becomes a percentage roll: on if p is below 0
		// or RandomUtils.nextInt(100) falls under p, and off for a non-numeric value. Example:
		// fyber_p=30 enables it only when the draw is under 30.
		HoldemServerApi.fyberInit = true;
		if (map.containsKey("fyber_p")) {
			String fyber_p = map.get("fyber_p");
			HoldemServerApi.fyberInit = false;
			if (StringUtils.isNumeric(fyber_p)) {
				int p = Integer.parseInt(fyber_p);
				if (p < 0 || RandomUtils.nextInt(100) < p) {
					HoldemServerApi.fyberInit = true;
				}
			}
		}
		HoldemServerApi.slot_with_friends = true;
		if (map.containsKey("slot_with_friends")) {
			HoldemServerApi.slot_with_friends = "1".equals(map.get("slot_with_friends"));
		}
		
		HoldemServerApi.blackjack = true;
		if (map.containsKey("blackjack")) {
			HoldemServerApi.blackjack  = "1".equals(map.get("blackjack"));
		}
		
		// Uses the same roll as fyber_p, but appFloodInit is not reset when the key is absent.
		if (map.containsKey("flood_p")) {
			String flood_p = map.get("flood_p");
			HoldemServerApi.appFloodInit = false;
			if (StringUtils.isNumeric(flood_p)) {
				int p = Integer.parseInt(flood_p);
				if (p < 0 || RandomUtils.nextInt(100) < p) {
					HoldemServerApi.appFloodInit = true;
				}
			}
		}
		
		if (map.containsKey("supersonic_show")) {
			HoldemServerApi.showSupersonic = "1".equals(map.get("supersonic_show"));
		}
		
		HoldemServerApi.enShowTapjoy = true;
		if (map.containsKey("tapjoy_show")) {
			HoldemServerApi.enShowTapjoy = "1".equals(map.get("tapjoy_show"));
		}

		// This runs after supersonic_show is read, so showSupersonic ends false after every parse.
		HoldemServerApi.showSupersonic = false;
		
		HoldemServerApi.tapjoyThreshold = -1;
		if (map.containsKey("tj_threshold")) {
			String tj_threshold = map.get("tj_threshold");
			if (StringUtils.isNumeric(tj_threshold)) {
				 HoldemServerApi.tapjoyThreshold = Integer.parseInt(tj_threshold);
			}
		}
		
		// Without tj_init, initTapjoyOnce runs on every parse. With tj_init=0 it runs when no
		// threshold was given (still -1) or the draw is under the threshold, which is then reset
		// to -1. Any other tj_init value skips it.
		if (map.containsKey("tj_init")) {
			String tj = map.get("tj_init");
			if ("0".equals(tj)) {
				if (HoldemServerApi.tapjoyThreshold == -1 || RandomUtils.nextInt(100) < HoldemServerApi.tapjoyThreshold) {
					HoldemServerApi.tapjoyThreshold = -1;
					HoldemApplication.initTapjoyOnce();
				}
			}
		} else {
			HoldemApplication.initTapjoyOnce();
		}
		
		if (map.containsKey("ads")) {
			String ads = map.get("ads");
			if ("1".equals(ads)) {
				HoldemServerApi.showMainAds = true;
			} else {
				HoldemServerApi.showMainAds = false;
			}
		}
		if(map.containsKey("guest_pop_rate")) {
			String fyber_p = map.get("guest_pop_rate");
			if (StringUtils.isNumeric(fyber_p)) {
				int p = Integer.parseInt(fyber_p);
				HoldemServerApi.guest_pop_rate = p;
			}
		}
		if (map.containsKey("fb_permissions")) {
			String fb_permissions = map.get("fb_permissions");
			if(StringUtils.isNotBlank(fb_permissions)) {
				String[] permissions = StringUtils.split(fb_permissions,",");
				// The permission list is replaced only for a non-blank value.
				FacebookUtil.permissions = Arrays.asList(permissions);
			}
		}
		
		if (map.containsKey("notify")) {
			String notify = map.get("notify");
			notify = StringUtils.trim(notify);
			if (StringUtils.isNotBlank(notify)) {
				ConfUtil.notify = notify;
			}
		}
		
		maintenance  = false;
		if (map.containsKey("maintenance")) {
			String maintenance = map.get("maintenance");
			// Any value ending in 1 turns maintenance on, for example both 1 and 11.
			if (StringUtils.isNotBlank(maintenance) && maintenance.endsWith("1")) {
				ConfUtil.maintenance = true;
			}
		}

	}

	public static String getDownNewVersionUrl() {
		String pacPrefix = "market://details?id=";

		if (confMap == null) {
			return pacPrefix + PKApplication.app.getPackageName();
		}

		String toPackageKey = "update_url";
		String packageName =  PKApplication.app.getPackageName();
		if (confMap.containsKey(toPackageKey)) {
			packageName = confMap.get(toPackageKey);
		}
		if (StringUtils.isBlank(packageName)) {
			packageName = PKApplication.app.getPackageName();
		}

		if (!StringUtils.startsWith(packageName, "http"))
			packageName = pacPrefix + packageName;
		return packageName;
	}
	
	/**
	 * Runs only the primary fetch and prints its elapsed time or error code.
	 */
	public static void main(String[] args) {
		System.out.println(getConfA());
	}

	
	/**
	 * Both feature checks require serverVersion above 2000 as well as the flag, which parseContent
	 * resets to true on each parse unless the config disables it.
	 */
	public static boolean isEnabledSlotWithFirends() {
		return HoldemServerApi.serverVersion > 2000 && HoldemServerApi.slot_with_friends;
	}
	
	public static boolean isEnabledBlackjack() {
		return HoldemServerApi.serverVersion > 2000 && HoldemServerApi.blackjack;
	}

}
