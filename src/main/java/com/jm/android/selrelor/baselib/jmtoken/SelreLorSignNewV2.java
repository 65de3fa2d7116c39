/*
 * Signs outgoing API requests with a server-issued anti-fraud token, held in one process-wide
 * instance. sendRequest queues a request and calls the base class's ensureToken. fetchToken asks
 * the server for a token bean and reports the outcome as handler message 16 or 17. onTokenFetched
 * saves the bean and the server clock offset, and flushRequests drains the queue, adding common
 * parameters and an encrypted signature before executing each request. restoreCache reloads the
 * saved bean and offset, and clear2 drops the cached token.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.SerializationUtils;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.page.PageNameProvider;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class SelreLorSignNewV2 extends BaseSelreLorSign implements Clearable, ISelreLorSignApiNew {
    private static SelreLorSignNewV2 instance;
    private static final String TAG = SelreLorSignNewV2.class.getSimpleName();

    /**
     * Local clock minus server clock in seconds; subtracting it from the local epoch seconds
     * estimates server time, which is sent as the signing timestamp.
     */
    private static long tokenTime;
    private static String token;
    private static String antiDeviceId;
    private static String sessionToken = "";
    /**
     * Decimal form of the bean's tk_id, sent as antifraud_tid or tokenId; clear2 sets it to null.
     */
    private static String tokenId = "";
    /**
     * Private file that keeps only the serialized token bean, under filed_sign_token_new.
     */
    private SharedPreferences preferences;
    /**
     * Current token bean; null until fetched or restored, and null again after clear2.
     */
    private AntiFraudTokenRsp.TokenBean tokenBean;
    /**
     * Requests waiting for a signature, filled by sendRequest and drained by flushRequests; a
     * Vector, so each add and remove is synchronized.
     */
    private Vector<ApiRequest> pendingRequests2 = new Vector<ApiRequest>();

    public static SelreLorSignNewV2 getInstance(Context context) {
        return getInstance(context,false);
    }

    /**
     * Only the first call's context and isClearCache build the instance; later calls return it and
     * ignore both arguments.
     */
    public static SelreLorSignNewV2 getInstance(Context context, boolean isClearCache) {
        if (instance == null) {
            instance = new SelreLorSignNewV2(context,isClearCache);
        }
        return instance;
    }

    private SelreLorSignNewV2(Context context,boolean isClearCache) {
        super(context,isClearCache);
    }

    @Override
    void initialize() {
        this.preferences = context.getSharedPreferences("sp_selrelor_sign_new", Context.MODE_PRIVATE);
    }

    /**
     * Returns true when the token needs fetching. It is false only when a bean with a nonzero
     * tk_id and a non-empty token exists and the estimated server time is at least an hour before
     * expire_time; any exception also yields true.
     */
    @Override
    protected boolean isTokenValid() {
        boolean isInvalid = true;
        try {
            // 本地与服务器的时间差
            tokenTime = new SettingManager(context).getLong("key_server_token_time", 0L);
            // 当前时间
            long nowTime = System.currentTimeMillis() / 1000;
            // 换算为服务器时间
            long record = nowTime - tokenTime;
            if (tokenBean != null && tokenBean.tk_id != 0 ) {
                // Example: with expire_time 10000 the token stays usable while record is at most
                // 6400; at 6401 it counts as expired.
                if(!TextUtils.isEmpty(tokenBean.token) && record <= (tokenBean.expire_time - 3600L)) {
                    // 提前一小时视为过期
                    isInvalid = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInvalid;
    }

    /**
     * Marks a fetch as pending and requests a new token. The handler then receives 16 after a
     * successful response, and 17 after a failure, a network error or an exception while reading
     * the bean.
     */
    @Override
    void fetchToken() {
        try {
            pending = true;
            final AntiFraudTokenRspHandler antiFraudTokenRsp = new AntiFraudTokenRspHandler();

            JMTokenApis.requestGetToken(AppContextHolder.getApplicationContext(), true, antiFraudTokenRsp, new ApiRequest.ApiWithParamListener() {
                @Override
                public void onSuccess(BaseJsonData response) {
                    try {
                        tokenBean = antiFraudTokenRsp.getTokenBean();
                        // A success with no bean still posts 16 and keeps the previous token
                        // fields.
                        if (tokenBean != null) {
                            token = tokenBean.token;
                            antiDeviceId = tokenBean.anti_device_id;
                            tokenId = String.valueOf(tokenBean.tk_id);
                        }
                        handler.sendEmptyMessage(16);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(17);
                    }
                }

                @Override
                public void onFail(BaseJsonData response) {
                    handler.sendEmptyMessage(17);

                }

                @Override
                public void onError(NetError error) {
                    handler.sendEmptyMessage(17);

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the request first, then calls ensureToken from the base class; an exception there is
     * only logged and leaves the request queued.
     */
    @Override
    public void sendRequest(ApiRequest request) {
        try {
            pendingRequests2.add(request);
            ensureToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decrypts the token using the bean's anti_device_id as key; returns an empty string when
     * there is no bean or decryption throws.
     */
    @Override
    String getSecret() {
        String decryptRet = "";
        try {
            decryptRet = tokenBean == null ? "" : DesToolProxy.decrypt(tokenBean.token, tokenBean.anti_device_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decryptRet;
    }

    @Override
    String getTokenId() {
        return tokenId;
    }

    /**
     * Signs and executes each queued request. Requests whose host appears in jmvdDefaultUrl2 get a
     * JSON configfile body; all others get three antifraud_ params added to their own.
     */
    @Override
    protected void flushRequests() {
        try {
            // Iterates a copy, so removing from the queue inside the loop is allowed, and requests
            // added meanwhile wait for a later flush.
            for (ApiRequest pendingRequest : new Vector<ApiRequest>(pendingRequests2)) {
                pendingRequests2.remove(pendingRequest);
                // 当前时间
                long nowTime = System.currentTimeMillis() / 1000;
                // 换算为服务器时间
                long record = nowTime - tokenTime;
                pendingRequest.prepare();
                Map<String, String> params = pendingRequest.getParams();
                if (params == null) {
                    params = new HashMap<String, String>();
                }
                // Common parameters go in before signing, so the sign covers them; any keys they
                // share with the request's own parameters are overwritten.
                fillCommonParams(pendingRequest, params);
                String ret;
                // The standard path applies when jmvdDefaultUrl2 or the host is empty, or when the
                // host is not a substring of jmvdDefaultUrl2.
                if (TextUtils.isEmpty(ServerUrls.jmvdDefaultUrl2)
                        || TextUtils.isEmpty(pendingRequest.getHost())
                        || !ServerUrls.jmvdDefaultUrl2.contains(pendingRequest.getHost())) {
                    String secret = getSecret();
                    // The sign covers every parameter, and the timestamp sent equals the record
                    // used inside the sign.
                    String computeSign = computeSign(params, record, secret);
                    ret = DesToolProxy.encrypt(computeSign);
                    params.put("antifraud_sign", ret);
                    params.put("antifraud_ts", String.valueOf(record));
                    params.put("antifraud_tid", String.valueOf(tokenId));
                } else {
                    try {
                        Map<String, String> signParam = new HashMap<String, String>();
                        JSONObject jsonObject = new JSONObject();

                        // Only the six listed keys are signed and kept. For example, with
                        // filename=a.jpg and platform=android the body holds filename, sign, ts
                        // and tokenId, and platform is dropped.
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key = entry.getKey();
                            if ("filename".equals(key) || "size".equals(key) || "user".equals(key) ||
                                    "token".equals(key) || "path".equals(key) || "content_range".equals(key)) {
                                jsonObject.put(key, entry.getValue());
                                signParam.put(key, entry.getValue());
                            }

                        }
                        String secret = getSecret();
                        String computeSign = computeSign(signParam, record, secret);
                        ret = DesToolProxy.encrypt(computeSign);
                        jsonObject.put("sign", ret);
                        jsonObject.put("ts", String.valueOf(record));
                        jsonObject.put("tokenId", String.valueOf(getTokenId()));
                        // All original parameters are replaced by one configfile entry holding the
                        // JSON as a string.
                        params.clear();
                        params.put("configfile", NBSJSONObjectInstrumentation.toString(jsonObject));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                pendingRequest.setParams(params);
                pendingRequest.execute(false);

            }

            // Each request leaves the queue as it is taken. An exception thrown mid-loop leaves
            // only the requests not yet taken in place.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds platform, version, source, ab and site to every request. It also adds unique_device_id
     * when the host lacks sDefaultUrl, user_tag_id when the stored tag is set and not 0, and
     * request_from_page when the context names a page. An exception stops it midway, leaving the
     * parameters added so far.
     */
    private void fillCommonParams(ApiRequest apiRequest, Map<String, String> param) {
        try {
            param.put("platform", "android");
            param.put("client_v", ServerUrls.appVersion);
            param.put("source", ServerUrls.defaultSourceAndroid);
            String deviceId = UTDevice.getUtdid(AppContextHolder.getApplicationContext());

            if (!apiRequest.getHost().contains(ServerUrls.sDefaultUrl)) {
                param.put("unique_device_id", deviceId);
            }
            String site = "site";
            SettingManager mPreferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
            if (mPreferences != null) {
                site = mPreferences.getString("site", "site");
            }
            SettingManager userPreferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
            String abTest = userPreferences.getString("ab", "");
            param.put("ab", abTest);
            String page_name = userPreferences.getString("userTagId", "0");
            if (!TextUtils.isEmpty(page_name) && !"0".equals(page_name)) {
                param.put("user_tag_id", page_name);
            }
            if (context instanceof PageNameProvider) {
                page_name = ((PageNameProvider) context).getPageName();
                if (!TextUtils.isEmpty(page_name)) {
                    param.put("request_from_page", page_name);
                }
            }
            param.put("site", site);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the saved bean and the stored clock offset; a blob that deserializes to another type
     * is ignored and leaves the current fields unchanged.
     */
    @Override
    void restoreCache() {
        try {
            String baseToken = preferences.getString("filed_sign_token_new", "");
            if (!TextUtils.isEmpty(baseToken)) {
                AntiFraudTokenRsp.TokenBean readCacheToken = null;
                // Only ClassCastException is caught here; other deserialization errors reach the
                // outer catch and skip the tokenTime reload below.
                try {
                    readCacheToken = (AntiFraudTokenRsp.TokenBean) SerializationUtils.deserialize(baseToken);
                } catch (ClassCastException e) {
                    // 异常对象序列化
                }
                if (readCacheToken != null) {
                    tokenBean = readCacheToken;
                    token = tokenBean.token;
                    antiDeviceId = tokenBean.anti_device_id;
                    tokenId = String.valueOf(tokenBean.tk_id);
                }
            }
            tokenTime = new SettingManager(context).getLong("key_server_token_time", 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the bean and derives the offset from its server time. For example, local 1000 and bean
     * time 990 give tokenTime 10, so at local 1500 requests send timestamp 1490.
     */
    @Override
    void onTokenFetched() {
        try {
            if (tokenBean != null) {
                String encodeToken = SerializationUtils.serialize(tokenBean);
                preferences.edit().putString("filed_sign_token_new", encodeToken).apply();
                tokenTime = (System.currentTimeMillis() / 1000) - tokenBean.time;
                SettingManager jmSettings = new SettingManager(context);
                jmSettings.putLong("key_server_token_time", tokenTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the preferences file and the in-memory bean, sessionToken and tokenId; tokenTime and
     * the offset stored in SettingManager stay. With no bean, isTokenValid then returns true.
     */
    public void clear2() {
        try {
            if (preferences != null) {
                preferences.edit().clear().apply();
            }

            tokenBean = null;
            sessionToken = null;
            tokenId = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
