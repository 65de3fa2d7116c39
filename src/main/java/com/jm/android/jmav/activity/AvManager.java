/*
 * Singleton that loads the signed-in user's uid, account, signature, nickname and avatar from the
 * "httphead" and "weibo" preference files and starts the chat login from them. init chooses one of
 * three paths: log in with a stored signature, request a new one through AvApi.requestLiveSig with
 * a SigCallback, or just try loginIfNeeded. loginWithUserSig copies the credentials into UserInfo,
 * starts the AvControl context, initialises TIMManager and saves the signature with an environment
 * flag that the next init checks. init must run first, because later calls use the context and
 * prefs it sets.
 */
package com.jm.android.jmav.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.jm.android.jmav.Entity.MemberInfo;
import com.jm.android.jmav.Entity.UserInfo;
import com.jm.android.jmav.R2;
import com.jm.android.jmav.action.ActionCallback;
import com.jm.android.jmav.action.PopupHelper;
import com.jm.android.jmav.api.AvApi;
import com.jm.android.jmav.control.AvControl;
import com.jm.android.jmav.util.LogUtil;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.Logger;
import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

import java.io.File;

public class AvManager {
    public static String TAG = "AVManager";

    public static AvManager instance = null;
    private Context context;

    private AvControl loginHelper = null;

    String uid = "";
    String account = "";
    String userSig = "";
    String nickName = "";
    String avatarUrl = "";
    SharedPreferences prefs = null;

    private boolean ready = false;
    private int openCount = 0;
    private int closeCount = 0;

    private String cookie = "";

    private String pendingId = "";
    public String peopleTimes = "";
    private MemberInfo memberInfo;

    private AvApi avRoomManager = null;
    private ActionCallback roomListener = null;
    PopupHelper msgListener = null;
    /**
     * Starts with fixed constructor values; loginWithUserSig overwrites uid, signature, user name
     * and head image path.
     */
    private UserInfo userInfo = new UserInfo("123", 10,
            R2.drawable.default_avatar, 1000);

    private AvManager() {
        // Environment 0 is set here so that init and loginWithUserSig both pass it to
        // TIMManager.setEnv.
        userInfo.setEnv(0);
        avRoomManager = new AvApi();
    }

