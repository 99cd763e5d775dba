/*
 * Checks WxAndroidLibs' statics against the test app: names and versions come from the package,
 * and a missing asset or an empty clipboard gives null. Storage paths and screenshots need mounted
 * storage. Restart sets an alarm for the launch activity and finishes the current one.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** WxAndroidLibs' statics, called as the game calls them once the activity is up. */
@RunWith(RobolectricTestRunner.class)
public class WxAndroidLibsTest extends GameTestBase {

	@Test
	public void appInfoAssetsAndClipboard() {
		assertEquals("ZhangMen", WxAndroidLibs.GetApplicationName());
		assertEquals("1.0", WxAndroidLibs.GetVersionName());
		assertEquals(1, WxAndroidLibs.GetVersionCode());
		assertEquals("com.RalroVio.ZhangMen", WxAndroidLibs.GetPackageName());
		assertEquals("com.RalroVio.ZhangMen.PlatformGD", WxAndroidLibs.ReadStringFromAssetsFile("channel_class_name.txt"));
		assertNull(WxAndroidLibs.ReadStringFromAssetsFile("missing.txt"));
		assertNull(WxAndroidLibs.GetTextFromClipboard());
		assertTrue(WxAndroidLibs.CopyTextToClipboard("code 42"));
		assertEquals("code 42", WxAndroidLibs.GetTextFromClipboard());
	}

	@Test
	public void storagePathsAndScreenshotNeedAMountedCard() {
		// Storage starts unmounted here, so both calls give null.
		assertNull(WxAndroidLibs.GetSDCardPath("a"));
		assertNull(WxAndroidLibs.Screenshot("shot.png", "png"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The folder path ends in "/", so a file name can be appended directly.
		assertEquals(root + "/a/", WxAndroidLibs.GetSDCardPath("a"));
		String shot = WxAndroidLibs.Screenshot("shot.png", "png");
		// Screenshots go under the package name split into folders, then a Screenshots folder.
		assertEquals(root + "/com/RalroVio/ZhangMen/Screenshots/shot.png", shot);
		assertTrue(new File(shot).length() > 0);
	}

	@Test
	public void restartSetsAnAlarmAtLeast200msAheadAndEndsTheActivity() {
		long before = System.currentTimeMillis();
		// 50 ms is asked for, yet the alarm lands at least 200 ms ahead, so a short delay doesn't
		// bring the restart nearer.
		WxAndroidLibs.Restart(50);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertTrue(alarm.getTriggerAtMs() >= before + 200);
		// The alarm's intent targets the app's launch activity, which starts the game again.
		assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
				shadowOf(alarm.operation).getSavedIntent().getComponent());
		assertTrue(activity.isFinishing());
	}
}
