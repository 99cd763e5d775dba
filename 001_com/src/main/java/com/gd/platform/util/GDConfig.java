/*
 * Holds shared static constants: request parameter keys, value keys, login, pay, web-page and
 * binding codes, service endpoint URLs, per-language page URLs, layout design sizes and local
 * database file names. The class has no methods. Most fields are static final literals or constant
 * expressions, which Java copies into the code that uses them. The non-final strings at the end
 * can be reassigned at runtime and are read through the class, so the first read of one of them
 * initializes the class and resolves the external storage path.
 */
package com.gd.platform.util;

import android.os.Environment;

import java.io.File;

/**
 * 通用配置
 */
public class GDConfig {

    /**
     * A compile-time false, so any branch guarded by it is dead code and the compiler can drop it.
     */
    public static final boolean isShowLoginMore = false;// 是否显示更多登录方式:facebook,google

    public static final int REQUEST_CODE_ALERT = 901;

    /**
     * GD_PARAMS_ keys are case-sensitive strings. TestActivity uses GD_PARAMS_USERID ("userId") as
     * a map key.
     */
    public static final String GD_PARAMS_PLATFORM = "platform";
    public static final String GD_PARAMS_GAMECODE = "gamecode";
    public static final String GD_PARAMS_COMEFROM = "comefrom";
    public static final String GD_PARAMS_CHANNEL = "channel";
    public static final String GD_PARAMS_MACHINEID = "machineid";
    public static final String GD_PARAMS_PHONE = "mobile";
    public static final String GD_PARAMS_EMAIL = "email";
    public static final String GD_PARAMS_ID = "id";
    public static final String GD_PARAMS_STATUS = "status";
    public static final String GD_PARAMS_USERNAME = "username";
    public static final String GD_PARAMS_PASSWORD = "password";
    public static final String GD_PARAMS_THIRDID = "thirdid";
    public static final String GD_PARAMS_SMSCODE = "smscode";
    public static final String GD_PARAMS_TOKEN = "token";
    public static final String GD_PARAMS_SERVERCODE = "servercode";
    /**
     * Has the same value as GD_PARAMS_SERVERCODE, so either name gives an identical key.
     */
    public static final String GD_PARAMS_SERVER_CODE = "servercode";
    public static final String GD_PARAMS_SIGNATURE = "signature";
    public static final String GD_PARAMS_TIMESTAMP = "timestamp";
    public static final String GD_PARAMS_TYPE = "type";
    public static final String GD_PARAMS_QPID = "qpid";
    public static final String GD_PARAMS_FBID = "fbid";
    public static final String GD_PARAMS_SHOWNAME = "showname";
    public static final String GD_PARAMS_SHOWID = "showid";
    public static final String GD_PARAMS_SESSIONID = "sessionid";
    public static final String GD_PARAMS_USERID = "userId";
    public static final String GD_PARAMS_TITLE = "title";
    public static final String GD_PARAMS_CONTENT = "content";
    public static final String GD_PARAMS_VERSION = "version";
    public static final String GD_PARAMS_SITECODE = "sitecode";
    public static final String GD_PARAMS_MAIL_CODE = "mailcode";
    public static final String GD_PARAMS_VALIDCODE = "validCode";
    public static final String GD_PARAMS_OLDPWD = "oldPwd";
    public static final String GD_PARAMS_NEWPWD = "newPwd";
    public static final String GD_PARAMS_AREACODE = "areacode";
    public static final String GD_PARAMS_RANDPWD = "randPwd";
    public static final String GD_PARAMS_PAGE_SIZE = "pageSize";
    public static final String GD_PARAMS_PAGE_ID = "pageId";
    public static final String GD_PARAMS_MARK = "mark";
    /**
     * "roleid" differs only in case from GD_PARAMS_ROLEID ("roleId"). Pick the constant whose
     * exact spelling the receiver expects.
     */
    public static final String GD_PARAMS_ROLE_ID = "roleid";
    public static final String GD_PARAMS_LANGUAGE = "language";
    public static final String GD_PARAMS_CPU = "cpu";
    public static final String GD_PARAMS_ROLEID = "roleId";
    public static final String GD_PARAMS_ROLE_Name = "roleName";
    public static final String GD_PARAMS_CODE = "code";
    public static final String GD_PARAMS_START_TIME = "startTime";
    public static final String GD_PARAMS_END_TIME = "endTime";
    public static final String GD_PARAMS_FILE = "file";
    public static final String GD_PARAMS_ADVID = "advertisingId";

