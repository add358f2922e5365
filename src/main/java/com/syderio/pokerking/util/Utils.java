package com.syderio.pokerking.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syderio.common.PKApplication;
import com.syderio.common.PKUtils;
import com.syderio.common.PkBitmapHolder;
import com.syderio.common.PokerCard;
import com.syderio.casino.client.api.GameEvent;
import com.syderio.casino.client.api.GameListener;
import com.syderio.pokerking.GameActivity;
import com.syderio.pokerking.api.ConfUtil;
import com.syderio.pokerking.api.HoldemServerApi;
import com.syderio.pokerking.broadcasts.NotifyReceiver;
import com.syderio.pokerkingprovip.R;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * The app's helpers on top of PKUtils: message dialogs, game start, device ids, version check,
 * the avatar picker and small text helpers.
 */
public class Utils extends PKUtils {

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

	/** obfuscation key for locally stored data (slot statistics) */

	private static String udid;

	/** the game's web pages before a game server (and its api url) is known */
	private static final String DEFAULT_MOBILE_SERVER = "http://game-server.example:8181/mobile/";

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static boolean isCurContextActive() {
		// Read once, so the field changing between the two checks can't lead to a null.
		Activity a = currentActivity;
		return a != null && !a.isFinishing();
	}

	// ---------------------------------------------------------------- message dialogs

	/** A message with an OK button and, when cancel is given, a cancel button. */
	public static void showMessage(Context ctx, CharSequence content, Runnable ok, Runnable cancel) {
		showMessage(ctx, null, content, ok, cancel, null);
	}

	public static void showMessage(Context ctx, CharSequence content, Runnable ok, Runnable cancel,
			Runnable dismiss) {
		showMessage(ctx, null, content, ok, cancel, dismiss);
	}

	public static void showMessage(Context ctx, CharSequence title, CharSequence content, Runnable ok,
			Runnable cancel, Runnable dismiss) {
		// OK is always shown, even with no action; cancel only when an action is given.
		showDialog(ctx, title, content, null, getString(R.string.ok), cancel == null ? null
				: getString(R.string.cancel), ok, cancel, dismiss);
	}

	/**
	 * A button is shown when its label or its action is given; the dismiss action runs whenever
	 * the dialog closes.
	 */
	public static void showMessage(Context ctx, CharSequence title, CharSequence content, String okLabel,
			String cancelLabel, Runnable ok, Runnable cancel, Runnable dismiss) {
		showDialog(ctx, title, content, null, label(okLabel, ok, R.string.ok),
				label(cancelLabel, cancel, R.string.cancel), ok, cancel, dismiss);
	}

	/** A message about another user: his avatar beside the text. */
	public static void showUserInfoMessage(Context ctx, long uid, CharSequence content, String okLabel,
			String cancelLabel, Runnable ok, Runnable cancel) {
		showDialog(ctx, null, content, Long.valueOf(uid), label(okLabel, ok, R.string.ok),
				label(cancelLabel, cancel, R.string.cancel), ok, cancel, null);
	}

	/**
	 * A given label wins; otherwise the default text is used only when there is an action, and
	 * null means no button.
	 */
	private static String label(String label, Runnable run, int defId) {
		if (label != null)
			return label;
		return run == null ? null : getString(defId);
	}

