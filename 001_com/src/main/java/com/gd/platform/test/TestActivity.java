/*
 * A test screen that drives SDK calls from buttons. onCreate stores the language "zh_CN" in the
 * config and applies it to the resources before the base activity is created. init asks for two
 * permissions. On success, initBase sets up the app, saves resource info, creates the ad helper
 * and starts a login. onLogin keeps the user and server it receives, and most buttons use them as
 * request parameters. Lifecycle and back events are passed on to the ad helper once it exists.
 */
package com.gd.platform.test;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;

import com.gd.core.GData;
import com.gd.gdinfo.GDInfo;
import com.gd.platform.activity.GdOrderDetailActivity;
import com.gd.platform.activity.GdProtocolActivity;
import com.gd.platform.app.GDApp;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.permission.GDPermissionCallback;
import com.gd.platform.permission.GDPermissions;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.GDLog;
import com.gd.platform.util.GDUtil;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.GDLib;
import com.gd.sdk.ad.GDAD;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerServerListListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.gd.sdk.util.dto.GDResInfo;

import java.util.HashMap;
import java.util.Locale;

/**
 * The activity serves as its own login listener and Facebook share listener, so SDK results come
 * back to onLogin and onFacebookShare.
 */
public class TestActivity extends GDBaseActivity implements GamedreamerLoginListener, GamedreamerFacebookShareListener{

    private Button gd_login;
    private Button gd_member_center;

    private Button gd_privacy_policy;

    private Button gd_cs;

    private Button gd_service;
    private Button gd_check_server;

    private Button gd_order_detail;

    private Button gd_pay;
    private Button gd_single_pay;

    private Button gd_loading;

    private Button gd_fb_share;
    /**
     * Stays null until the permission callback runs initBase, and stays null for good if
     * permission is refused. Every lifecycle override checks for null because onStart and onResume
     * can run before the grant arrives.
     */
    private GDAD mGDAD;
    /**
     * onLogin can store a null server (see the check in onLogin), so the buttons that need a
     * server stay inactive until a server list or check-server result arrives.
     */
    private User loginUser;
    private Server loginServer;