    /**
     * Several values here repeat GD_PARAMS_ strings ("code", "type", "username"), so a key built
     * from either group compares equal.
     */
    public static final String GD_VALUE_CODE = "code";
    public static final String GD_VALUE_MESSAGE = "message";
    public static final String GD_VALUE_COUNT = "count";
    public static final String GD_VALUE_USER = "user";
    public static final String GD_VALUE_SERVER = "server";
    public static final String GD_VALUE_DATA = "data";
    public static final String GD_VALUE_USERNAME = "username";
    /**
     * Short tags for account sources.
     */
    public static final String GD_VALUE_GAMEDREAMER = "gd";
    public static final String GD_VALUE_FACEBOOK = "fb";
    public static final String GD_VALUE_GOOGLE = "g+";
    public static final String GD_VALUE_TYPE = "type";
    public static final String GD_VALUE_ANDROID = "android";
    public static final String GD_ANDROID_GP = "Google";
    public static final String GD_ANDROID_OTHER = "Other";
    /**
     * GD_ANDROID is capitalized, while GD_VALUE_ANDROID and GD_COMEFROM are lowercase "android".
     * String comparisons on these values must pick the matching one.
     */
    public static final String GD_ANDROID = "Android";

    /**
     * Login type codes run from 1 to 5 and are all different, so they can be told apart in a
     * switch.
     */
    public static final int GD_LOGIN_TYPE_FACEBOOK = 1;
    public static final int GD_LOGIN_TYPE_TRIAL = 2;
    public static final int GD_LOGIN_TYPE_EMAIL = 3;
    public static final int GD_LOGIN_TYPE_PHONE = 4;
    public static final int GD_LOGIN_TYPE_GOOGLE = 5;

    /**
     * Pay modes are numbered from 0, unlike the login types, which start at 1.
     */
    public static final int GD_PAY_GP = 0;
    public static final int GD_PAY_WEB = 1;
    public static final int GD_PAY_MORE = 2;

    /**
     * Has the same value as GD_VALUE_ANDROID.
     */
    public static final String GD_COMEFROM = "android";

    /**
     * User-service endpoints for the login variants. Every URL in this class uses https except the
     * empty entry.
     */
    public static final String GD_LOGIN_FREE = "https://user.sdk-platform.example/user/freeLogin";
    public static final String GD_LOGIN_TRIAL = "https://user.sdk-platform.example/user/tourLogin";
    public static final String GD_LOGIN_THIRD = "https://user.sdk-platform.example/user/tpLogin";
    public static final String GD_LOGIN_MEMBER = "https://user.sdk-platform.example/user/phEmailLogin";

    public static final String GD_FORGET_PASSWORD = "https://user.sdk-platform.example/user/forgotPwd";
    public static final String GD_FORGET_SMS = "https://user.sdk-platform.example/user/forgetPwdSMS";
    public static final String GD_FORGET_SEND_EMAIL = "https://user.sdk-platform.example/user/forgetPwdMail";
    public static final String GD_RESET_PASSWORD = "https://user.sdk-platform.example/user/changePwd";

    /**
     * Web page codes 1 to 5. They overlap numerically with the login type codes, so the two kinds
     * of code must not be mixed.
     */
    public static final int GD_FROM_WEB_PRIVACY = 1;
    public static final int GD_FROM_WEB_SERVICE = 2;
    public static final int GD_FROM_WEB_RULES = 3;
    public static final int GD_FROM_WEB_CLAUSE = 4;
    public static final int GD_FROM_WEB_NOTICE = 5;

