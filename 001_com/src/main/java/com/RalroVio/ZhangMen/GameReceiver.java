/*
 * Handles a broadcast whose action equals com.gd.session.action, ignoring case, by reporting a
 * logout with ErrCode Success to PlatformManager.OnLoginOutCallback, the same message LoginOut
 * sends.
 */
package com.RalroVio.ZhangMen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GameReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if(action.equalsIgnoreCase("com.gd.session.action")){
        	PlatformMsgParser jsonParser = new PlatformMsgParser();
			jsonParser.WriteValue("ErrCode", "Success");
			String msgs = jsonParser.Serialize();
        	PlatformManager.OnLoginOutCallback(msgs);
        }
	}

}