    public static AvManager getInstance() {
        if (instance == null) {
            instance = new AvManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        SharedPreferences weibo = context.getSharedPreferences("weibo", Context.MODE_PRIVATE);
        loginHelper = new AvControl(this.context, new AppProvider(this));
        uid = prefs.getString("uid", "");
        account = prefs.getString("account", "");
        userSig = prefs.getString("Usersig", "");

        // drop the stored signature when it was saved for another environment
        Boolean isProductUserSig = prefs.getBoolean("user_sig_env", true);
        // A missing flag reads as true, so an unflagged signature counts as saved under env 4.
        // Example: flag true while AppConfig.env is 2 gives true != false, so the stored and
        // in-memory signatures are emptied and a new one has to be fetched.
        if (isProductUserSig != (AppConfig.env == 4)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Usersig", "");
            editor.commit();
            userSig = "";
        }

        nickName = weibo.getString("nickname", "");
        avatarUrl = weibo.getString("avatar", "");
        peopleTimes = weibo.getString("people_times", "");

        // With all three values the stored signature is used directly; with only uid and account a
        // new signature is requested; otherwise loginIfNeeded applies its own checks.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(userSig)) {
            loginWithUserSig(userSig);
        } else if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(account)) {
            Logger.getInstance().debug(TAG, "onCreate mUid : " + uid + " mAccount : " + account);
            fetchUserSig(uid, account);
        } else {
            Logger.getInstance().debug(TAG, "未登录");
            loginIfNeeded();
        }
        // Runs on every branch; on the first branch TIMManager was already initialised inside
        // loginWithUserSig, and storage is disabled only here.
        TIMManager.getInstance().setEnv(userInfo.getEnv());
        TIMManager.getInstance().setLogLevel(AppConfig.debug ? TIMLogLevel.DEBUG : TIMLogLevel.ERROR);
        TIMManager.getInstance().init(this.context.getApplicationContext());
        TIMManager.getInstance().disableStorage();
        Logger.getInstance().debug(TAG, "TIMManager ver: " + TIMManager.getInstance().getVersion());
    }

    public void fetchUserSig(String uid, String account) {
        LogUtil.info("GETSIG", "uid:" + uid + "   account:" + account);
        Logger.getInstance().debug(TAG, "getSig with uid:" + uid + " account:" + account);

        //clear session
        SharedPreferences sp = context.getSharedPreferences("local_data", Context.MODE_APPEND);
        // Empties the saved JSESSIONID in the local_data file before the signature request is
        // sent; the result goes to SigCallback.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("JSESSIONID", "");
        editor.commit();

        AvApi.requestLiveSig(context, new SigCallback(this), uid, account);
    }

    /**
     * Needs init first because it uses context and prefs; loginIfNeeded runs only after UserInfo
     * has the signature, since it returns early when UserInfo's signature is empty.
     */
    public void loginWithUserSig(String userSig) {
        Logger.getInstance().warn(TAG, "important " + uid + " : " + account + " : " + nickName);
        this.userSig = userSig;
        userInfo.setUserUid(uid);
        userInfo.setUsersig(userSig);
        userInfo.setUserName(nickName);
        userInfo.setHeadImagePath(avatarUrl);

        this.userSig = userSig;
        loginIfNeeded();


        TIMManager.getInstance().setEnv(userInfo.getEnv());
        TIMManager.getInstance().setLogLevel(AppConfig.debug ? TIMLogLevel.DEBUG : TIMLogLevel.ERROR);
        TIMManager.getInstance().init(this.context.getApplicationContext());

        // The env flag saved here is what init compares against AppConfig.env on the next start.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Usersig", userSig);
        editor.putBoolean("user_sig_env", AppConfig.env == 4);
        editor.commit();


        // create the image folder
        createImageDir();
    }

    /**
     * Creates an image folder under the external storage root only when it does not exist yet;
     * mkdir makes just that one level and its result is ignored.
     */
    private void createImageDir() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        String path = sdcard + "/image";
        File f = new File(path);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void incrementOpenCount() {
        openCount++;
    }

    public void incrementCloseCount() {
        closeCount++;
    }

    public boolean isReady() {
        return ready;
    }

    public String getCookie() {
        return cookie;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    public AvControl getLoginHelper() {
        return loginHelper;
    }

    public AvApi getAvRoomManager() {
        return avRoomManager;
    }

    /**
     * Only the stored signature is cleared; uid and account stay in prefs, so the next init takes
     * the fetch-signature branch. The null check lets this run before init.
     */
    public void clearLoginInfo() {
        uid = "";
        account = "";
        userSig = "";
        nickName = "";

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Usersig", "");
            editor.commit();
        }
    }

    /**
     * Does nothing when no AvControl exists yet, when its context is already started, or when uid
     * or either copy of the signature is empty; otherwise starts the context with uid and
     * signature.
     */
    private void loginIfNeeded() {
        if (loginHelper == null || loginHelper.isStarted()) {
            // already started
            return;
        }
        // Check data
        if (TextUtils.isEmpty(userSig)
                || TextUtils.isEmpty(uid)
                || userInfo.getUsersig().equals("")) {
            return;
        }
        Logger.getInstance().warn(TAG, "import phone: " + uid);
        // A nonzero return from startContext is only logged; no retry or state change follows.
        int mLoginErrorCode = loginHelper.startContext(uid, userSig);
        Logger.getInstance().warn(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
        if (mLoginErrorCode != 0) {
            Logger.getInstance().warn(TAG, "startContext mLoginErrorCode   " + mLoginErrorCode);
        }
    }

    public void setRoomListener(ActionCallback roomListener) {
        this.roomListener = roomListener;
    }

    public ActionCallback getRoomListener() {
        return roomListener;
    }

    public void setMsgListener(PopupHelper msgListener) {
        this.msgListener = msgListener;
    }

    public PopupHelper getMsgListener() {
        return msgListener;
    }


}
