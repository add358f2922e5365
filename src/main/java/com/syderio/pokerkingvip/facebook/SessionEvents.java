/*
 * Keeps two static listener lists shared by the whole process. LoginButton's calls to the on*
 * methods fan out to every registered listener, in the order they were added.
 */
package com.syderio.pokerkingvip.facebook;

import java.util.ArrayList;

/**
 * Tells the registered listeners when a Facebook sign-in succeeds or fails and when a sign-out
 * begins and ends.
 */
public class SessionEvents {

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}

	/**
	 * Static, so a listener stays registered until it is removed explicitly; an activity that adds
	 * itself must also remove itself.
	 */
	private static ArrayList<AuthListener> mAuthListeners = new ArrayList<AuthListener>();
	private static ArrayList<LogoutListener> mLogoutListeners = new ArrayList<LogoutListener>();

	/**
	 * No duplicate check: a listener added twice is called twice, and a single remove takes away
	 * one occurrence.
	 */
	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static void removeAuthListener(AuthListener listener) {
		mAuthListeners.remove(listener);
	}

	public static void removeLogoutListener(LogoutListener listener) {
		mLogoutListeners.remove(listener);
	}

	public static void onLoginSuccess() {
		// Iterates over a copy, so a listener may add or remove listeners inside its callback
		// without a ConcurrentModificationException; such changes apply from the next event on.
		for (AuthListener l : new ArrayList<AuthListener>(mAuthListeners)) l.onAuthSucceed();
	}

	public static void onLoginError(String error) {
		for (AuthListener l : new ArrayList<AuthListener>(mAuthListeners)) l.onAuthFail(error);
	}

	public static void onLogoutBegin() {
		for (LogoutListener l : new ArrayList<LogoutListener>(mLogoutListeners)) l.onLogoutBegin();
	}

	public static void onLogoutFinish() {
		for (LogoutListener l : new ArrayList<LogoutListener>(mLogoutListeners)) l.onLogoutFinish();
	}
}
