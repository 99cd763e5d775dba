package com.RalroVio.ZhangMen;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the game under Robolectric, makes the calls the game's
 * Unity scripts make, and prints every message that reaches the game. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends GameTestBase {

	@Test
	public void run() {
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		PlatformManager.SelectServer("WxPlatformEvt", "OnSelectServer");
		PlatformManager.CheckServer("WxPlatformEvt", "OnCheckServer");
		PlatformManager.Pay("{\"roleLevel\":\"12\",\"productId\":\"gold60\"}", "WxPlatformEvt", "OnChannelPayResult");
		PlatformManager.CommitExtendData("{\"scene\":\"createRole\",\"roleId\":\"1001\",\"roleName\":\"Hero\"}");
		PlatformManager.CommitExtendData("{\"scene\":\"enterServer\",\"roleId\":\"1001\",\"roleName\":\"Hero\",\"roleLevel\":\"12\"}");
		PlatformManager.ShareFacebook("{\"Name\":\"fb\",\"Title\":\"Join me\",\"Context\":\"A new game\","
				+ "\"SharedWebpage\":\"https://example.com/game\",\"SharedImagePath\":\"https://example.com/icon.png\"}");
		PlatformManager.EnterMemberCenter("WxPlatformEvt", "OnChannelLoginOutBack");
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		PlatformManager.LoginOut("WxPlatformEvt", "OnChannelLoginOutBack");
		System.out.println("App: " + WxAndroidLibs.GetApplicationName() + " " + WxAndroidLibs.GetVersionName()
				+ " (" + WxAndroidLibs.GetVersionCode() + ") " + WxAndroidLibs.GetPackageName());
		WxAndroidLibs.CopyTextToClipboard("invite code 42");
		System.out.println("Clipboard: " + WxAndroidLibs.GetTextFromClipboard());
		WxPush.InitPush("appkey", "secret", "google");
		WxPush.AddTag("vip");
		WxPush.AddLocalNotification("Energy", "Your energy is full", "Energy", "2030-01-01 08:00:00", 0, 0);
		System.out.println("Push: id " + WxPush.GetRegistrationId() + ", tags " + new WxPush().GetTags()
				+ ", local notifications " + WxPush.FindAllLocalNotifications());
		WxUniPay.Pay("order-7", "6", "60 gold", "A bag of gold", "https://example.com/paid", "Shop", "OnPay");
		Robolectric.buildActivity(UniPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		WxSharedSdkManager.InitSDK("Share", "OnShare");
		WxSharedSdkManager.InitWeiXin("wx0123456789abcdef");
		WxSharedSdkManager.Share("weixin", "https://example.com/game", "Join me", "A new game", "icon.png");

		for (String message : sent()) {
			System.out.println("To the game: " + message);
		}
	}
}
