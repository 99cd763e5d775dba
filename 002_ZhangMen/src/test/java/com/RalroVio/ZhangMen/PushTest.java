/*
 * Drives WxPush's statics after each test's InitPush with a made-up key, secret and channel. The
 * registration id must equal the one the Umeng registrar holds for the activity. Tags change
 * through add, delete, replace and reset. A local notification added with a title already in use
 * updates that one instead of adding another.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.umeng.message.UmengRegistrar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends GameTestBase {

	@Before
	public void initPush() {
		WxPush.InitPush("appkey", "secret", "google");
	}

	@Test
	public void initGivesTheInstallsRegistrationId() {
		sent();
		String id = WxPush.GetRegistrationId();
		assertFalse(id.isEmpty());
		assertEquals(UmengRegistrar.getRegistrationId(activity), id);
		assertTrue(WxPush.IsEnabled());
	}

	@Test
	public void tagsAreAddedDeletedReplacedAndReset() {
		WxPush.AddTag("vip");
		WxPush.AddTag("cn");
		WxPush.DelTag("vip");
		// GetTags is an instance method, yet a new WxPush sees the tags set through the statics.
		assertEquals(List.of("cn"), new WxPush().GetTags());
		// UpdateTag replaces all tags: "cn" is gone and only "en" is left.
		WxPush.UpdateTag("en");
		assertEquals(List.of("en"), new WxPush().GetTags());
		WxPush.ResetTags();
		assertTrue(new WxPush().GetTags().isEmpty());
	}

	@Test
	public void localNotificationIsUpdatedByTitleAddedWhenNewAndDeletedByTitle() {
		WxPush.AddLocalNotification("Energy", "soon full", "Energy", "2030-01-01 08:00:00", 1, 1);
		String id = WxPush.FindAllLocalNotifications().get(0).getId();
		// Same title "Energy", so this updates the first notification: its id still finds it, now
		// with the content "full".
		WxPush.AddLocalNotification("Energy", "full", "Energy", "2030-01-01 09:00:00", 1, 1);
		WxPush.AddLocalNotification("Boss", "the boss is up", "Boss", "2030-01-01 20:00:00", 0, 0);
		assertEquals(2, WxPush.FindAllLocalNotifications().size());
		assertEquals("full", WxPush.FindLocalNotification(id).getContent());

		WxPush.DeleteLocalNotificationByTitle("Energy");
		// A title with no notification deletes nothing and throws nothing.
		WxPush.DeleteLocalNotificationByTitle("Nothing");
		assertEquals(1, WxPush.FindAllLocalNotifications().size());
		assertEquals("Boss", WxPush.FindAllLocalNotifications().get(0).getTitle());
	}
}
