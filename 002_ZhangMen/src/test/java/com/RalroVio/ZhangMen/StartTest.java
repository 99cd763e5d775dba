/*
 * Checks start-up as the base class leaves it: UnityPlayer holds the test activity, the channel
 * class named in the assets made PlatformGD the platform, and the GD SDK's first log line is its
 * start call.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestBase {

	@Test
	public void startLoadsTheChannelFromTheAssetAndStartsTheSdk() {
		assertEquals(activity, UnityPlayer.currentActivity);
		assertTrue(PlatformManager.mPlatform instanceof PlatformGD);
		assertTrue(ShadowLog.getLogsForTag("GDSDK").get(0).msg.startsWith("gamedreamerStart"));
	}
}