    public static final String GD_FIND_UID_BINDING_MOBILE = "https://user.sdk-platform.example/user/forgotNMobileBind";
    public static final String GD_FIND_UID_BINDING_EMAIL = "https://user.sdk-platform.example/user/forgotNEmailBind";

    public static final String GD_LOGIN_KEY = "LOGIN_KEY_PLACEHOLDER";
    public static final String GD_GAME_GIFT_LIST = "https://activity.sdk-platform.example/active/getGamePackage";
    public static final String GD_GET_GAME_GIFT = "https://activity.sdk-platform.example/active/getGamePackageNum";

    /**
     * Page URLs come in sets per language, with the same TW, EN, KR and TH suffixes on each name.
     */
    public static final String SERVICE_TERMS_TW = "https://www.sdk-platform.example/CH/serviceterms.html";
    public static final String SERVICE_TERMS_EN = "https://www.sdk-platform.example/EN/serviceterms.html";
    public static final String SERVICE_TERMS_KR = "https://www.sdk-platform.example/KR/serviceterms.html";
    public static final String SERVICE_TERMS_TH = "https://www.sdk-platform.example/TH/serviceterms.html";

    public static final String SURAT_CARA_TW = "https://www.sdk-platform.example/CH/suratcara.html";
    public static final String SURAT_CARA_EN = "https://www.sdk-platform.example/EN/suratcara.html";
    public static final String SURAT_CARA_KR = "";
    public static final String SURAT_CARA_TH = "https://www.sdk-platform.example/TH/suratcara.html";

    public static final String PRIVACY_TW = "https://www.sdk-platform.example/CH/privacy.html";
    public static final String PRIVACY_EN = "https://www.sdk-platform.example/EN/privacy.html";
    public static final String PRIVACY_KR = "https://www.sdk-platform.example/KR/privacy.html";
    public static final String PRIVACY_TH = "https://www.sdk-platform.example/TH/privacy.html";

    public static final String GD_LOGIN_BINDING_PHONE = "https://user.sdk-platform.example/user/mobileBind";
    public static final String GD_LOGIN_BINDING_EMAIL = "https://user.sdk-platform.example/user/emailBind";
    public static final String GD_LOGIN_BINDING_FACEBOOK = "https://user.sdk-platform.example/user/tourBindFB";
    public static final String GD_BIND_SMS = "https://user.sdk-platform.example/user/userBindSMS";
    public static final String GD_BIND_VALID_SMS = "https://user.sdk-platform.example/user/validsms";
    public static final String GD_CHECK_UID = "https://user.sdk-platform.example/user/checkTouristPwd";
    public static final String GD_VALID_EMAIL = "https://user.sdk-platform.example/user/validmail";

    public static final String GD_GET_PHONE_AREA = "https://data.sdk-platform.example/enum/getPhoneArea";
    public static final String GD_SYSTEM_MESSAGE = "https://data.sdk-platform.example/data/getGameMessage";

    public static final String GD_PRO_ITEM_ID = "proItemid";
    /**
     * Google order and pay endpoints. Item lists use GD_PRO_ITEM_ID as the request key.
     */
    public static final String GD_GET_ORDER = "https://pay.sdk-platform.example/google/order";//订单
    public static final String GD_PAY        = "https://pay.sdk-platform.example/google/pay";//支付
    public static final String GD_PAY_MISS        = "https://pay.sdk-platform.example/google/pay4miss";//支付

    public static final String GD_GET_PAY_LIST = "https://data.sdk-platform.example/payChannel/getGamePayChannel";//获取充值列表
    public static final String GD_GET_ITEM_LIST = "https://data.sdk-platform.example/item/get/itemList";//获取单笔充值列表

