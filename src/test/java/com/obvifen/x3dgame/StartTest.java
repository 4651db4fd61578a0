/*
 * Start-up tests: the splash screen starts X3DGameActivity and finishes itself, the game
 * activity's setup initialises the channel SDK, and a script call shows up under the engine's
 * Unity tag. logged, shared with GameJobsTest, checks whether any message under one tag contains
 * the given text.
 */
package com.obvifen.x3dgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obvifen.platinfo.api.MySplashActivity;
import com.obvifen.x3dgame.lib.PlatformHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// A substring match, which is why callers write "doCallFunc 7 " with a trailing space:
			// without it, 70 or 700 would also match.
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void splashOpensTheGameWhoseStartInitialisesTheSdk() {
		MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
		// Runs pending main-thread tasks before the next started intent is read from the splash.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(X3DGameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Robolectric.buildActivity(X3DGameActivity.class, next).setup();
		assertTrue(logged("CommonSdk", "appid=100862"));
		assertTrue(logged("CommonSdk", "answer 100"));
		assertTrue(logged("GamePlatform", "sdk do init success"));
		assertTrue(logged("Webus", "Webus is ready"));
	}

	@Test
	public void scriptCallReachesTheEngineThroughItsNativeLibrary() {
		Robolectric.buildActivity(X3DGameActivity.class).setup();
		PlatformHelper.callScriptFunc(7, "hello");
		assertTrue(logged("Unity", "callScriptFunc 7 hello"));
	}
}
