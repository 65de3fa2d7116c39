/*
 * Queues outgoing requests and token callbacks until a token is available, then signs them with an
 * MD5 over sorted parameter values, a timestamp and a secret. Subclasses supply the token
 * lifecycle through the abstract methods. The main-thread handler reacts to fetch outcomes:
 * message 16 drains both queues after onTokenFetched, and message 17 either retries through
 * message 18 or flushes. flushRequests signs and sends queued NewRequestParams through ApiBuilder,
 * while dispatchTokenRequests returns encrypted signatures to OnGetTokenListeners.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.NewRequestParam;
import com.jm.android.jumeisdk.newrequest.NewRequestListener;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
abstract class BaseSelreLorSign {
    /**
     * Static, so all instances share one retry counter; the failure case increments it.
     */
    protected static int retryCount = 0;

    protected Context context;
    /**
     * Cleared on both fetch outcomes; ensureToken starts a fetch only while it is false.
     */
    protected boolean pending = false;
    protected Vector<RequestParam> tokenRequests;
    protected Vector<NewRequestParam> pendingRequests;
    /**
     * Bound to the main looper, so all three cases run on the main thread whichever thread posted
     * the message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 拿Token失败，1秒后重试，最多3次
                case 17:
                    pending = false;
                    // With pending just cleared, this test rests on retryCount alone: failures
                    // while the shared count is 0, 1 or 2 schedule a retry one second later, and
                    // once it reaches 3 each later failure flushes the queued requests instead.
                    if (retryCount < 3 && !pending) {
                        handler.sendEmptyMessageDelayed(18, 1000L);
                        retryCount ++;
                    } else {
                        flushRequests();
                    }
                    break;
                // 拿Token成功
                case 16:
                    pending = false;
                    // Order matters: subclass state is updated first, ensureToken may then start
                    // another fetch or flush requests, and token callbacks are answered last with
                    // the new secret.
                    onTokenFetched();
                    ensureToken();
                    dispatchTokenRequests();
                    break;
                // 重试拿Token
                case 18:
                    fetchToken();
                    break;
            }
        }
    };

    public BaseSelreLorSign(Context context, boolean clearCache) {
        this.context = context.getApplicationContext();
        pendingRequests = new Vector<NewRequestParam>();
        tokenRequests = new Vector<RequestParam>();
        // initialize and restoreCache run from this constructor, before subclass field
        // initializers, so their implementations cannot rely on fields the subclass initializes in
        // declarations.
        initialize();
        restoreCache();
        // A fetch starts at construction only when isTokenValid is true and clearCache is false.
        if (isTokenValid() && !clearCache) {
            fetchToken();
        }
    }

    /**
     * 尝试拿Token
     */
    protected void ensureToken() {
        // When isTokenValid is true a fetch is started unless one is pending; otherwise queued
        // requests are signed and sent at once without fetching.
        if (isTokenValid()) {
            if (!pending) {
                fetchToken();
            }
        } else {
            flushRequests();
        }
    }

    /**
     * 把加过签的请求执行
     */
    protected void flushRequests() {
        try {
            // Iterates a snapshot copy so removing each entry from the live Vector does not
            // disturb the loop.
            for (NewRequestParam p : new Vector<NewRequestParam>(pendingRequests)) {
                pendingRequests.remove(p);
                // Plain Unix seconds taken per request, with no server offset, unlike
                // dispatchTokenRequests.
                long currentUnixTime = System.currentTimeMillis() / 1000L;
                Map<String, String> params = p.getParams();
                if (params == null) {
                    params = new HashMap<>();
                }
                // For this host only filename, size, user, token, path and content_range are
                // signed, and the whole parameter map is replaced by one configfile entry holding
                // them as JSON with sign, ts and tokenId.
                if (ServerUrls.jmvdDefaultUrl2.equals(p.getPrix())) {
                    try {
                        Map<String, String> tempParams = new HashMap<>();
                        JSONObject jsonObject = new JSONObject();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key = entry.getKey();
                            if ("filename".equals(key)
                                    || "size".equals(key)
                                    || "user".equals(key)
                                    || "token".equals(key)
                                    || "path".equals(key)
                                    || "content_range".equals(key)) {
                                jsonObject.put(key, entry.getValue());
                                tempParams.put(key, entry.getValue());
                            }
                        }
                        String md5 = computeSign(tempParams, currentUnixTime, getSecret());
                        jsonObject.put("sign", md5);
                        jsonObject.put("ts", String.valueOf(currentUnixTime));
                        jsonObject.put("tokenId", String.valueOf(getTokenId()));
                        // Every key other than the six above is dropped; only configfile remains.
                        params.clear();
                        params.put("configfile", jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    // For other hosts the signature fields are added alongside the original
                    // parameters, and stripSignFields keeps uid and any earlier antifraud_ fields
                    // out of the signature.
                    String md5 = computeSign(params, currentUnixTime, getSecret());
                    Log.d("test", String.format("after md5: %s", md5));
                    params.put("antifraud_sign", md5);
                    params.put("antifraud_ts", String.valueOf(currentUnixTime));
                    params.put("antifraud_tid", String.valueOf(getTokenId()));
                }

                p.setParams(params);
                final NewRequestListener jmNewRequestListener = p.getListener();
                // The same result object, carrying the request params, goes to the listener on
                // both success and failure; the parsed data is not forwarded.
                final RequestResult jmNewResponseResult = new RequestResult();
                jmNewResponseResult.setRequestParams(p);
                new ApiBuilder(p.getPrix(), p.getPath())
                        .setNetResponse(p.getDefaultJsonData())
                        .setMethodType(1 == p.getMethod() ? ApiTool.MethodType.GET : ApiTool.MethodType.POST) // 选择 GET/POST 方式。默认是POST
                        .setParams(p.getParams())
                        .setParamListener(new ApiRequest.ApiWithParamListener() {
                            @Override
                            public void onSuccess(BaseJsonData data) {
                                if (jmNewRequestListener != null) {
                                    jmNewRequestListener.onSuccess(jmNewResponseResult);
                                }
                            }

                            @Override
                            public void onFail(BaseJsonData data) {
                                if (jmNewRequestListener != null) {
                                    jmNewRequestListener.onFailed(jmNewResponseResult);
                                }
                            }

                            @Override
                            public void onError(NetError error) {
                                JMNewError newError = new JMNewError();
                                newError.setJMErrorCode(error.getCode());
                                newError.setJMErrorMessage(error.getMessage());
                                if (jmNewRequestListener != null) {
                                    jmNewRequestListener.onError(newError);
                                }
                            }
                        })
                        .build()
                        .signRequest();
            }
            // Each request leaves the queue as it is taken. An exception thrown mid-loop leaves
            // only the requests not yet taken in place.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成一个请求签名
     *
     * @param params          请求的参数
     * @param currentUnixTime 请求生成的Unix时间
     * @param token           动态生成的Token
     * @return MD5
     */
    protected String computeSign(Map<String, String> params, long currentUnixTime, String token) {
        // Joins the values of the stripped params in ascending key order, skipping empty ones,
        // then appends the timestamp and the token, and returns the MD5 hex. For {b=2, a=1, c="",
        // uid=9}, time 1000 and token k, the source string is "121000k". Any exception yields "".
        String result;
        try {
            Map<String, String> reqParams = stripSignFields(params);
            Object[] keys = reqParams.keySet().toArray();
            Arrays.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (Object key : keys) {
                // Empty values are left out entirely, so a key with "" signs the same as a missing
                // key.
                if (!TextUtils.isEmpty(reqParams.get(key))) {
                    sb.append(reqParams.get(key));
                }
            }
            sb.append(String.valueOf(currentUnixTime));
            sb.append(token);
            result = md5Hex(sb.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 去掉不需要的参数，再拿去加签
     *
     * @param params 请求的参数
     * @return 去掉一些字段后的参数
     */
    private Map<String, String> stripSignFields(Map<String, String> params) {
        try {
            // Null or empty input yields a new empty map; otherwise a copy is stripped, so the
            // caller's map is not changed here.
            if (params == null || params.isEmpty()) {
                return new HashMap<String, String>();
            }
            HashMap<String, String> stripedParams = new HashMap<String, String>(params);
            stripedParams.remove("uid");
            stripedParams.remove("antifraud_sign");
            stripedParams.remove("antifraud_ts");
            stripedParams.remove("antifraud_tid");
            return stripedParams;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashMap<String, String>();
        }
    }


    /**
     * MD5加签算法
     *
     * @param sourceStr 源字符串
     * @param charset   字符编码
     * @return MD5
     */
    protected String md5Hex(String sourceStr, String charset) {
        String result;
        try {
            byte[] btInput = sourceStr.getBytes(charset);
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] bs = mdInst.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bs.length; i++) {
                // (b & 0xFF) | 0xFFFFFF00 always prints as eight hex digits, and substring(6)
                // keeps the last two, padding small bytes: 0x0A becomes "ffffff0a" and then "0a".
                // The 16-byte digest thus gives 32 lowercase characters.
                sb.append(Integer.toHexString(bs[i] & 0xFF | 0xFFFFFF00).substring(6));
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 请求一个Token
     *
     * @param params   需要加签的参数
     * @param listener 拿到签名后的回调
     */
    public void requestToken(Map<String, String> params, OnGetTokenListener listener) {
        // Calls with a null params map or listener are dropped silently, and the listener is never
        // called.
        if (params == null || listener == null) {
            return;
        }
        try {
            // Queued first, so the listener is answered either by the success handler after a
            // fetch or right away below.
            tokenRequests.add(new RequestParam(params, listener));
            if (isTokenValid()) {
                fetchToken();
            } else {
                dispatchTokenRequests();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把签名结果回调给等待Token的请求
     */
    protected void dispatchTokenRequests() {
        try {
            for (RequestParam request : new Vector<RequestParam>(tokenRequests)) {
                tokenRequests.remove(request);
                SignBean signBean = new SignBean();
                signBean.tokenId = getTokenId();
                signBean.setToken(getSecret());

                // The offset is read from settings for each request; with no stored value it is 0
                // and the timestamp is plain Unix seconds. For example, now 5000 s and a stored
                // 200 gives 4800.
                long timestamp = new SettingManager(context).getLong("key_server_token_time", 0L);

                long currentUnixTime = System.currentTimeMillis() / 1000L - timestamp;
                signBean.timestamp = String.valueOf(currentUnixTime);

                // The signature uses the offset time and the secret stored on the bean, then
                // passes through DesToolProxy.encrypt before being stored as sign.
                String md5 = computeSign(request.params, currentUnixTime, signBean.getToken());
                md5 = DesToolProxy.encrypt(md5);
                signBean.sign = md5;
                signBean.applyAntiFraud(request.params);
                request.listener.onGetToken(signBean);
            }
            // Each request leaves the queue as it is taken, so a throwing listener leaves only the
            // requests not yet taken queued.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    abstract void initialize();

    abstract void restoreCache();

    abstract void onTokenFetched();

    abstract void fetchToken();

    abstract boolean isTokenValid();

    /**
     * Used as the token appended last to each signature source string.
     */
    abstract String getSecret();

    abstract String getTokenId();
}
