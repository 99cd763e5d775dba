/*
 * Drives the channel through the same static PlatformManager calls the Unity scripts make, and
 * checks the JSON each call sends back, read from the Unity log by GameTestBase. GDSDK's static
 * switches choose between unpaid and paid orders and between users with and without a server, and
 * getRole shows what the role calls stored. Each test starts from a freshly set-up activity. The
 * last test swaps in the logging channel PlatfromTest.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.gd.sdk.GDSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's channel (PlatformGD) as the Unity scripts reach it through PlatformManager. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest extends GameTestBase {

	/**
	 * Both GDSDK switches are set back to false after every test, so a test that turns on paid or
	 * serverless mode does not change the next test's result.
	 */
	@After
	public void resetSdk() {
		GDSDK.setPaid(false);
		GDSDK.setServerless(false);
	}

	/**
	 * Parses only the latest message for objectAndMethod. When nothing has arrived, it fails with
	 * that name instead of throwing inside the JSONObject constructor.
	 */
	private static JSONObject json(String objectAndMethod) throws Exception {
		String text = last(objectAndMethod);
		assertNotNull(objectAndMethod + " never reached the game", text);
		return new JSONObject(text);
	}

	@Test
	public void loginSendsTheUserAndTheFirstServer() throws Exception {
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		JSONObject login = json("WxPlatformEvt.OnChannelLoginBack");
		assertEquals("Success", login.getString("ErrCode"));
		// Only the lengths of openId, openKey and accessToken are checked, not their values.
		assertEquals(36, login.getString("openId").length());
		assertEquals(36, login.getString("openKey").length());
		assertEquals(36, login.getString("accessToken").length());
		assertEquals("Server 1", login.getString("ServerName"));
		assertEquals("zhangmen", login.getString("DisName"));
		// DistrictId is the last four characters of the server code S10001.
		assertEquals("0001", login.getString("DistrictId"));
		assertEquals("1", login.getString("Status"));
		assertEquals("https://127.0.0.1:44300", login.getString("WebAddr"));
		assertEquals("https://127.0.0.1:44340", login.getString("PayAddr"));
		assertEquals("http://127.0.0.1:44370", login.getString("SpeechAddr"));
		assertEquals("127.0.0.1", login.getString("LocalGameServerAddr"));
		// A user the SDK has no server for yet still gets the login, without server fields.
		GDSDK.setServerless(true);
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		login = json("WxPlatformEvt.OnChannelLoginBack");
		assertEquals("Success", login.getString("ErrCode"));
		assertEquals(36, login.getString("openId").length());
		// has is used because getString throws on a missing key, so this asserts the server fields
		// are absent.
		assertFalse(login.has("ServerName"));
	}

	@Test
	public void selectServerSendsThePickedServerAndCheckServerSucceeds() throws Exception {
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		// SelectServer runs after a login here. The picked server is the second one, with district
		// 0002 and its own label.
		PlatformManager.SelectServer("WxPlatformEvt", "OnSelectServer");
		JSONObject picked = json("WxPlatformEvt.OnSelectServer");
		assertEquals("Server 2", picked.getString("ServerName"));
		assertEquals("0002", picked.getString("DistrictId"));
		assertEquals("Under repair", picked.getString("Label"));
		PlatformManager.CheckServer("WxPlatformEvt", "OnCheckServer");
		assertEquals("Success", json("WxPlatformEvt.OnCheckServer").getString("ErrCode"));
	}

	@Test
	public void logoutMemberCentreAndSessionBroadcastEachReachTheGame() throws Exception {
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		PlatformManager.LoginOut("WxPlatformEvt", "OnChannelLoginOutBack");
		// count is used instead of last, because every logout message carries the same text. Only
		// the number of messages shows that each action sent one more.
		assertEquals(1, count("WxPlatformEvt.OnChannelLoginOutBack"));
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		// EnterMemberCenter is given the logout callback, so its reply counts as the second
		// logout.
		PlatformManager.EnterMemberCenter("WxPlatformEvt", "OnChannelLoginOutBack");
		assertEquals(2, count("WxPlatformEvt.OnChannelLoginOutBack"));
		// setPackage limits the broadcast to this app. The session action produces the third
		// message on the logout callback.
		activity.sendBroadcast(new Intent("com.gd.session.action").setPackage(activity.getPackageName()));
		assertEquals(3, count("WxPlatformEvt.OnChannelLoginOutBack"));
		assertEquals("Success", json("WxPlatformEvt.OnChannelLoginOutBack").getString("ErrCode"));
	}

	/**
	 * The ": " appended to the name makes the match exact, so "WxPlatformEvt.OnChannelLoginBack"
	 * does not also count messages to a method whose name only begins with it.
	 */
	private static int count(String objectAndMethod) {
		int n = 0;
		for (String m : sent()) {
			if (m.startsWith(objectAndMethod + ": ")) n++;
		}
		return n;
	}

	@Test
	public void payFailsUnpaidAndSucceedsPaid() throws Exception {
		// The same order JSON fails while GDSDK is unpaid and succeeds once setPaid(true) is set.
		PlatformManager.Pay("{\"roleLevel\":12}", "WxPlatformEvt", "OnChannelPayResult");
		assertEquals("Failed", json("WxPlatformEvt.OnChannelPayResult").getString("ErrCode"));
		GDSDK.setPaid(true);
		PlatformManager.Pay("{\"roleLevel\":12}", "WxPlatformEvt", "OnChannelPayResult");
		assertEquals("Success", json("WxPlatformEvt.OnChannelPayResult").getString("ErrCode"));
	}

	@Test
	public void roleDataReachesTheSdkForBothScenesAndBothRoleCalls() {
		PlatformManager.CommitExtendData("{\"scene\":\"createRole\",\"roleId\":\"7\",\"roleName\":\"Hero\"}");
		assertEquals("7 Hero", GDSDK.getRole());
		// createRole stores "7 Hero" and enterServer adds the level, giving "7 Hero 3". The
		// levelUp scene with role 8 leaves that value unchanged.
		PlatformManager.CommitExtendData("{\"scene\":\"enterServer\",\"roleId\":\"7\",\"roleName\":\"Hero\",\"roleLevel\":\"3\"}");
		assertEquals("7 Hero 3", GDSDK.getRole());
		PlatformManager.CommitExtendData("{\"scene\":\"levelUp\",\"roleId\":\"8\"}");
		assertEquals("7 Hero 3", GDSDK.getRole());

		// Called directly on the channel, CreateNewRole and SaveRole read the id from the key
		// roledId, and GDSDK still shows "9 Mage" and then "9 Mage 4".
		PlatformGD channel = (PlatformGD) PlatformManager.mPlatform;
		channel.CreateNewRole("{\"roledId\":\"9\",\"roleName\":\"Mage\"}");
		assertEquals("9 Mage", GDSDK.getRole());
		channel.SaveRole("{\"roledId\":\"9\",\"roleName\":\"Mage\",\"roleLevel\":\"4\"}");
		assertEquals("9 Mage 4", GDSDK.getRole());
	}

	@Test
	public void facebookShareSucceedsWithALinkAndFailsWithout() {
		PlatformManager.ShareFacebook("{\"Name\":\"n\",\"Title\":\"t\",\"Context\":\"c\",\"SharedWebpage\":\"https://example.com\",\"SharedImagePath\":\"i.png\"}");
		assertEquals("success", last("WxPlatformEvt.OnSharedResult"));
		// Without SharedWebpage and SharedImagePath the same call reports "failed".
		PlatformManager.ShareFacebook("{\"Name\":\"n\",\"Title\":\"t\",\"Context\":\"c\"}");
		assertEquals("failed", last("WxPlatformEvt.OnSharedResult"));
	}

	@Test
	public void loggingChannelLogsEachCallAndReportsNoTokenLifetime() {
		// The channel is replaced after the activity has started, so OnCreate is called by hand to
		// reach the logging channel.
		PlatformManager.mPlatform = new PlatfromTest();
		PlatformManager.OnCreate(activity);
		PlatformManager.Register("WxPlatformEvt", "OnRegister");
		PlatformManager.ShowFloatingWindow();
		PlatformManager.HideFloatingWindow();
		PlatformManager.Exit();
		PlatformManager.RefreshAccessToken();
		// Pause and stop come from the activity's own lifecycle rather than direct calls, yet must
		// still appear as PlatfromTest.OnPause and PlatfromTest.OnStop.
		controller.pause().stop();
		assertEquals(0, PlatformManager.GetAccessTokenLiveTime());
		StringBuilder logged = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			logged.append(item.msg).append(';');
		}
		for (String call : new String[] {"OnCreate", "Register", "ShowFloatingWindow", "HideFloatingWindow", "OnPause", "OnStop"}) {
			// The trailing ";" makes each name match exactly, so a longer method name that starts
			// with the same text does not count.
			assertEquals(call, true, logged.toString().contains("PlatfromTest." + call + ";"));
		}
		// The logging channel sends no login reply to the game.
		assertNull(last("WxPlatformEvt.OnChannelLoginBack"));
	}
}
