/*
 * Checks the SDK's own screens under Robolectric. TestActivity is a demo screen whose buttons
 * either call GDSDK or start other activities. GDSDKActivity is a proxy that loads the page class
 * named in its intent and forwards its lifecycle and callbacks to that page. SDK calls are read
 * back as the first word of each "GDSDK" log line, and the proxy's calls on a page are collected
 * in the static calls list. Permissions are granted or withheld before each demo screen is built,
 * and the serverless switch is reset after every test.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.gd.platform.test.TestActivity;
import com.gd.sdk.GDLib;
import com.gd.sdk.GDSDK;
import com.gd.sdk.activity.GDSDKActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GdScreensTest extends GameTestBase {
	/**
	 * The list is static because the proxy creates the Page instance itself, so the test has no
	 * reference to it. proxy clears the list before each screen.
	 */
	static final List<String> calls = new ArrayList<>();
	/**
	 * Read by Page.isBackPressed. It decides whether a back press finishes the proxy screen.
	 */
	static boolean back;

	/** A plug-in page: records what the proxy screen calls on it. */
	public static class Page {
		/**
		 * The map is copied into a TreeMap so it prints in sorted key order. "res" is removed
		 * first and compared by identity with the activity's resources, which gives the "res=true"
		 * prefix of the expected entry.
		 */
		public void setProxy(Activity a, Map<String, Object> map, Handler h) {
			Map<String, Object> m = new TreeMap<>(map);
			calls.add("setProxy res=" + (m.remove("res") == a.getResources()) + " " + m);
			// A message with what 7 sent through the proxy's handler shows up in the GDSDK log as
			// "handlerResult 7 {"ok":1}".
			h.obtainMessage(7, "{\"ok\":1}").sendToTarget();
		}
		public void onCreate(Bundle b) { calls.add("onCreate"); }
		public void onStart() { calls.add("onStart"); }
		public void onRestart() { calls.add("onRestart"); }
		public void onResume() { calls.add("onResume"); }
		public void onPause() { calls.add("onPause"); }
		public void onStop() { calls.add("onStop"); }
		public void onDestroy() { calls.add("onDestroy"); }
		public void onActivityResult(int req, int res, Intent i) { calls.add("onActivityResult " + req + " " + res); }
		public void onRequestPermissionsResult(int req, String[] p, int[] g) { calls.add("onRequestPermissionsResult " + req); }
		/**
		 * With back false the page's onBackPressed still runs but the screen stays open. With back
		 * true the screen finishes.
		 */
		public boolean isBackPressed() { return back; }
		public void onBackPressed() { calls.add("onBackPressed"); }
	}

	/** A page that lacks setProxy. */
	public static class Bare {
		public void onCreate(Bundle b) {}
	}

	/**
	 * Only the first word of each line is kept, so "handlerResult 7 {"ok":1}" becomes
	 * "handlerResult".
	 */
	private static List<String> gdLog() {
		List<String> out = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GDSDK")) {
			out.add(item.msg.split(" ")[0]);
		}
		return out;
	}

	@After
	public void withServers() {
		GDSDK.setServerless(false);
	}

	/**
	 * The id is looked up by its resource name at run time. performClick returns false when the
	 * view has no click listener, and the assertion then names the button.
	 */
	private static void tap(TestActivity screen, String... ids) {
		for (String id : ids) {
			assertTrue(id, screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).performClick());
		}
	}

	/**
	 * Permissions are granted on the application before the screen is built, so its check at
	 * start-up passes. The log is cleared afterwards, so only the screen's own SDK calls are
	 * recorded.
	 */
	private TestActivity testScreen(boolean granted) {
		if (granted) {
			shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
		ShadowLog.clear();
		return Robolectric.buildActivity(TestActivity.class).setup().get();
	}

	@Test
	public void testScreenWithPermissionsLogsInAndSavesTheRole() {
		TestActivity screen = testScreen(true);
		// Start-up with both permissions runs init, saves the resource info, logs in, and saves a
		// role.
		assertEquals(List.of("GDApp.init", "saveResInfo", "gamedreamerLogin", "saveRoleInfo"), gdLog());
		String userId = GDSDK.getUser().getUserId();
		assertEquals(userId + " test2 hello 1000", GDLib.getInstance().getRoleInfo(screen, userId).toString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void testScreenFinishesWhenPermissionsAreRefused() {
		TestActivity screen = testScreen(false);
		// Without permissions the screen asks for them with request code 303 and stays open until
		// the result arrives.
		assertEquals(303, shadowOf(screen).getLastRequestedPermission().requestCode);
		assertFalse(screen.isFinishing());
		// Before a login the buttons that need the user or the server do nothing.
		tap(screen, "gd_member_center", "gd_service", "gd_check_server", "gd_cs");
		// The grant results {0, -1} refuse the second permission. That alone finishes the screen,
		// and the SDK is never called.
		screen.onRequestPermissionsResult(303, new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0, -1});
		assertTrue(screen.isFinishing());
		assertEquals(List.of(), gdLog());
	}

	@Test
	public void testScreenLoggedInWithoutAServerWaitsForOneFromTheServerList() {
		GDSDK.setServerless(true);
		TestActivity screen = testScreen(true);
		ShadowLog.clear();
		// Logged in without a server, the first gd_cs and the gd_member_center and gd_check_server
		// taps log nothing. gd_service asks for the server list, and only after that does the
		// second gd_cs reach the SDK.
		tap(screen, "gd_member_center", "gd_check_server", "gd_cs", "gd_service", "gd_cs");
		assertEquals(List.of("gamedreamerServerList", "gamedreamerCs"), gdLog());
	}

	@Test
	public void testScreenButtonsReachTheSdkOrStartTheirScreens() {
		TestActivity screen = testScreen(true);
		ShadowLog.clear();
		// gd_login logs a login and a role save. gd_privacy_policy, gd_loading and gd_order_detail
		// start activities instead of calling the SDK.
		tap(screen, "gd_login", "gd_service", "gd_check_server", "gd_cs", "gd_pay", "gd_single_pay",
				"gd_fb_share", "gd_member_center", "gd_privacy_policy", "gd_loading", "gd_order_detail");
		assertEquals(List.of("gamedreamerLogin", "saveRoleInfo", "gamedreamerServerList", "gamedreamerCheckServer", "gamedreamerCs",
				"gamedreamerPay", "gamedreamerSinglePay", "gamedreamerFacebookShare", "gamedreamerMemberCenter"), gdLog());
		List<String> started = new ArrayList<>();
		// The activities come back newest first, so the three taps give the order-detail, loading
		// and protocol screens in reverse of the tapping order.
		for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
			started.add(i.getComponent().getShortClassName());
		}
		assertEquals(List.of("com.gd.platform.activity.GdOrderDetailActivity", "com.gd.platform.test.GdTestLoadingActivity",
				"com.gd.platform.activity.GdProtocolActivity"), started);
	}

	/**
	 * The page is named by class in PROXY_CLASS_NAME. The calls list and the log are cleared
	 * before the screen is set up.
	 */
	private ActivityController<GDSDKActivity> proxy(Class<?> page) {
		calls.clear();
		ShadowLog.clear();
		Intent intent = new Intent(activity, GDSDKActivity.class).putExtra("PROXY_CLASS_NAME", page.getName());
		return Robolectric.buildActivity(GDSDKActivity.class, intent).setup();
	}

	@Test
	public void sdkScreenForwardsToThePage() {
		ActivityController<GDSDKActivity> c = proxy(Page.class);
		GDSDKActivity screen = c.get();
		// Restarting gives onRestart before onStart, as the expected list shows.
		c.pause().stop().restart().resume();
		screen.startActivityForResult(new Intent("pick"), 5);
		// RESULT_OK is -1, so the page records "onActivityResult 5 -1".
		shadowOf(screen).receiveResult(new Intent("pick"), Activity.RESULT_OK, null);
		screen.onRequestPermissionsResult(9, new String[0], new int[0]);
		back = false;
		screen.onBackPressed();
		assertFalse(screen.isFinishing());
		back = true;
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		c.pause().stop().destroy();
		// Setup gives onCreate, onStart and onResume. Both back presses reach the page, and the
		// final pause, stop and destroy follow them.
		assertEquals(List.of("setProxy res=true {gameCode=zhangmen, gameName=ZhangMen, orientationActivity=-1, orientationLogin=-1, "
				+ "orientationPay=-1, packageName=com.RalroVio.ZhangMen, platform=android, versionCode=1}",
				"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
				"onActivityResult 5 -1", "onRequestPermissionsResult 9", "onBackPressed", "onBackPressed",
				"onPause", "onStop", "onDestroy"), calls);
		assertTrue(ShadowLog.getLogsForTag("GDSDK").stream().anyMatch(i -> i.msg.equals("handlerResult 7 {\"ok\":1}")));
	}

	@Test
	public void sdkScreenShowsErrorTip303ForAPageWithoutSetProxy() {
		GDSDKActivity screen = proxy(Bare.class).get();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("SDK error code:303", shadowOf(tip).getMessage());
		tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// sent is called only so that the main looper runs its queued work, which lets the
		// button's finish take effect before the check.
		sent();
		assertTrue(screen.isFinishing());
	}
}
