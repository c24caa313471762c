/*
 * Runs MainActivity under Robolectric with the logs printed to standard out. It then lets real
 * time pass, followed by ten seconds of main-looper time, so that delayed and cross-thread work
 * can finish.
 */
package com.brilavan.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// The start (see the README), not a test
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		// The real sleep lets other threads post their work before the looper is advanced.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}
}
