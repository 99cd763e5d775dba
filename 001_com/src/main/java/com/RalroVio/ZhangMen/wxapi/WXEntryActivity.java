/*
 * Receives WeChat's callback intent and hands it to WxWeiXinSdk, which calls onReq or onResp on
 * this activity during onCreate. The activity then closes at once.
 */
package com.RalroVio.ZhangMen.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.RalroVio.ZhangMen.WeiXin.WxWeiXinSdk;
import com.RalroVio.ZhangMen.WxSharedSdkManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this activity with its reply; a share reply goes to WxSharedSdkManager.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WxWeiXinSdk.HandleIntent(getIntent(), this);
		// finish runs whether or not the intent was handled, so the activity also closes when
		// WxWeiXinSdk has not been initialised.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if( resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX )
		{
			// Every code other than ERR_OK counts as a failure, and replies of other types are
			// ignored.
			WxSharedSdkManager.OnSharedResult(resp.errCode == BaseResp.ErrCode.ERR_OK);
		}
	}
}
