package com.syderio.host;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.syderio.stubserver.StubServers;

/**
 * The README's start command runs this: the server stand-ins on 127.0.0.1, then the app from its manifest (the
 * Application, then the launcher activity) for start.seconds seconds (default 30), printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
	private static StubServers servers;

	@BeforeClass
	public static void startServers() throws Exception {
		// Started once for the class, before the app, so its first requests find the servers up.
		servers = new StubServers().start();
	}

	@AfterClass
	public static void stopServers() {
		servers.stop();
	}

	@Test
	public void start() {
		AppHost host = new AppHost();
		host.launch();
		// start.seconds is a system property. Long.getLong gives 30 when it is unset or not a
		// number.
		host.run(Long.getLong("start.seconds", 30) * 1000);
	}
}