    /**
     * 20 * 1000 is a constant expression, folded to 20000 at compile time.
     */
    public static final int GD_PAY_TIME = 20 * 1000;
    public static final float designWidth = 1080;
    public static final float designHeight = 1920;
    /**
     * Worked out from the design size: 1080 - 60 = 1020 wide and 1920 - 900 = 1020 high, so the
     * design window is square.
     */
    public static final float designWindowWidth = designWidth - 60;
    public static final float designWindowHeight = designHeight - 900;
    /**
     * Binding codes 3 and 4 match the email and phone login types, but Facebook binding is 5. As a
     * login type, 5 means Google and Facebook is 1, so these codes can't be swapped with the login
     * type codes.
     */
    public static final int GD_LOGIN_BINDING = 1;
    public static final int GD_TRIAL_BINDING = 2;
    public static final int GD_BINDING_TYPE_PHONE = 4;
    public static final int GD_BINDING_TYPE_EMAIL = 3;
    public static final int GD_BINDING_TYPE_FACEBOOK = 5;

    /**
     * These strings are used as file names exactly as written. Changing one points the code at a
     * different file name.
     */
    public static final String GD_DB_CS_QUESTION_TYPE = "cs_quesiton_type.db";
    public static final String GD_DB_NAME_LOGIN_RECORD = "login_record.db";
    public static final String GD_DB_LOGIN_BINDING_RECORD = "login_binding_record.db";
    public static final String GD_DB_USER_SERVER_RECORD = "user_server_record.db";
    public static final String GD_DB_PHONE_AREA = "phone_area_code.db";
    public static final String GD_DB_SYSTEM_MESSAGE_RECORD = "system_message_record.db";

    public static final String GD_ADV_START = "https://adv.sdk-platform.example/adv/openApps";

    /**
     * Set once when the class is initialized: the external storage root, a fixed subfolder and a
     * trailing separator. A file name such as GD_MACHINE_CODE_FILE can be appended directly. The
     * field is not final, so it can be reassigned and is not copied into callers.
     */
    public static String GAME_FILE_PATH 	        = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"gamedreamer" + File.separator;
    public static String GD_MACHINE_CODE_FILE           = "machine_code.file";
    public static String LOGIN_KEY = "LOGIN_KEY_PLACEHOLDER";
    //客服中心
    public static String GET_QUESTION_TYPE_LIST         = "https://data.sdk-platform.example/enum/getCustomerType";
    /**
     * Customer-service endpoints for question lists, submissions, answers and ratings. Like the
     * other non-final fields, they are read when used, not copied in at compile time.
     */
    public static String GET_QUESTION_LIST              = "https://customer.sdk-platform.example/gameQuestion/question/list";
    public static String SEND_QUESTION                  = "https://customer.sdk-platform.example/gameQuestion/question/save";
    public static String GET_QA_LIST                    = "https://customer.sdk-platform.example/gameQuestion/answer/list";
    public static String CS_SCORE                       = "https://customer.sdk-platform.example/gameQuestion/question/mark";
    public static String CS_SAVE                        = "https://customer.sdk-platform.example/gameQuestion/answer/save";

    /**
     * Server list and assigned-server endpoints. SAVE_SERVER and GET_STORES below belong to the
     * same data service.
     */
    public static String GET_SERVICE_LIST = "https://data.sdk-platform.example/server/get/server/list";
    public static String APPOIT_SERVER = "https://data.sdk-platform.example/server/get/appoint/server";

    public static String SAVE_SERVER = "https://data.sdk-platform.example/server/setNearestServer";
    public static String GET_STORES = "https://data.sdk-platform.example/data/getStoreList";


//登录检查服务器状态是否维护
    public static String GD_CHECK_SERVER = "https://data.sdk-platform.example/server/check";
    /**
     * Has the same value as GD_LOGIN_TRIAL but can be reassigned separately, so the two may differ
     * at runtime.
     */
    public static String TEST_TOUR_LOGIN_URL     = "https://user.sdk-platform.example/user/tourLogin";
    /**
     * Endpoints for error reporting and event logging.
     */
    public static String ERR_LOG_URL = "https://errorlog.sdk-platform.example/errorlog/sdk";
    public static String EVENT_LOG_URL = "https://log.sdk-platform.example/log/db";

}
