/*
 * Installs PokerCardMngImpl as the shared card loader when the process starts.
 */
package com.syderio.test;

import android.app.Application;

public class PkTestApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		PokerCardMng.stetInstance(new PokerCardMngImpl());
	}
}
