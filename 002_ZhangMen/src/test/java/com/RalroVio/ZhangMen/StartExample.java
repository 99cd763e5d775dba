/*
 * Runs the bridges in one pass: PlatformManager's login, server, pay, role data, share and logout,
 * then app info and clipboard, push, the UniPay page, WeChat share, voice record and playback, and
 * the GD SDK screens. Nothing is asserted; what comes back is printed for a person to read. Each
 * shadow (storage state, microphone source, media info, granted permissions) is set before the
 * call that needs it. The main looper is advanced by hand where the code waits on time.
 */
package com.RalroVio.ZhangMen;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.gd.platform.test.TestActivity;
import com.gd.sdk.activity.GDSDKActivity;
import com.gd.sdk.plugin.GDPluginPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the game under Robolectric, makes the calls the game's
 * Unity scripts make, and prints every message that reaches the game. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample extends GameTestBase {

	@Test
	public void run() {
		// Each PlatformManager call names the Unity object and method that get its answer, here
		// WxPlatformEvt and one of its handlers.
		PlatformManager.Login("guest", "WxPlatformEvt", "OnChannelLoginBack");
		PlatformManager.SelectServer("WxPlatformEvt", "OnSelectServer");
		PlatformManager.CheckServer("WxPlatformEvt", "OnCheckServer");
		// Pay and CommitExtendData take their details as a JSON object of string values; the two
		// commits differ by scene, role creation and then entering a server.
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
		// WxUniPay.Pay only asks Android to start UniPayActivity; Robolectric records that intent
		// without starting anything, so the activity is built from it here.
		Robolectric.buildActivity(UniPayActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		WxSharedSdkManager.InitSDK("Share", "OnShare");
		WxSharedSdkManager.InitWeiXin("wx0123456789abcdef");
		WxSharedSdkManager.Share("weixin", "https://example.com/game", "Join me", "A new game", "icon.png");
		// Voice: storage is mounted and the microphone hears a tone; two seconds are recorded, sent as
		// an MP3 (the recogniser stand-in recognises no text) and played back.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sample i is 8000·sin(i/5), one cycle every 10π ≈ 31.4 samples, about 509 Hz at 16000 Hz;
		// every request is filled and reported as read in full.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				for (int i = 0; i < sizeInShorts; i++) {
					audioData[offsetInShorts + i] = (short) (8000 * Math.sin((offsetInShorts + i) / 5.0));
				}
				return sizeInShorts;
			}
		});
		// GetSDCardPath gives null unless the storage state set above is mounted.
		String voiceDir = WxVoiceUtils.GetSDCardPath("voice");
		WxVoice.InitZone("iat", "zh_cn", "mandarin");
		WxVoice.InitVoiceConfig(voiceDir, 16000, 2, "WxVoiceEvt", "OnVoiceResult", "OnVoiceStatus", "appid");
		WxVoice.StartRecord("player1");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		WxVoice.EndRecord();
		// The result comes off the main looper, so this polls up to 500 × 10 ms = 5 s; if none
		// came, last gives null and the substring below throws.
		for (int i = 0; i < 500 && last("WxVoiceEvt.OnVoiceResult") == null; i++) {
			LockSupport.parkNanos(10_000_000L);
		}
		// The result is "file:" followed by the file name inside the voice folder, so the prefix
		// is cut and the folder put in front.
		String voiceFile = voiceDir + last("WxVoiceEvt.OnVoiceResult").substring("file:".length());
		System.out.println("Voice message: " + voiceFile + " (" + new File(voiceFile).length() + " bytes)");
		// Robolectric's MediaPlayer plays only sources it was told about. This one is 2000 ms long
		// with no preparation delay, so 2001 ms of looper time runs playback to its end.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceFile), new ShadowMediaPlayer.MediaInfo(2000, 0));
		WxVoice.PlayMp3(voiceFile);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		// The GD SDK screens: the test screen, its permissions granted, taps Servers, Check server
		// and Pay; the proxy screen shows the SDK's plug-in page, and back closes it.
		int gdFrom = ShadowLog.getLogsForTag("GDSDK").size();
		// With both granted up front, a GDPermissions request finds nothing missing and answers
		// state 0 at once, without asking Android.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		TestActivity gdTest = Robolectric.buildActivity(TestActivity.class).setup().get();
		for (String id : new String[] {"gd_service", "gd_check_server", "gd_pay"}) {
			gdTest.findViewById(gdTest.getResources().getIdentifier(id, "id", gdTest.getPackageName())).performClick();
		}
		// The PROXY_CLASS_NAME extra tells GDSDKActivity which page class to show, here the
		// plug-in page.
		Intent gdPage = new Intent(activity, GDSDKActivity.class).putExtra("PROXY_CLASS_NAME", GDPluginPage.class.getName());
		Robolectric.buildActivity(GDSDKActivity.class, gdPage).setup().get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Only lines logged after gdFrom are printed, which leaves out the GDSDK lines written at
		// start-up.
		List<ShadowLog.LogItem> gdLog = ShadowLog.getLogsForTag("GDSDK");
		for (ShadowLog.LogItem item : gdLog.subList(gdFrom, gdLog.size())) {
			System.out.println("GD SDK: " + item.msg);
		}

		for (String message : sent()) {
			System.out.println("To the game: " + message);
		}
	}
}
