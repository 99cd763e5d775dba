/*
 * Adapts the GD SDK to the game's platform interface. Most requests are posted to the Unity
 * activity's UI thread and handed to a GDSDK call. The SDK listener's answer is then written
 * through PlatformMsgParser and passed to the matching PlatformManager callback, except share
 * results, which go out through UnitySendMessage. Login stores the user and server, and
 * SelectServer can replace the server. CheckServer, SelectServer and EnterMemberCenter read these,
 * so a completed login must come first. ChooseServer turns a Server into the fields the game
 * reads, and role data from the game is parsed and forwarded to the SDK's role calls.
 */
package com.RalroVio.ZhangMen;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class PlatformGD extends PlatformBase {

	/**
	 * Set by Login's callback and read by CheckServer, SelectServer and EnterMemberCenter. Before
	 * a login has completed it is null, and those calls throw when they dereference it.
	 */
	private User gdUser;
	/**
	 * Set at login and replaced whenever the server list returns a choice. It stays null when
	 * login delivers no server, and CheckServer and EnterMemberCenter need it set.
	 */
	private Server gdServer;

	@Override
	public void OnCreate(final Context ctx) {
		// Must run first so that mActivity is set before the SDK start call uses it.
		super.OnCreate(ctx);
		Log.e("Unity", "create1--------s-----------");
		GDSDK.gamedreamerStart(mActivity, null, new GamedreamerStartListener() {

			@Override
			public void onSuccess() {
				Log.e("Unity", "success--------s-----------");
			}

			@Override
			public void onExit() {
				// When the SDK signals exit, the host activity is closed.
				mActivity.finish();
			}
		});

		Log.e("Unity", "create1--------e-----------");
	}

	private Context Activity(PlatformGD platform) {
		return null;
	}

	@Override
	public void OnDestroy(Context ctx) {
	}
	
	@Override
	public void OnPause(Context ctx) {
	}
	
	@Override
	public void OnResume(Context ctx) {
	}

	@Override
	public void OnRestart(Context ctx) {
	}

	@Override
	public void Exit() {
	}

	@Override
	public void OnStop(Context ctx) {
	}
	
	@Override
	public void HandleIntent(Intent intent){
	}

	@Override
	public void OnActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void OnConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void Register() {

	}

	@Override
	public void ShowFloatingWindow() {
	}

	@Override
	public void HideFloatingWindow() {
	}

	@Override
	public void ShareFacebook(final String shareData) {
		// The work is posted to the Unity activity's UI thread, so this method returns at once and
		// the result reaches the game later.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
            	PlatformMsgParser jsonParser = new PlatformMsgParser();
        		jsonParser.Parse(shareData);
            	// Name is read only for the log line below. Context becomes the description and
            	// SharedImagePath the image URL.
            	String name = jsonParser.ReadValue("Name", null);
            	String title = jsonParser.ReadValue("Title", null);
            	String context = jsonParser.ReadValue("Context", null);
            	String sharedWebpage = jsonParser.ReadValue("SharedWebpage", null);
            	String sharedImagePath = jsonParser.ReadValue("SharedImagePath", null);
            			
            	Log.e("Unity", name + " " + title + " " + context + " " + sharedWebpage + " " + sharedImagePath);
            	
            	GDShareFacebookContent content = new GDShareFacebookContent();
            	content.setTitle(title);
            	content.setDescription(context);
            	content.setImageURL(sharedImagePath);
            	content.setLinkUrl(sharedWebpage);
            	GDSDK.gamedreamerFacebookShare(mActivity, content, new GamedreamerFacebookShareListener() {

            	    @Override
            	    public void onFacebookShare(int code) {
            	        // Only code 1 counts as success. Every other code shows the failure toast
            	        // and sends failed to the WxPlatformEvt object's OnSharedResult.
            	        if (code == 1) {
            	            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
            	            UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSharedResult", "success");
            	        } else {
            	            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
            	            UnityPlayer.UnitySendMessage("WxPlatformEvt", "OnSharedResult", "failed");
            	        } 
            	    }
            	});
            }
        });
	}

	@Override
	public void CheckServer(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run(){
            	HashMap<String, String> map = new HashMap<String, String>();
    			// Needs a completed login and a known server, since both are dereferenced here.
    			map.put("userId", gdUser.getUserId());
    			map.put("serverCode", gdServer.getServercode());
    			GDSDK.gamedreamerCheckServer(mActivity, map, new GamedreamerCheckServerListener() {

    			    @Override
    			    public void onCheckServer(Server server) {
    			    	Log.e("Unity", "checksuccess...");
    			    	PlatformMsgParser jsonParser = new PlatformMsgParser();
    			    	jsonParser.WriteValue("ErrCode", "Success");
    			    	String msgs = jsonParser.Serialize();
    			    	PlatformManager.OnCheckServerCallback(msgs);
    			    }
    			});
            }
        });	
	}
	@Override
	public void SelectServer() {
		Log.e("Unity", "SelectServer......");
		Log.e("Unity", "gamedreamerServerList1");
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
            @Override
            public void run(){
            	HashMap<String, String> map = new HashMap<String, String>();
    			map.put("userId", gdUser.getUserId());
    			GDSDK.gamedreamerServerList(mActivity, map, new GamedreamerServerListListener() {

    				@Override
    				public void onServerList(Server server) {
    					// Keeping the chosen server lets later CheckServer and EnterMemberCenter
    					// calls send its server code.
    					gdServer = server;
    					Log.e("Unity", "gamedreamerServerList2 "+server.toString());
    					PlatformMsgParser jsonParser = new PlatformMsgParser();
    					ChooseServer(server, jsonParser);
    					String msgs = jsonParser.Serialize();
    					PlatformManager.OnSelectServerCallback(msgs);
    				}
    			});
            }
        });
		
	}
	/**
	 * Fills the parser with the server fields the game reads. Login and SelectServer both call it,
	 * so their messages share one layout.
	 */
	public void ChooseServer(Server server , PlatformMsgParser jsonParser){
		jsonParser.WriteValue("ServerName", server.getServername());
		jsonParser.WriteValue("DisName", server.getGamecode());
		
		String idstr = server.getServercode();
		// DistrictId is the last four characters of the server code, so a code such as GS1003
		// gives 1003. A code shorter than four characters makes substring throw.
		idstr = idstr.substring(idstr.length()-4, idstr.length());
		Log.e("Unity", idstr);
		jsonParser.WriteValue("DistrictId", idstr);
		jsonParser.WriteValue("Status", String.valueOf(server.getStatus()));
		jsonParser.WriteValue("Label", server.getRepairNoticeContext());
		// The web, pay and speech entries all share the server address and differ only by port:
		// 44300 and 44340 over https, and 44370 over http.
		jsonParser.WriteValue("WebAddr", "https://"+server.getAddress()+":44300");
		jsonParser.WriteValue("PayAddr", "https://"+server.getAddress()+":44340");
		jsonParser.WriteValue("SpeechAddr", "http://"+server.getAddress()+":44370");
		// The bare address is sent as well, without scheme or port.
		jsonParser.WriteValue("LocalGameServerAddr", server.getAddress());
	}
	@Override
	public void EnterMemberCenter() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
            @Override
            public void run(){
            	HashMap<String, String> map = new HashMap<String, String>();
    			map.put("userId", gdUser.getUserId());
    			map.put("serverCode", gdServer.getServercode());
    			GDSDK.gamedreamerMemberCenter(mActivity, map, new GamedreamerMemberListener() {

    			    // Only logout from the member center is handled, and it reports to the game
    			    // the same way LoginOut does.
    			    @Override
    			    public void onLogout() {
    			    	PlatformMsgParser jsonParser = new PlatformMsgParser();
    					jsonParser.WriteValue("ErrCode", "Success");
    					String msgs = jsonParser.Serialize();
    					PlatformManager.OnLoginOutCallback(msgs);
    			    }

    			});
            }
        });
		
	}

	@Override
	public void Login(String data) {
		Log.e("Unity", "login--------s-----------");

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
            @Override
            public void run(){
            	GDSDK.gamedreamerLogin(mActivity, new GamedreamerLoginListener() {
					@Override
				public void onLogin(User user, Server server) {
					// Kept for the server and member center calls, which send the user id and
					// server code.
					gdUser = user;
					gdServer = server;
					Log.e("Unity", "login--------success-----------");
					if (server == null) {
						Log.e("Unity", "server--------null-----------");
					} else{
						Log.e("Unity", "server--------get-----------"+server.toString());
					}
					
					PlatformMsgParser jsonParser = new PlatformMsgParser();
					jsonParser.WriteValue("ErrCode", "Success");
					// The SDK user id, session id and token map to openId, openKey and
					// accessToken.
					jsonParser.WriteValue("openId", user.getUserId());
					jsonParser.WriteValue("openKey", user.getSessionId());
					jsonParser.WriteValue("accessToken", user.getToken());
					
					// With no server the game gets the login without server fields.
					if (server != null) {
						ChooseServer(server, jsonParser);
					}
					
					String msgs = jsonParser.Serialize();
					PlatformManager.OnLoginCallback(msgs);
				}
			});
            }
        });
        
        // Logged as soon as the request is posted, before the login result arrives.
        Log.e("Unity", "login--------e-----------");
	}

	@Override
	public void LoginOut() {
		Log.e("Unity", "Log : LoginOut");
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
            @Override
            public void run(){
            	// Success is reported right after the logout request, without waiting for any SDK
            	// answer.
            	GDSDK.gamedreamerLogout(mActivity);
            	PlatformMsgParser jsonParser = new PlatformMsgParser();
        		jsonParser.WriteValue("ErrCode", "Success");
        		String msgs = jsonParser.Serialize();
        		PlatformManager.OnLoginOutCallback(msgs);
            }
        });
	}

	@Override
	public void Pay(final String payInfo) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
            @Override
            public void run(){
            	PlatformMsgParser jsonParser = new PlatformMsgParser();
        		jsonParser.Parse(payInfo);
            	// Only roleLevel is read from the payment data, and it is passed to the SDK as
            	// level.
            	String level = jsonParser.ReadValue("roleLevel", null);
            	
				// This path is only logged and is not given to the SDK.
				String callback = "/MiPay/MiPayPayFinished";
				Log.e("Unity", callback);
				HashMap<String, String> map = new HashMap<String, String>();
	    		map.put("level", level);
	    		GDSDK.gamedreamerPay(mActivity, map, new GamedreamerPayListener() {
					@Override
					public void onPayResult(boolean isSuccess, int amount) {
						// The amount is ignored, so the game only learns Success or Failed.
						if(isSuccess){
							PlatformMsgParser jsonParser = new PlatformMsgParser();
							jsonParser.WriteValue("ErrCode", "Success");
							String msgs = jsonParser.Serialize();
							PlatformManager.OnPayCallback(msgs);
						}else{
							PlatformMsgParser jsonParser = new PlatformMsgParser();
							jsonParser.WriteValue("ErrCode", "Failed");
							String msgs = jsonParser.Serialize();
							PlatformManager.OnPayCallback(msgs);
						}
					}
				});
            }
		});
	}

	@Override
	public void QueryUserInfo(String data) {}
	
	public void CreateNewRole(String gdProxyData){
		PlatformMsgParser jsonParser = new PlatformMsgParser();
		jsonParser.Parse(gdProxyData);
    	// Reads the key roledId, while CommitExtendData reads roleId for the same value.
    	String roleId = jsonParser.ReadValue("roledId", null);
    	String roleName = jsonParser.ReadValue("roleName", null);

		GDSDK.gamedreamerNewRoleName(mActivity, roleId, roleName);
	}
	
	/**
	 * Parses the same keys as CreateNewRole plus roleLevel, and forwards them to the SDK's save
	 * call.
	 */
	public void SaveRole(String gdProxyData){
		PlatformMsgParser jsonParser = new PlatformMsgParser();
		jsonParser.Parse(gdProxyData);
		String roleId = jsonParser.ReadValue("roledId", null);
    	String roleName = jsonParser.ReadValue("roleName", null);
    	String roleLevel = jsonParser.ReadValue("roleLevel", null);
		GDSDK.gamedreamerSaveRoleName(mActivity, roleId, roleName, roleLevel);
	}
	@Override
	public void CommitExtendData(String extendData){
		PlatformMsgParser jsonParser = new PlatformMsgParser();
		jsonParser.Parse(extendData);
		String roleId = jsonParser.ReadValue("roleId", null);
    	String roleName = jsonParser.ReadValue("roleName", null);
    	String roleLevel = jsonParser.ReadValue("roleLevel", null);
    	String zoneId = jsonParser.ReadValue("zoneId", null);
    	String zoneName = jsonParser.ReadValue("zoneName", null);
    	String roleCTime = jsonParser.ReadValue("roleCTime", null);
    	String roleLevelMTime = jsonParser.ReadValue("roleLevelMTime", null);
    	String scene = jsonParser.ReadValue("scene", null);
		
    	Log.e("Unity", "CommitExtendData-------------------");
		// The scene decides the SDK call. createRole registers a new role, enterServer saves the
		// role with its level, and any other scene sends nothing. A missing scene throws here
		// because the value is null.
		if (scene.equals("createRole")) {
	    	Log.e("Unity", "createRole-------------------"+scene+roleId+" "+roleName);
			GDSDK.gamedreamerNewRoleName(mActivity, roleId, roleName);
		} else if (scene.equals("enterServer")) {
			Log.e("Unity", "enterServer-------------------"+scene+roleId+" "+roleName+" "+roleLevel);
			GDSDK.gamedreamerSaveRoleName(mActivity, roleId, roleName, roleLevel);
		}
	}
	
	public void test() {
		
	}
}