    @Override
    public boolean isAddActivity() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language is written first because setLanguage reads it back from the same config.
        // Both steps happen before super.onCreate, so the new locale is already on the resources
        // when the base activity sets itself up.
        GDLib.getInstance().getConfigSP(this).setLanguage("zh_CN");
        setLanguage(getResources());
        super.onCreate(savedInstanceState);
    }


    @Override
    public void requestSuccess(GData message) {
        GDLog.log("xxxx");
    }

    @Override
    public void requestFail(GData error) {
        GDLog.log("fail");
    }

    @Override
    public void init() {
        // Request code 303 here must match the code tested in the callback. A state of 0 counts as
        // granted. Any other state finishes the activity, so initBase never runs.
        String permission[] = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        GDPermissions.requestPermissions(getActivity(), 303, permission, new GDPermissionCallback() {
            @Override
            public void onPermissionCallback(int requestCode, int state) {
                if (requestCode == 303 && state == 0){
                    initBase();
                }else {
                    getActivity().finish();
                }
            }
        });

    }

    /**
     * GDApp.init runs first, before the resource info is saved and the ad helper is built. The
     * login starts last and reports back to onLogin. The login button can start it again later.
     */
    public void initBase(){
        GDApp.init(getApplicationContext());
        GDResInfo info = new GDResInfo();
        info.setGameCode(GDAppInfo.getInstance().getGameCode(getActivity()));
        info.setPlatform(GDAppInfo.getInstance().getPlatform(getActivity()));
        GDLib.getInstance().saveResInfo(getActivity(), info);
        mGDAD = new GDAD(getActivity());
        GDSDKTest.getIntance().gamedreamerLogin(this, this);

        System.out.println("getMachineID:" + GDInfo.getInstance().getMachineID(getActivity()));

        // The SD-card result is only printed and is not stored.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        System.out.println("sdCardExist:"+sdCardExist);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mGDAD != null) {
            mGDAD.onStart(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mGDAD != null) {
            mGDAD.onResume(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mGDAD != null) {
            mGDAD.onPause(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mGDAD != null) {
            mGDAD.onStop(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGDAD != null) {
            mGDAD.onDestroy(getActivity());
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behavior is skipped only when the ad helper exists and returns true,
        // meaning it consumed the event.
        if (mGDAD == null || !mGDAD.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void bindListener() {
        // Registers all eleven button fields, so each of them sends its clicks to onClick.
        setOnClick(gd_login, gd_member_center, gd_privacy_policy, gd_service, gd_loading,
                gd_order_detail, gd_check_server, gd_fb_share, gd_cs, gd_pay, gd_single_pay);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference. When a branch's null guard fails, the remaining
        // branches compare against other buttons and also fail. For example, tapping the
        // member-center button before login does nothing at all.
        if (v == gd_login){
            GDSDKTest.getIntance().gamedreamerLogin(this, this);
        }else if (v == gd_member_center && loginUser != null && loginServer != null){
            HashMap<String, String> map = new HashMap<String, String>();
            // Before a completed login these taps do nothing. loginUser is assigned only in
            // onLogin; loginServer is set there and also by the server list and check server
            // callbacks.
            map.put(GDConfig.GD_PARAMS_USERID, loginUser.getUserId());
            // The literal key "serverCode" is camel case, which is not the same string as
            // GDConfig.GD_PARAMS_SERVERCODE ("servercode").
            map.put("serverCode", loginServer.getServercode());
            GDSDKTest.getIntance().gamedreamerGameCenter(this, map, new GamedreamerMemberListener() {
                @Override
                public void onLogout() {

                }
            });
        }else if (v == gd_privacy_policy){
            startActivity(new Intent(getActivity(), GdProtocolActivity.class));
        }
        else if (v == gd_loading){
            startActivity(new Intent(getActivity(), GdTestLoadingActivity.class));
        }else if (v == gd_service && loginUser != null){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(GDConfig.GD_PARAMS_USERID, loginUser.getUserId());
            GDSDKTest.getIntance().gamedreamerServer(this, map, new GamedreamerServerListListener() {
                @Override
                public void onServerList(Server entity) {
                    loginServer = entity;
                    GDLog.log("TestActivity#serverList:"+entity);
                }
            });
        }else if (v == gd_check_server && loginUser != null && loginServer != null){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(GDConfig.GD_PARAMS_USERID, loginUser.getUserId());
            map.put("serverCode", loginServer.getServercode());
            // The checked server replaces the current loginServer, so later member-center and
            // customer-service requests use the server returned here.
            GDSDKTest.getIntance().gamedreamerCheckServer(getActivity(), map, new GamedreamerCheckServerListener() {
                @Override
                public void onCheckServer(Server entity) {
                    loginServer = entity;
                    GDLog.log("TestActivity#checkServer:"+entity);
                }
            });
        }else if (v == gd_cs && loginServer != null){
            // Customer service needs only a server code, so it works without loginUser once a
            // server is known.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("serverCode", loginServer.getServercode());
            GDSDKTest.getIntance().gamedreamerCs(getActivity(),map);
        }
        else if (v == gd_order_detail){
            startActivity(new Intent(getActivity(), GdOrderDetailActivity.class));
        }else if (v == gd_pay){
            HashMap<String, String> map = new HashMap<String, String>();
            // Sends tier "5" as the "level" parameter.
            map.put("level", "5");// 充值档次
            GDSDKTest.getIntance().gamedreamerPay(getActivity(), new GamedreamerPayListener() {
                @Override
                public void onPayResult(boolean isSuccess, int amount) {
                    GDLog.log("");
                }
            }, map);
        }else if (v == gd_single_pay){
            HashMap<String, String> map = new HashMap<String, String>();
            // Sends item id "1" under the key "proItemid" (GDConfig.GD_PRO_ITEM_ID).
            map.put(GDConfig.GD_PRO_ITEM_ID, "1");// 充值项
            GDSDKTest.getIntance().gamedreamerSinglePay(getActivity(), new GamedreamerPayListener() {
                @Override
                public void onPayResult(boolean isSuccess, int amount) {
                    GDLog.log("");
                }
            }, map);
        }else if (v == gd_fb_share){
            GDShareFacebookContent content = new GDShareFacebookContent();
            content.setTitle("title");
            content.setDescription("des");
            content.setImageURL("http://share-images.example/fb/mobile/1024.png");
            content.setLinkUrl("http://www.baidu.com");
            // Passes this activity as the listener, so the share result arrives in
            // onFacebookShare.
            GDSDKTest.getIntance().gamedreamerFacebookShare(getActivity(), content, this);
        }
    }




    @Override
    public void onLogin(User user, Server server) {
        // These two assignments enable the onClick branches that need a user or server.
        loginUser = user;
        loginServer = server;
        Bundle params = new Bundle();
        // The display name and the user id come from GDAppInfo's stored user info, not from the
        // user object passed in.
        params.putString( "user_name", GDAppInfo.getInstance().getUserInfo(this).getShowname());
        params.putString( "server_code", server == null ? null : server.getServercode());
        String userId = GDAppInfo.getInstance().getUserInfo(this).getUserid();
        GDRoleIdInfo roleIdInfo = new GDRoleIdInfo();
        roleIdInfo.setUserId(userId);
        roleIdInfo.setRoleId("test2");
        roleIdInfo.setRoleName("hello");
        roleIdInfo.setLevel("1000");
        // Saves fixed test role values under the current user id. The next line reads them back
        // with the same id, which shows whether the save worked.
        GDLib.getInstance().saveRoleInfo(this, roleIdInfo);
        System.out.println("getRoleInfo:"+GDLib.getInstance().getRoleInfo(getActivity(), userId));
    }

    @Override
    public void onFacebookShare(int status) {
        GDLog.log("-----onFacebookShareSuccess-----");
    }

    // Applies the configured language (e.g. "zh_CN") to the given resources
    public void setLanguage(Resources res) {
        String language = GDLib.getInstance().getConfigSP(this).getLanguage();
        GDLog.log("language:" + language);
        if (language != null) {
            // Splits on "_". "zh_CN" gives ["zh","CN"] and so Locale("zh","CN"). A value with no
            // underscore, such as "en", gives a single part and Locale("en"). A null language
            // leaves the resources unchanged.
            String[] languages = GDLib.getInstance().getConfigSP(this).getLanguage().split("_");
            Locale locale;
            if (languages.length > 1) {
                locale = new Locale(languages[0], languages[1]);
            } else {
                locale = new Locale(languages[0]);
            }
            GDUtil.setLanguage(res, locale);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to GDPermissions, together with the request code set in init.
        GDPermissions.handlerPermissionResult(getActivity(), requestCode, permissions, grantResults);
    }

}
