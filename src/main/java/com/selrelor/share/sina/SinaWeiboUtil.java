/*
 * Handles Sina Weibo login and posting for an Android context. It starts SSO authorization, saves
 * the resulting token, uid, expiry and user name in preferences, and reports a JSON summary to a
 * WeiboListener. Each getInstance call makes a new instance, but the AuthInfo, SsoHandler and
 * access token are static, so every instance shares the values written last. The call order is:
 * auth starts the flow, the hosting Activity forwards onActivityResult to authCallBack, and
 * AuthDialogListener.onComplete either uses a token it was given or exchanges a code for one,
 * sometimes followed by show to fetch the user name. The posting and URL methods pass the current
 * static token to a new SinaWeiboAPI on each call.
 */
package com.selrelor.share.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.selrelor.baselib.util.PrefsHelper;
import com.jm.android.selrelor.baselib.util.ToastUtils;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.selrelor.share.listener.WeiboDialogCallBack;
import com.selrelor.share.listener.WeiboListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboUtil {
    public static final int WEIBO_REQ_CODE = 0x80cd;
    private static final String TAG = "SinaWeiboUtil";
    private static SinaWeiboUtil mInstantce = null;
    /**
     * Shared by all instances, and every constructor call replaces it; auth builds its SsoHandler
     * from whichever AuthInfo was set last.
     */
    private static AuthInfo mWeibo;
    /**
     * Set by auth and read by authCallBack; while it is still null, authCallBack does nothing.
     */
    private static SsoHandler mSsoHandler;
    /**
     * Receives the result of a successful auth; it is assigned in auth and read later from the
     * asynchronous callbacks in AuthDialogListener and show.
     */
    WeiboListener listener;
    /**
     * JSON text with uid, expires_in and access_token, built in onComplete and kept here so show
     * can pass it on after it fetches the user name; it stays empty if building fails.
     */
    String ext_info = "";
    /**
     * Used for preferences, toasts and logging; auth casts it to Activity and onCancel checks
     * whether it implements WeiboDialogCallBack.
     */
    Context mContext;
    /**
     * Static token shared by every instance; isBindSina, a successful auth and logout replace it,
     * and each SinaWeiboAPI request is built with it.
     */
    static Oauth2AccessToken mAccessToken;

    /**
     * Each call constructs a new instance, which also replaces the shared AuthInfo; the lock only
     * serializes that construction.
     */
    public static synchronized SinaWeiboUtil getInstance(Context context) {

        return new SinaWeiboUtil(context);

    }

    private SinaWeiboUtil(Context context) {
        mContext = context;

        String APP_KEY = "YOUR_SINA_APP_KEY";
        String REDIRECT_URL = "http://www.redirect.example";

        // Comma-separated permission scopes requested during authorization, passed to AuthInfo
        // together with the key and redirect URL.
        String SCOPE =
                "email,"
                        + "direct_messages_read,"
                        + "direct_messages_write,"
                        + "friendships_groups_read,"
                        + "friendships_groups_write,"
                        + "statuses_to_me_read,"
                        + "follow_app_official_microblog,"
                        + "invitation_write";
        mWeibo = new AuthInfo(context, APP_KEY, REDIRECT_URL, SCOPE);
    }

    // Hides a token value so that it does not end up in the logs
    private static String maskToken(String value) {
        // Null or empty values come back unchanged and anything else becomes three asterisks, so
        // the logs still show whether a value was present.
        return TextUtils.isEmpty(value) ? value : "***";
    }

    /**
     * Rebuilds the static token from preferences and returns the SDK's validity check on it;
     * because it overwrites mAccessToken, later API calls use the stored token. An empty string
     * and 0 are the defaults when nothing has been saved.
     */
    public boolean isBindSina() {
        String token = PrefsHelper.getInstance(mContext).getString("SINA_ACCESS_TOKEN", "");
        long expires_in = PrefsHelper.getInstance(mContext).getLong("SINA_EXPIRES_IN", 0L);
        String uid = PrefsHelper.getInstance(mContext).getString("SINA_UID", "");
        String userName = PrefsHelper.getInstance(mContext).getString("SINA_USER_NAME", "");
        String remind_in= PrefsHelper.getInstance(mContext).getString("SINA_REMIND_IN","");

        // Only the token and the expiry feed the validity check; uid, user name and remind_in are
        // read just for logging.
        mAccessToken = new Oauth2AccessToken();
        mAccessToken.setToken(token);
        mAccessToken.setExpiresTime(expires_in);

        SelrelorLogManager.getInstance().info(TAG, mContext.getClass().getSimpleName() + "-isBindSina-accessToken = " + maskToken(mAccessToken.getToken()));
        SelrelorLogManager.getInstance().info(TAG, mContext.getClass().getSimpleName() + "-isBindSina-accessToken.getToken() = " + maskToken(mAccessToken.getToken()));
        SelrelorLogManager.getInstance().info(TAG, mContext.getClass().getSimpleName() + "-isBindSina-accessToken.getExpiresTime() = " + mAccessToken.getExpiresTime());
        SelrelorLogManager.getInstance().info(TAG, mContext.getClass().getSimpleName() + "-isBindSina-uid = " + uid);
        SelrelorLogManager.getInstance().info(TAG, mContext.getClass().getSimpleName() + "-isBindSina-userName = " + userName);
        SelrelorLogManager.getInstance().info(TAG, mContext.getClass().getSimpleName() + "-isBindSina-remindIn = " + remind_in);

        // Bound only while the stored token is still valid
        boolean isBind = false;
        if (mAccessToken.isSessionValid()) {
            isBind = true;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
            String date = formatter.format(new Date(mAccessToken
                    .getExpiresTime()));
            SelrelorLogManager.getInstance().info(
                    TAG,
                    "access_token 仍在有效期内,无需再次登录: \naccess_token:"
                    + maskToken(mAccessToken.getToken()) + "\n"
                    + "有效期：" + date
                            + "\nuid:" + uid
                            + "\nuserName:" + userName
                            + "\nremindIn:" + remind_in
            );
        } else {
            // An invalid or missing token only logs a hint that SSO needs the Weibo client and
            // otherwise falls back to OAuth 2.0; false is returned.
            SelrelorLogManager.getInstance().info(TAG, "使用SSO登录前，请检查手机上是否已经安装新浪微博客户端，目前仅3.0.0及以上微博客户端版本支持SSO；如果未安装，将自动转为Oauth2.0进行认证");
        }

        return isBind;
    }

    /**
     * Shows a loading toast and starts SSO authorization; mContext must be an Activity or the cast
     * throws ClassCastException. The listener is stored after authorize returns and is read when
     * AuthDialogListener reports back.
     */
    public void auth(WeiboListener listener) {
        ToastUtils.makeToast(mContext, "请稍等,页面正在加载中...", Toast.LENGTH_SHORT).show();
        mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
        AuthDialogListener mAuthDialogListener = new AuthDialogListener();
        mSsoHandler.authorize(mAuthDialogListener);

        this.listener = listener;
    }

    /**
     * Must be called from the hosting Activity's onActivityResult with its three arguments so the
     * SsoHandler can finish the flow and invoke AuthDialogListener; before auth has run, the call
     * is ignored.
     */
    public void authCallBack(int requestCode, int resultCode, Intent data) {
        if (mSsoHandler != null) {
            // SSO 授权回调
            SelrelorLogManager.getInstance().info(TAG, "=====onActivityResult=mSsoHandler resultCode = " + resultCode + " requestCode = " + requestCode);

            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Receives the authorization outcome from the SsoHandler started in auth; its branches write
     * the shared token, preferences and ext_info.
     */
    @NBSInstrumented
    class AuthDialogListener implements WeiboAuthListener {

        @Override
        public void onCancel() {
            SelrelorLogManager.getInstance().info(TAG, "AuthDialogListener onCancel!!");
            // The host hears of a cancel only if the context implements WeiboDialogCallBack;
            // otherwise the cancel is just logged.
            if (mContext instanceof WeiboDialogCallBack) {
                ((WeiboDialogCallBack) mContext).onWeiboDialogCancel();
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // A failure shows a toast and logs the message; the listener is not called.
            ToastUtils.makeToast(mContext, "授权失败", Toast.LENGTH_SHORT).show();
            SelrelorLogManager.getInstance().info(TAG, "===================AuthDialogListener=onWeiboException=WeiboException = " + e.getMessage());
        }

        @Override
        public void onComplete(Bundle values) {
            SelrelorLogManager.getInstance().info(TAG, "===================AuthDialogListener=onComplete==========");
            // Every returned key is logged with its value masked.
            Iterator<String> iterator = values.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                SelrelorLogManager.getInstance().info(TAG, "values:" + "key = " + key + " value = " + maskToken(values.getString(key)));
            }
            // Without a code the token is delivered directly, otherwise it is fetched by the code
            String code = values.getString("code");
            if (TextUtils.isEmpty(code)) {
                String token = values.getString("access_token");
                String uid = values.getString("uid");
                String userName = values.getString("userName");
                String expires_in = values.getString("expires_in");
                String remind_in = values.getString("remind_in");
                // The token is built from the token string and the expires_in string, and the same
                // object decides below whether anything is saved.
                mAccessToken = new Oauth2AccessToken(token, expires_in);

                if (mAccessToken.isSessionValid()) {

                    // 保存 Access Token
                    PrefsHelper.getInstance(mContext).putString("SINA_ACCESS_TOKEN",
                                    token);
                    PrefsHelper.getInstance(mContext).putString("sina_flush_access_token",
                            values.getString("refresh_token"));
                    PrefsHelper.getInstance(mContext).putString("SINA_UID", uid);
                    // Stores the expiry time computed by the token rather than the raw expires_in
                    // string, so isBindSina can hand it straight to setExpiresTime.
                    PrefsHelper.getInstance(mContext).putLong("SINA_EXPIRES_IN",
                            mAccessToken.getExpiresTime());
                    PrefsHelper.getInstance(mContext).putString("SINA_REMIND_IN", remind_in);

                    // obj is always a JSONObject here, so the instrumented toString branch is the
                    // one taken; any exception leaves ext_info empty.
                    JSONObject obj = new JSONObject();
                    ext_info = "";
                    try {
                        obj.put("uid",uid);
                        obj.put("expires_in",expires_in);
                        obj.put("access_token",token);
                        ext_info = !(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);
                    }catch(Exception e) {
                        ext_info = "";
                    }

                    PrefsHelper.getInstance(mContext).putString("SINA_USER_NAME",
                            userName);
                    // A null listener only skips the callback; the values are still saved.
                    if(listener != null) {
                        listener.onResult("sina_weibo", ext_info);
                    }
                    SelrelorLogManager.getInstance().info(
                            TAG,
                            "SSO_isSessionValid~~~~~~~"
                            + "token = " + maskToken(token) + " uid = " + uid + " userName = " + userName + " expiresIn = " + expires_in + " remindIn = " + remind_in);

                } else {
                    // An invalid token shows a toast with the bundle's code value and saves
                    // nothing.
                    ToastUtils.makeToast(mContext, "错误代码" + values.getString("code"), Toast.LENGTH_SHORT).show();
                }
            } else {

                // A code means the token still has to be fetched; the exchange runs through
                // SinaWeiboAPI built with the current static token and answers in the
                // RequestListener below.
                new SinaWeiboAPI(mContext, mAccessToken).getAccessTokenByCode(mContext, code, new RequestListener() {

                            @Override
                            public void onComplete(String jsonStr) {
                                try {
                                    JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);

                                    // optString returns an empty string for missing keys, so an
                                    // absent token fails the validity check below.
                                    String token = json.optString("access_token");
                                    String uid = json.optString("uid");
                                    String userName = json.optString("userName");
                                    String expires_in = json.optString("expires_in");
                                    String remind_in = json.optString("remind_in");
                                    mAccessToken = new Oauth2AccessToken(token, expires_in);

                                    // An invalid token ends the flow here without a message:
                                    // nothing is saved and the listener is not called.
                                    if (mAccessToken.isSessionValid()) {

                                        // 保存 Access Token
                                        PrefsHelper.getInstance(mContext).putString("SINA_ACCESS_TOKEN",
                                                token);
                                        PrefsHelper.getInstance(mContext).putString("sina_flush_access_token",
                                                json.optString("refresh_token"));
                                        PrefsHelper.getInstance(mContext).putString("SINA_UID", uid);
                                        PrefsHelper.getInstance(mContext).putLong("SINA_EXPIRES_IN",
                                                mAccessToken.getExpiresTime());
                                        PrefsHelper.getInstance(mContext).putString("SINA_REMIND_IN", remind_in);

                                        JSONObject obj = new JSONObject();
                                        ext_info = "";
                                        try {
                                            obj.put("uid",uid);
                                            obj.put("expires_in",expires_in);
                                            obj.put("access_token",token);
                                            ext_info = !(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);
                                        }catch(Exception e) {
                                            ext_info = "";
                                        }
                                        // With no user name in the response, show fetches it by
                                        // uid and notifies the listener itself. For example, uid
                                        // "12345" becomes 12345L, while a uid that fails to parse
                                        // stays 0 and is still requested.
                                        if (TextUtils.isEmpty(userName)) {
                                            long long_uid = 0;
                                            try {
                                                long_uid = Long.parseLong(uid);
                                            }catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                            show(long_uid);
                                        } else {
                                            PrefsHelper.getInstance(mContext).putString("SINA_USER_NAME",
                                                    userName);
                                            if(listener != null) {
                                                listener.onResult("sina_weibo", ext_info);
                                            }
                                        }

                                        SelrelorLogManager.getInstance().info(
                                                TAG,
                                                "Web_isSessionValid~~~~~~~"
                                                + "token = " + maskToken(token) + " uid = " + uid + " userName = " + userName + " expiresIn = " + expires_in + " remindIn = " + remind_in);

                                    }
                                } catch (JSONException e) {
                                    // An unparsable response is only printed, and the listener is
                                    // never called.
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onWeiboException(WeiboException e) {
                                // Exchange failures are only logged.
                                SelrelorLogManager.getInstance().info(TAG, "===================AuthDialogListener=onWeiboException=WeiboException = " + e.getMessage());
                            }
                        }

                );

            }
        }
    }

    /**
     * Looks up the profile by uid, saves its name field as SINA_USER_NAME, then notifies the
     * listener with ext_info from the latest onComplete; called on its own, it passes whatever
     * ext_info holds, which starts empty.
     */
    public void show(long uid) {
        new SinaWeiboAPI(mContext, mAccessToken).show(uid, new RequestListener() {
            @Override
            public void onComplete(String jsonStr) {
                try {
                    JSONObject json = NBSJSONObjectInstrumentation.init(jsonStr);
                    // A missing name field is saved as an empty string.
                    String userName = json.optString("name");
                    SelrelorLogManager.getInstance().info(TAG, "show---onComplete---userName = " + userName);
                    PrefsHelper.getInstance(mContext).putString("SINA_USER_NAME", userName);
                    if(listener != null) {
                        listener.onResult("sina_weibo", ext_info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // Lookup failures are only logged; the listener is not called.
                SelrelorLogManager.getInstance().info(TAG, "onIOException---e = " + e.getMessage());
            }
        });
    }

    /**
     * Posts a text status with coordinates using the current static token; the result and any
     * error are only logged, with no way for the caller to see them.
     */
    public void update(String text, String lat, String _long) {
        new SinaWeiboAPI(mContext, mAccessToken).update(text, lat, _long, new RequestListener() {

            @Override
            public void onComplete(String str) {
                SelrelorLogManager.getInstance().info(TAG, "onComplete---str = " + str);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                SelrelorLogManager.getInstance().info(TAG, "onWeiboException---e = " + e.getMessage());
            }
        });
    }

    /**
     * Same request, but the caller's listener receives the result.
     */
    public void update(String text, String lat, String _long, RequestListener listener) {
        new SinaWeiboAPI(mContext, mAccessToken).update(text, lat, _long, listener);
    }

    /**
     * Posts a status with the file at file_path; the outcome is only logged.
     */
    public void upload(String status, String file_path, String lat, String _long) {
        new SinaWeiboAPI(mContext, mAccessToken).upload(status, file_path, lat, _long, new RequestListener() {

            @Override
            public void onComplete(String s) {
                SelrelorLogManager.getInstance().info(TAG, "onComplete---s = " + s);
            }

            @Override
            public void onWeiboException(WeiboException e) {
                SelrelorLogManager.getInstance().info(TAG, "onIOException---e = " + e.getMessage());
            }
        });

    }

    public void upload(String status, String file_path, String lat, String _long, RequestListener listener) {
        new SinaWeiboAPI(mContext, mAccessToken).upload(status, file_path, lat, _long, listener);

    }

    /**
     * Runs the upload on a new thread instead of the caller's thread; mAccessToken is read when
     * that thread runs, not when this method is called.
     */
    public void uploadPic(final String status, final String file_path, final String lat, final String _long, final RequestListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                new SinaWeiboAPI(mContext, mAccessToken).uploadPic(status, file_path, lat, _long, listener);
            }
        }).start();
    }

    /**
     * Passes null as the file path and hands urls over as an extra argument instead.
     */
    public void uploadPics(final String text, final String urls, final String lat, final String _long,
            RequestListener listener) {
        new SinaWeiboAPI(mContext, mAccessToken).upload(text, null, lat, _long, urls, listener);
    }

    /**
     * Sends the raw bytes with the status and a latitude, and no longitude.
     */
    public void uploadPic(String status, byte[] bytes, String lat, RequestListener listener) {
        new SinaWeiboAPI(mContext, mAccessToken).uploadimage(status, bytes, lat, listener);
    }

    /**
     * Both URL conversions delegate to SinaWeiboAPI with the caller's listener and the current
     * static token.
     */
    public void longUrl2Short(String url, RequestListener listener) {
        new SinaWeiboAPI(mContext, mAccessToken).longUrl2Short(url, listener);
    }

    public void shortUrl2Long(String url, RequestListener listener) {
        new SinaWeiboAPI(mContext, mAccessToken).shortUrl2Long(url, listener);
    }

    /**
     * Checks only that a token string is stored, not its expiry, so it can return true where
     * isBindSina returns false.
     */
    public boolean isAuth() {
        boolean isAuth = false;
        String token = PrefsHelper.getInstance(mContext).getString("SINA_ACCESS_TOKEN", "");
        if(!TextUtils.isEmpty(token)){
            isAuth = true;
        }
        return isAuth;
    }

    /**
     * Removes only the stored token; uid, user name, expiry and refresh token stay in preferences,
     * and afterwards isAuth returns false. The static token becomes empty, and the listener, which
     * must not be null, receives two empty strings.
     */
    public void logout(WeiboListener listener) {
        PrefsHelper.getInstance(mContext).remove("SINA_ACCESS_TOKEN");
        mAccessToken = new Oauth2AccessToken();
        listener.onResult("","");
    }

}
