package com.jalmetro.yizhong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.server.Server;

/** What the job tests share: the replacement server, and waiting while the app's request threads answer. */
public final class Jobs {

	static {
		Server.start();
	}

	/** Runs the UI thread (its clock going on with real time) until done holds, for ten seconds at most. */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	private Jobs() {
	}
}
