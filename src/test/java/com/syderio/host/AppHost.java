package com.syderio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syderio.pokerking.LoginActivity;
import com.syderio.pokerking.MainMenuActivity;
import com.syderio.pokerking.SignInActivity;
import com.syderio.pokerkingprovip.R;
import com.syderio.stubserver.Accounts;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of running the app under Robolectric, and no more: it idles the main looper in step with real
 * time while the app works, starts each activity the app asks for, finishes those that finish (handing a result to
 * the activity they return to), and prints each screen it reaches (activity and visible texts) and writes a PNG
 * of it under target/screens/.
 */
public class AppHost {
	private static final File SCREENS = new File("target/screens");
	private static final long STEP_MS = 10;

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private String lastScreen = "";
	private int shots;

	/** Starts the launcher activity that the manifest names. */
	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return top();
	}

	/** Starts the given activity, for a line that no launcher leads to. */
	public Activity launch(Class<? extends Activity> cls) {
		start(new Intent(RuntimeEnvironment.getApplication(), cls));
		return top();
	}

	/** Recreates the top activity, as the platform does after a configuration change. */
	public Activity recreate() {
		stack.get(stack.size() - 1).recreate();
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the app for the given time. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	/** Runs the app until the top activity is of the given class; fails after the timeout. */
	public <T extends Activity> T waitFor(Class<T> cls, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!cls.isInstance(top())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + cls.getSimpleName() + " within " + timeoutMs + " ms; at " + screen());
			}
			step();
		}
		return cls.cast(top());
	}

	/** Runs the app until the screen (activity or dialog) shows the text; fails after the timeout. */
	public void waitForText(String text, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (!screen().contains(text)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no \"" + text + "\" within " + timeoutMs + " ms; at " + screen());
			}
			step();
		}
	}

	/** Runs the app until the condition holds; fails after 20 s. */
	public void waitUntil(BooleanSupplier ok, String what) {
		long end = System.currentTimeMillis() + 20000;
		while (!ok.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no " + what + " at " + screen());
			}
			step();
		}
	}

	/** A field of the object, declared in its class or a superclass, read by reflection. */
	public static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look further up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** From the login screen, signs in with e-mail and password as a player does. */
	public void signIn(String email, String password) {
		waitFor(LoginActivity.class, 20000);
		click(R.id.lg_signin_btn);
		waitFor(SignInActivity.class, 20000);
		type(R.id.et_email, email);
		type(R.id.et_pwd, password);
		click(R.id.lg_signin_btn);
	}

	/** Signs in as the account from the login screen and waits for the lobby showing its name. */
	public MainMenuActivity signInToLobby(Accounts.User u) {
		signIn(u.email, u.password);
		MainMenuActivity lobby = waitFor(MainMenuActivity.class, 20000);
		waitForText(u.name, 20000);
		return lobby;
	}

	/** Plays as guest from the login screen, as a player taps it, and waits for the lobby. */
	public MainMenuActivity playAsGuest() {
		waitFor(LoginActivity.class, 20000);
		click(R.id.lg_guest_btn);
		return waitFor(MainMenuActivity.class, 20000);
	}

	/** Runs the game until its engine shows a scene of the class; fails after 20 s. */
	public <T> T sceneOf(BaseGameActivity a, Class<T> cls) {
		waitUntil(() -> cls.isInstance(a.getEngine().getScene()), cls.getSimpleName());
		return cls.cast(a.getEngine().getScene());
	}

	/** Touches the entity's centre (down, then up) through the game's engine. */
	public void tap(BaseGameActivity a, IEntity e) {
		float[] p = e.getSceneCenterCoordinates();
		a.getEngine().onTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_DOWN, 0, null));
		a.getEngine().onTouchEvent(TouchEvent.obtain(p[0], p[1], TouchEvent.ACTION_UP, 0, null));
		run(100);
	}

	/** The platform's part: the activity's first SurfaceView gets its surface, as a device gives it once shown. */
	public static void surfaceUp(Activity a) {
		android.view.SurfaceView sv = first(a.getWindow().getDecorView(), android.view.SurfaceView.class);
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(sv).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback cb : new ArrayList<android.view.SurfaceHolder.Callback>(h.getCallbacks())) {
			cb.surfaceCreated(h);
			cb.surfaceChanged(h, 0, sv.getWidth(), sv.getHeight());
		}
	}

	/** The first entity of the class in the engine's tree that the test accepts, depth first, or null. */
	public static <T> T first(IEntity e, Class<T> cls, java.util.function.Predicate<T> ok) {
		if (cls.isInstance(e) && ok.test(cls.cast(e))) {
			return cls.cast(e);
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			T t = first(e.getChildByIndex(i), cls, ok);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** The first view of the class in the tree, depth first, or null. */
	public static <T extends View> T first(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = first(((ViewGroup) v).getChildAt(i), cls);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Another client's plain line to the game socket: sends one command as the client frames it, reads up to its reply. */
	public static void send(java.net.Socket line, String command) throws java.io.IOException {
		int xid = ++lineXid;
		byte[] c = (command + " -x" + xid).getBytes(java.nio.charset.StandardCharsets.UTF_8);
		java.io.DataOutputStream out = new java.io.DataOutputStream(line.getOutputStream());
		out.writeInt(1 + 4 + 4 + 4 + c.length);
		out.writeByte(0x24);
		out.writeInt(80);
		out.writeInt(0);
		out.writeInt(c.length);
		out.write(c);
		out.flush();
		java.io.DataInputStream in = new java.io.DataInputStream(line.getInputStream());
		while (true) {
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			if (java.nio.ByteBuffer.wrap(frame, 5, 4).getInt() == xid) {
				return;
			}
		}
	}

	private static int lineXid;

	public void click(int id) {
		View v = find(id);
		if (!v.performClick()) {
			throw new AssertionError("view " + id + " took no click");
		}
	}

	public void type(int id, String text) {
		((TextView) find(id)).setText(text);
	}

	public View find(int id) {
		Dialog d = dialog();
		View v = d == null ? null : d.findViewById(id);
		if (v == null) {
			v = top().findViewById(id);
		}
		if (v == null) {
			throw new AssertionError("no view " + id + " at " + screen());
		}
		return v;
	}

	/** The dialog that shows on top, if any. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}

	/** The top activity's name and the visible texts of it and of the dialog over it. */
	public String screen() {
		Activity a = top();
		StringBuilder sb = new StringBuilder(a == null ? "(none)" : a.getClass().getSimpleName()).append(':');
		if (a != null) {
			texts(a.getWindow().getDecorView(), sb);
		}
		Dialog d = dialog();
		if (d != null && d.getWindow() != null) {
			sb.append(" | dialog:");
			texts(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.toString().trim().length() > 0) {
				sb.append(" [").append(t.toString().trim()).append(']');
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}

	private void step() {
		try {
			Thread.sleep(STEP_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			start(next);
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				finish(i);
			}
		}
		show();
	}

	private void start(Intent intent) {
		if (intent.getComponent() == null) {
			return; // an intent for another app (mail, browser): nothing here opens it
		}
		String name = intent.getComponent().getClassName();
		int flags = intent.getFlags();
		for (int i = stack.size() - 1; i >= 0; i--) {
			boolean same = stack.get(i).get().getClass().getName().equals(name);
			if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 || ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && same)) {
				while (stack.size() > i) {
					finish(stack.size() - 1);
				}
				if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) == 0) {
					break;
				}
			}
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		try {
			Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private void finish(int i) {
		ActivityController<? extends Activity> c = stack.remove(i);
		c.pause().stop().destroy();
		if (i == stack.size() && !stack.isEmpty()) {
			ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
			below.restart().start();
			deliverResult(c.get(), below.get());
			below.resume();
		}
	}

	/**
	 * The platform's part: an activity started for a result hands its result, before that one resumes, to the activity
	 * it returns to; in an ActivityGroup to the child shown (Robolectric drops the child's id the platform routes by).
	 */
	private static void deliverResult(Activity done, Activity caller) {
		Object instrumentation = Shadow.extract(((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation());
		Map<Intent.FilterComparison, Object> codes = ReflectionHelpers.getField(instrumentation, "intentRequestCodeMap");
		Object code = codes.get(new Intent.FilterComparison(done.getIntent()));
		if (code != null && (Integer) ReflectionHelpers.getField(code, "requestCode") >= 0) {
			Activity child = caller instanceof ActivityGroup ? ((ActivityGroup) caller).getLocalActivityManager().getCurrentActivity() : null;
			shadowOf(child != null ? child : caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		}
	}

	private void show() {
		String s = screen();
		if (s.equals(lastScreen)) {
			return;
		}
		lastScreen = s;
		System.out.println("== " + s);
		Activity a = top();
		if (a == null) {
			return;
		}
		View root = a.getWindow().getDecorView();
		if (root.getWidth() <= 0 || root.getHeight() <= 0) {
			return;
		}
		try {
			Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(b));
			SCREENS.mkdirs();
			File f = new File(SCREENS, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
			FileOutputStream out = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			System.out.println("   (no picture: " + e + ")");
		}
	}
}