	private static void showDialog(final Context ctx, final CharSequence title, final CharSequence content,
			final Long uid, final String okLabel, final String cancelLabel, final Runnable ok,
			final Runnable cancel, final Runnable dismiss) {
		// Dialogs are built only on the main thread; from any other thread the call reposts itself
		// with the same arguments.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					showDialog(ctx, title, content, uid, okLabel, cancelLabel, ok, cancel, dismiss);
				}
			});
			return;
		}
		Context c = ctx;
		// A non-activity context falls back to the current activity; with none, or a finishing
		// one, no dialog is shown.
		if (!(c instanceof Activity)) {
			c = currentActivity;
		}
		if (c == null || ((Activity) c).isFinishing()) {
			return;
		}
		AlertDialog.Builder b = new AlertDialog.Builder(c);
		if (title != null)
			b.setTitle(title);
		if (uid != null) {
			LinearLayout view = new LinearLayout(c);
			view.setOrientation(LinearLayout.HORIZONTAL);
			// 10dp padding and a 48dp avatar: at density 2.0 that is 20px and 96px.
			int pad = (int) (10 * c.getResources().getDisplayMetrics().density);
			view.setPadding(pad, pad, pad, pad);
			ImageView head = new ImageView(c);
			int size = (int) (48 * c.getResources().getDisplayMetrics().density);
			view.addView(head, new LinearLayout.LayoutParams(size, size));
			TextView text = new TextView(c);
			text.setPadding(pad, 0, 0, 0);
			text.setText(content);
			view.addView(text);
			head.setTag(uid);
			HoldemServerApi.getInstance().loadUserHeadImage(uid.longValue(), head);
			b.setView(view);
		} else if (content != null) {
			b.setMessage(content);
		}
		if (okLabel != null) {
			b.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (ok != null)
						ok.run();
				}
			});
		}
		if (cancelLabel != null) {
			b.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (cancel != null)
						cancel.run();
				}
			});
		}
		// Back does not close it, so it closes only through a button, and dismiss runs after that
		// button's action.
		b.setCancelable(false);
		AlertDialog dialog = b.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (dismiss != null)
					dismiss.run();
			}
		});
		dialog.show();
	}

	// ---------------------------------------------------------------- game start

	public static Class<?> getGameClass() {
		return GameActivity.class;
	}

	public static void startGame(Activity activity, Intent intent) {
		startActivity(activity, intent);
	}

	/**
	 * Joins a friend's table. When the table is on another game server, the connection moves
	 * there first (lookup, connect, session restored) and the table opens after that.
	 */
	public static void startGame(Context ctx, final String serverId, final String tableId) {
		final Activity activity = ctx instanceof Activity ? (Activity) ctx : currentActivity;
		if (activity == null)
			return;
		final HoldemServerApi api = HoldemServerApi.getInstance();
		final Runnable open = postToUI(new Runnable() {
			@Override
			public void run() {
				api.setGameBackShowTable(false);
				Intent intent = new Intent(activity, getGameClass());
				intent.putExtra("game_type", "normal");
				intent.putExtra("table_id", tableId);
				intent.putExtra("ip", api.getIp());
				intent.putExtra("port", api.getPort());
				PKApplication.app.getPokerCard().clearRef();
				startGame(activity, intent);
			}
		});
		// A null server id or the current server opens the table at once.
		if (serverId == null || serverId.equals(api.getServerId())) {
			open.run();
			return;
		}
		final Runnable fail = postToUI(new Runnable() {
			@Override
			public void run() {
				showMessage(activity, getString(R.string.cannot_connect_server), null, null);
			}
		});
		api.setChangeServer(true);
		api.chageServer(serverId, new Runnable() {
			@Override
			public void run() {
				api.checkAndConnect0(new Runnable() {
					@Override
					public void run() {
						GameListener relogin = new GameListener() {
							@Override
							public void on(GameEvent evt) {
								// Result 1 means the session is back; any other result shows the
								// connection error.
								if (evt.getResult() == 1) {
									open.run();
								} else {
									fail.run();
								}
							}
						};
						// Servers above version 2000 restore the session; older ones log in again
						// with the stored session id.
						if (HoldemServerApi.serverVersion > 2000) {
							api.retrieve(relogin);
						} else {
							api.loginSessid(api.getUserData().getSessid(), relogin);
						}
					}
				});
			}
		}, fail);
	}

	// ---------------------------------------------------------------- device

	/** A stable id of this device (the guest account's name); null when it can't be made. */
	public static synchronized String getUDID() {
		// A failure is not cached, so the next call tries again; synchronized so the id is built
		// once.
		if (udid == null) {
			try {
				udid = getPkId(PKApplication.app);
			} catch (Exception e) {
				return null;
			}
		}
		return udid;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/** The first e-mail address among the device's accounts, or null. */
	public static String getAccountEmail(Context ctx) {
		// The first account whose name passes isEmail wins; any failure gives null.
		try {
			Account[] accounts = AccountManager.get(ctx).getAccounts();
			for (Account account : accounts) {
				if (isEmail(account.name)) {
					return account.name;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	public static void hideSoftInput(Context ctx) {
		Activity activity = ctx instanceof Activity ? (Activity) ctx : currentActivity;
		if (activity == null)
			return;
		View focus = activity.getCurrentFocus();
		// Only a focused view has a window token to hide the keyboard for.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	// ---------------------------------------------------------------- version

	/** True when this build is older than the oldest version the server still accepts. */
	public static boolean isForceUpdate(Activity activity) {
		// Strictly less: a build equal to the server's minimum is still accepted.
		return getAppVersionCode(activity) < HoldemServerApi.availableVersionCode;
	}

	/**
	 * Asks the user to update when a newer version is out. When this version is no longer
	 * accepted, the only way on is the update, and closing the dialog leaves the app.
	 */
	public static void checkVersionExpired(final Activity activity) {
		final Runnable update = new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ConfUtil.getDownNewVersionUrl()));
					activity.startActivity(intent);
				} catch (Exception e) {
				}
			}
		};
		// Forced: the only button is update, and since the dialog can't be cancelled, pressing it
		// opens the download page and then finishes the activity.
		if (isForceUpdate(activity)) {
			showMessage(activity, getString(R.string.version_expired_title_must),
					getString(R.string.version_expired_content_must), getString(R.string.version_expired_btn),
					null, update, null, new Runnable() {
						@Override
						public void run() {
							activity.finish();
						}
					});
		} else if (getAppVersionCode(activity) < HoldemServerApi.lastVersionCode) {
			// Optional: nullRun gives the "later" button an action, so it is shown.
			showMessage(activity, getString(R.string.version_expired_title),
					getString(R.string.version_expired_content), getString(R.string.version_expired_btn),
					getString(R.string.version_expired_later), update, nullRun, null);
		}
	}

	/** Schedules the "come back for your bonus" notification a day from now. */
	public static void initNotify(Activity activity) {
		Intent intent = new Intent(activity, NotifyReceiver.class);
		intent.setAction(NotifyReceiver.INTENT_NOTIFY);
		intent.putExtra("title", getString(R.string.app_name));
		intent.putExtra("text", getString(R.string.back_to_get_bonus));
		intent.putExtra("packageName", activity.getPackageName());
		// The same request code and intent give the same PendingIntent each call, so
		// cancel-then-set keeps a single alarm, moved to a day after the latest call.
		PendingIntent pi = PendingIntent.getBroadcast(activity, 11, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		// RTC does not wake the device; the alarm fires once it is awake.
		am.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pi);
	}

	// ---------------------------------------------------------------- views

	/** Fills a best-hand frame with five card backs. */
	public static void fillEmptyCards(ViewGroup frame) {
		frame.removeAllViews();
		// Each card back is layx30 wide with wrapped height; the 5 margin is raw pixels.
		int w = Math.round(frame.getResources().getDimension(R.dimen.layx30));
		for (int i = 0; i < 5; i++) {
			ImageView iv = new ImageView(frame.getContext());
			PkBitmapHolder pb = PKApplication.app.getPokerCard().getCard(PokerCard.NULL);
			if (pb != null) {
				pb.requested();
				iv.setImageBitmap(pb.getBitmap());
				iv.setTag(pb);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(5, 0, 0, 0);
			frame.addView(iv, lp);
		}
	}

	/** Lets the user pick an avatar: from the gallery (26337) or the camera (26336). */
	public static void showUploadHead(final Activity activity) {
		// Item 0 is the gallery, item 1 the camera; the result handler must match codes 26337 and
		// 26336.
		String[] items = new String[] { getString(R.string.upload_photo), "Camera" };
		new AlertDialog.Builder(activity).setTitle(R.string.upload_head_image)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if (which == 0) {
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.setType("image/*");
								activity.startActivityForResult(intent, 26337);
							} else {
								Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								activity.startActivityForResult(intent, 26336);
							}
						} catch (Exception e) {
						}
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}

	// ---------------------------------------------------------------- text

	/** Leader board coins: full number below a million, "1.23M" from there on. */
	public static String formatLearBoardCoin(long coin) {
		// 999999 is shown in full, 1000000 goes to formatTableCoin.
		if (coin >= 1000000) {
			return formatTableCoin(coin);
		}
		return formatCoinAll(coin);
	}

	public static String getForgotHtml() {
		// The default server applies until an api url is known; the base must end in "/" as
		// "forgotPassword" is appended.
		String mobile = HoldemServerApi.getInstance().getApiurl() != null ? HoldemServerApi.getInstance()
				.getMobileServer() : DEFAULT_MOBILE_SERVER;
		return "<a href=\"" + mobile + "forgotPassword\">" + getString(R.string.forgot_link) + "</a>";
	}

	/** Text kept on the device, as base64. */
	public static String encode(String text) {
		// UTF-8 bytes, no line breaks: "hi" becomes "aGk=".
		return Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** The reverse of encode; null when the text holds no encoded data. */
	public static String decode(String text) {
		try {
			byte[] data = Base64.decode(text, Base64.NO_WRAP);
			// Zero decoded bytes and malformed input both give null.
			return data.length == 0 ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** SHA-1 of the text as lower-case hex. */
	public static String SHA1(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff prints negative bytes as two digits (-1 becomes "ff"), giving
				// 40 chars in all.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
