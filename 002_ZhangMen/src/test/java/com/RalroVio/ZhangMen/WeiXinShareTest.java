/*
 * Checks the WeChat share path once InitSDK names Share.OnShare as the result target. A weibo
 * share sends nothing, and both WeChat share calls report failed. WXEntryActivity turns WeChat's
 * reply into success or failed.
 */
package com.RalroVio.ZhangMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.RalroVio.ZhangMen.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeiXinShareTest extends GameTestBase {

	@Before
	public void init() {
		WxSharedSdkManager.InitSDK("Share", "OnShare");
		WxSharedSdkManager.InitWeiXin("wx0123456789abcdef");
	}

	@Test
	public void shareWeChatRefusesIsFailedAndWeiboSendsNothing() {
		// Share sends no answer for weibo.
		WxSharedSdkManager.Share("weibo", "https://example.com/game", "Join me", "A new game", "icon.png");
		assertEquals(List.of(), sent());
		WxSharedSdkManager.Share("weixin", "https://example.com/game", "Join me", "A new game", "icon.png");
		WxSharedSdkManager.ShareWeiXinSession("https://example.com/game", "Join me", "A new game", "icon.png");
		assertEquals(List.of("Share.OnShare: failed", "Share.OnShare: failed"), sent());
	}

	@Test
	public void weChatsShareReplyGivesSuccessOnlyWhenOk() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		assertTrue(entry.isFinishing());
		// A new reply's errCode is the int default 0, WeChat's ERR_OK, so the first call gives
		// success; once it is set to user cancel, the second gives failed.
		SendMessageToWX.Resp reply = new SendMessageToWX.Resp();
		entry.onResp(reply);
		reply.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		entry.onResp(reply);
		assertEquals(List.of("Share.OnShare: success", "Share.OnShare: failed"), sent());
	}
}
