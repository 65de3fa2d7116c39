/*
 * Holds one HTTP request built from an ApiBuilder, fills in shared query parameters, sends it, and
 * reports the result to the listeners it was given. execute(true) runs prepare() first, which
 * checks and normalises host and path, adds sell and base parameters, and reads a
 * SharedPreferences flag that picks the network path. The send then goes either through a
 * RequestTask on a new thread or through a Forward3Request whose callbacks post result codes 1, 2
 * or 3 to a main-thread Handler. notifyListeners maps each code onto the callbacks of the
 * ApiListener, ApiMultiListener and ApiWithParamListener. Error toasts are throttled per message
 * text in a static map shared by all instances.
 */
package com.jm.android.selrelor.baselib.request;

import com.jm.android.device.ids.DeviceIdUtil;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.jm.android.jmconnection.v2.ConnectionManager;
import com.jm.android.jmconnection.v2.ErrorMapper;
import com.jm.android.jmconnection.v2.request.JMJsonRequest;
import com.jm.android.selrelor.baselib.config2.ConfigFlags;
import com.jm.android.selrelor.baselib.jmtoken.SelreLorSignFactory;
import com.jm.android.selrelor.baselib.owlstatistics.OwlNetworkStatistics;
import com.jm.android.selrelor.baselib.request.config.ApiConfig;
import com.jm.android.selrelor.baselib.request.config.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.request.listener.ApiListener;
import com.jm.android.selrelor.baselib.request.listener.ApiMultiListener;
import com.jm.android.selrelor.baselib.request.listener.JMNewDefaultRequestListener;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.baselib.tools.JmToast;
import com.jm.android.selrelor.baselib.tools.PhoneUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.util.AppStateUtils;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.newrequest.RequestResult;
import com.jm.android.jumeisdk.newrequest.RequestTask;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.TrackerLogger;
import com.jm.android.sasdk.track.SensorsTracker;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.ta.utdid2.device.UTDevice;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Description : 请求模型
 */
public class ApiRequest implements BaseJsonData.RequestInfo {
    /**
     * Maps each toast text to the System.currentTimeMillis() value of its last showing. It is
     * static, so the throttle applies across every request object.
     */
    private static final Map<String, Long> lastToastTimes = new HashMap<String, Long>();
    private Context context;
    private String host;
    private String path;
    private ApiTool.MethodType methodType;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String requestTag;
    private boolean useCache = false;
    private String apiName;
    private ApiListener apiListener;
    private BaseJsonData netResponse;
    /**
     * Set only by the non-legacy branch of sendRequest; the error listener passes it to
     * OwlNetworkStatistics.
     */
    private Forward3Request forwardRequest;
    private ApiHeadTool.IHeadHandle headHandle;
    private ApiWithParamListener paramListener;
    /**
     * When false, the error listener skips both the timeout toast and the generic toast but still
     * sends message 3.
     */
    private boolean showErrorToast = true;//出错是否显示 ,默认显示;
    /**
     * Zero sends at once; any other value posts message 4 to resultHandler, so the send runs later
     * on the main thread.
     */
    private long delayMillis = 0L;
    private boolean addBaseParamsEnabled = true;
    private JMJsonRequest.JMCharset charset;
    private ISellSource sellSource;
    private RetryPolicy retryPolicy;//重试策略
    private ApiMultiListener multiListener;
    private boolean debugEnabled;
    /**
     * Written by the error callbacks of both paths just before code 3 is delivered;
     * notifyListeners passes it to onError.
     */
    private NetError lastNetError;
    /**
     * Bound to the main looper, so listener callbacks for the Forward3Request path run on the main
     * thread whatever thread the network reply arrives on.
     */
    private Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Code 4 is the delayed send from execute; codes 1, 2 and 3 are success, fail and
            // error results.
            switch (msg.what) {
                case 4:
                    sendRequest();
                    break;
                default:
                    // An exception from any listener is printed and swallowed, so one throwing
                    // callback stops the later listeners for that message but does not crash the
                    // handler.
                    try {
                        notifyListeners(msg.what);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * 控制是否使用下层的方法，是否使用旧的网络接口
     */
    private boolean useLegacyNetwork = true;

    public ApiRequest() {

    }

    /**
     * Stores the application context rather than the builder's context. The builder's body becomes
     * requestTag, which sendRequest passes to setJsonBody. The builder's tag becomes apiName,
     * which later tags the request for cancellation.
     */
    public ApiRequest(ApiBuilder builder) {
        this.context = builder.getContext().getApplicationContext();//保存全局的context,降低持有activity的风险
        this.host = builder.getHost();
        this.path = builder.getPath();
        this.methodType = builder.getMethodType();
        this.params = builder.getParams();
        this.headers = builder.getHeaders();
        this.requestTag = builder.getBody();
        this.useCache = builder.isUseCache();
        this.apiName = builder.getTag();
        this.apiListener = builder.getListener();
        this.netResponse = builder.getNetResponse();
        this.headHandle = builder.getHeadHandle();
        this.paramListener = builder.getParamListener();
        this.showErrorToast = builder.isDefaultErrorToast();
        this.delayMillis = builder.getDelayRequest();
        this.charset = builder.getCharset();
        this.sellSource = builder.getSellSource();
        this.retryPolicy = builder.getRetryPolicy();
        this.multiListener = builder.getMultiListener();
        this.debugEnabled = builder.isSignature();
    }

    /**
     * Passes the tag to ConnectionManager.cancelAll; Forward3Request objects are tagged with
     * apiName, so passing an apiName targets requests built by this class on that path.
     */
    public static void setLogTag(String apiTag) {
        ConnectionManager.getInstance().cancelAll(apiTag);
    }

    /** Cancels every queued or in-flight request with this tag, as {@link #setLogTag}. */
    public static void cancelByTag(String tag) {
        setLogTag(tag);
    }

    /**
     * Hands this request to the sign API's sendRequest instead of running execute here.
     */
    public void signRequest() {
        SelreLorSignFactory.getSignApi(context).sendRequest(this);
    }

    /**
     * Executes with the base params, as {@code execute(true)}.
     */
    public void execute() {
        execute(true);
    }

    /** Executes with the base params, as {@link #execute()}. */
    public void start3() {
        execute();
    }

    /**
     * 请求的默认执行方法  可以统一设置基础参数
     * true 使用基础参数
     * false 不使用基础参数
     *
     * @param needBasicParam 是否需要基本参数
     */
    public void execute(boolean needBasicParam) {
        // Skipping prepare also leaves useLegacyNetwork at its field default of true and
        // methodType possibly null. On that path sendLegacyRequest switches on the type, so a null
        // methodType throws.
        if (needBasicParam) {
            prepare();
        }
        if (delayMillis == 0) {//没有延迟
            sendRequest();
        } else {//发送延时请求
            // Message 4 is handled in resultHandler, which then calls sendRequest.
            resultHandler.sendEmptyMessageDelayed(4, delayMillis);
        }
    }

    /**
     * 真正发送执行网络请求
     */
    private void sendRequest() {
        // After prepare, this flag is the inverse of the stored preference, so a missing
        // preference or a failed read selects Forward3Request.
        if (useLegacyNetwork) {
            sendLegacyRequest(host, path, params, apiListener, methodType, netResponse);
        } else {
            Response.Listener<Object> netSuccessListener = new Response.Listener<Object>() {
                @Override
                public void onResponse(Object o) {
                    // A parsed response counts as success only when its code is 0; a null
                    // netResponse or any other code is reported as fail (message 2).
                    if (netResponse != null && netResponse.getCode() == 0)
                        resultHandler.sendEmptyMessage(1);
                    else
                        resultHandler.sendEmptyMessage(2);
                }
            };

            Response.ErrorListener netErrorListener = new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    int errorCode = ErrorMapper.toErrorCode(volleyError);
                    OwlNetworkStatistics.getInstance().reportNetworkError(context, forwardRequest, volleyError);
                    String errorContent = NetErrorEnum.getErrorMessage(errorCode);
                    lastNetError = new NetError(errorCode, errorContent);
                    logRequestFailure();
                    // Timeout code 50022 shows its own throttled toast and skips the generic one.
                    // The generic toast is also skipped for code 0, code 60001, or while the app
                    // is in the background. Every path still sends message 3, so listeners always hear
                    // about the error.
                    if (showErrorToast && !handleTimeout(lastNetError.getCode())) {
                        if (lastNetError.getCode() != 0 && !AppStateUtils.isAppInBackground(context) && lastNetError.getCode() != 60001) {
                            StringBuilder message = new StringBuilder("网络异常(原因:");
                            message.append(lastNetError.getMessage()).append(")");
                            // Under either flag the request path is appended on a second line, for
                            // example "网络异常(原因:…)\n/api/list".
                            if (ServerUrls.flagCh || ApiConfig.isEnabled()) {
                                message.append("\n").append(path);
                            }
                            volleyError.printStackTrace();
                            showThrottledToast(message.toString());
                        }
                        resultHandler.sendEmptyMessage(3);
                    } else {
                        resultHandler.sendEmptyMessage(3);
                    }
                }
            };

            // For POST the params go to Forward3Request through setParams. For GET they are also
            // encoded into the URL, and any exception there falls back to the bare host + path.
            int realMethod = Request.Method.GET;
            String realUrl = host + path;
            if (methodType == ApiTool.MethodType.POST) {
                realMethod = Request.Method.POST;
            } else {
                try {
                    realUrl = buildUrl(realUrl, params);
                } catch (Exception e) {
                    realUrl = host + path;
                }
            }
            // The same parser object, netResponse, is the one the success listener checks
            // afterwards, so parsing must fill it in place for the code check to see the result.
            forwardRequest = new Forward3Request.Builder(context).setMethod(realMethod)
                    .setUrl(realUrl)
                    .setHeaders(headers)
                    .setRequestBodyCharset(charset)
                    .setParams(params)
                    .setJsonBody(requestTag)
                    .setListener(netSuccessListener)
                    .setErrorListener(netErrorListener)
                    .setParser(netResponse)
                    .setShouldCache(useCache)
                    .setTag(apiName)
                    .setSignature(debugEnabled)
                    .setRetryPolicy(retryPolicy)
                    .build();
            forwardRequest.execute();
        }
    }

    /**
     * 节流器
     * 同一内容10秒内只提示一次
     */
    private static void showThrottledToast(String content) {
        // Messages with the same text share one timestamp. For example, a message shown at t=0 ms
        // is suppressed at t=5000 and shown again once more than 10000 ms have passed, at which
        // point the stored time moves forward.
        if (TextUtils.isEmpty(content)) return;
        if (lastToastTimes.get(content) == null) {
            lastToastTimes.put(content, System.currentTimeMillis());
            JmToast.show(content);
        } else {
            long lastTime = lastToastTimes.get(content);
            long curTime = System.currentTimeMillis();
            if (curTime - lastTime > 10 * 1000) {
                JmToast.show(content);
                lastToastTimes.put(content, curTime);
            }
        }
    }

    /**
     * Returns true only for code 50022, after showing the throttled timeout toast; any other code
     * returns false with no side effect.
     */
    private boolean handleTimeout(int requestCode) {
        boolean isTimeout = false;
        if (requestCode == 50022) {
            showThrottledToast("网络超时，请重试");
            isTimeout = true;
        }
        return isTimeout;
    }


    /**
     * host和path未创建的情况 已经做好异常处理 默认html 路由走get方法
     */
    public void prepare() {
        boolean hostEnd = !TextUtils.isEmpty(host) && host.endsWith("/");
        // 需要保证api路径/开头
        if (TextUtils.isEmpty(path) || (!path.startsWith("/") && !hostEnd))
            throw new RuntimeException("path is null or api path is not start with '/'");
        // 重置host,path将斜线前置灵活处理
        if (hostEnd) {
            host = host.substring(0, host.length() - 1);
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
        }
        // 默认设为get 与url拼接
        if (methodType == null) methodType = ApiTool.MethodType.GET;
        // 参数请求
        if (params == null) {
            // Sell and base parameters are written into this map, so a map supplied by the builder
            // is modified in place.
            params = new HashMap<String, String>();
        }
        addSellParams();
        // api请求标记
        if (TextUtils.isEmpty(apiName)) {
            // Used as the request tag for cancellation and caching keys when the builder gave
            // none.
            apiName = path;
        }
        try {
            // The preference default is true, so with nothing stored the request uses
            // Forward3Request; an exception while reading also lands on that path.
            SharedPreferences sp2 = context.getSharedPreferences("use_new_net_work_1.00", Context.MODE_PRIVATE);
            useLegacyNetwork = !sp2.getBoolean("use_new_net_work_type", true);
        } catch (Exception e) {
            useLegacyNetwork = false;
        }
        // Passes the host with the separator put back when it was stripped above, so the
        // sDefaultUrl containment check in addBaseParams sees the host as given.
        addBaseParams(hostEnd ? host + File.separator : host);
    }

    private void addSellParams() {
        // Each sell value is added only when non-empty, so a null sellSource or empty values leave
        // params untouched and never overwrite an existing key with "".
        String sellType = "";
        String sellLabel = "";
        String sellParams = "";
        if (sellSource != null) {
            sellType = sellSource.getSellType();
            sellLabel = sellSource.getSellLabel();
            sellParams = sellSource.getSellParams();
        }
        if (!TextUtils.isEmpty(sellType))
            params.put("sell_type", sellType);
        if (!TextUtils.isEmpty(sellLabel))
            params.put("sell_label", sellLabel);
        if (!TextUtils.isEmpty(sellParams))
            params.put("sell_params", sellParams);
    }

    /**
     * 通知监听者
     *
     * @param tag 1 成功, 2 失败, 3 错误
     */
    private void notifyListeners(int tag) {
        // Order matters: apiListener is called before netResponse gets setRequestInfo(this), and
        // the multi and param listeners after it. Codes other than 1, 2 and 3 call nothing.
        if (apiListener != null) {
            switch (tag) {
                case 1:
                    apiListener.onSuccess();
                    break;
                case 2:
                    apiListener.onFail();
                    break;
                case 3:
                    apiListener.onError();
                    break;
            }
        }
        if (netResponse != null) {
            netResponse.setRequestInfo(this);
        }
        //多监听
        if (multiListener != null) {
            switch (tag) {
                case 1:
                    multiListener.onSuccess(netResponse);
                    break;
                case 2:
                    multiListener.onFail(netResponse);
                    break;
                case 3:
                    // lastNetError is set by the error listener of either network path.
                    multiListener.onError(lastNetError);
                    break;
            }
        }
        if (paramListener != null) {
            switch (tag) {
                case 1:
                    paramListener.onSuccess(netResponse);
                    break;
                case 2:
                    paramListener.onFail(netResponse);
                    break;
                case 3:
                    paramListener.onError(lastNetError);
                    break;
            }
        }
    }

    /**
     * 根据第一次启动成功的时间刷新首次启动/首次安装标识
     */
    public static SettingManager refreshFirstLaunchState(Context context) {
        // Sets the shared ServerUrls flags from two stored values and returns the settings object
        // so callers can read more keys from the same database.
        SettingManager spfHttpHead = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        long napp_first_succ_time_old = spfHttpHead.getLong("app_first_succ_time", 0L);
        int track_count_v190 = spfHttpHead.getInt("app_track_count_v190", -1);
        // A positive stored track count forces the "0" flags regardless of the first-success time.
        if (track_count_v190 > 0) {//存在更新次数  不存在则为-1
            ServerUrls.flagCn = false;
            ServerUrls.zeroStringA = "0";
            ServerUrls.zeroStringB = "0";
        } else if (napp_first_succ_time_old > 1) {
            // The stored first-success time is compared in seconds. For example, stored 1000 with
            // now at 1300 s gives 300, inside the 600 s window when flagCh is set, so both strings
            // become "1". A negative difference, meaning a stored time in the future, falls to
            // "0".
            long nSecondTmp = System.currentTimeMillis() / 1000 - napp_first_succ_time_old;
            if (ServerUrls.flagCh) {//flagCh 时为10分钟, 否则为一天
                if (nSecondTmp > -1 && nSecondTmp < 600) {
                    ServerUrls.flagCn = true;
                    ServerUrls.zeroStringA = "1";
                    ServerUrls.zeroStringB = "1";
                } else {
                    ServerUrls.flagCn = false;
                    ServerUrls.zeroStringA = "0";
                    ServerUrls.zeroStringB = "0";
                }
            } else {
                if (nSecondTmp > -1 && nSecondTmp < 86400) {
                    ServerUrls.flagCn = true;
                    ServerUrls.zeroStringA = "1";
                    ServerUrls.zeroStringB = "1";
                } else {
                    ServerUrls.flagCn = false;
                    ServerUrls.zeroStringA = "0";
                    ServerUrls.zeroStringB = "0";
                }
            }
        } else {
            // With no stored first-success time (a value of 0 or 1) the install is treated as new
            // and both strings become "1".
            ServerUrls.flagCn = true;
            ServerUrls.zeroStringA = "1";
            ServerUrls.zeroStringB = "1";
        }
        return spfHttpHead;
    }

    /**
     * 添加基本参数
     */
    private void addBaseParams(String host) {
        if (params != null && addBaseParamsEnabled) {
            // Must run before the two puts below, because it refreshes the static ServerUrls
            // strings they read.
            SettingManager spfHttpHead = refreshFirstLaunchState(context);
            SelreLorPreference.getInstance(context).refreshNewUserFlags();
            params.put("is_first_open", ServerUrls.zeroStringB);
            params.put("appfirstinstall", ServerUrls.zeroStringA);
            SettingManager userSp = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.USER);
            String userTagId = userSp.getString("userTagId", "0");
            String abTest = userSp.getString("ab", "");
            // A stored "0" or an empty id is sent as an empty user_tag_id rather than left out, so
            // the key is always present on this path.
            if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId))
                params.put("user_tag_id", userTagId);
            else
                params.put("user_tag_id", "");
            params.put("ab", abTest);
            SensorsTracker.registerAbValue(context,abTest);
            params.put("platform", "android");
            params.put("client_v", ServerUrls.appVersion);
            params.put("source",ServerUrls.defaultSourceAndroid);
            params.put("site", spfHttpHead.getString("site", "site"));
            // 冷热启动参数
            params.put("is_first_launch", ConfigFlags.enabled ? "1" : "0");
            params.put("android_id", DeviceIdUtil.getAndroidId(context));
            String deviceId;
            deviceId = UTDevice.getUtdid(context);
            // The device id is added only when the host does not contain ServerUrls.sDefaultUrl,
            // yet the debug log below lists it in either case.
            if (!host.contains(ServerUrls.sDefaultUrl))
                params.put("unique_device_id", deviceId);
            // 设备相关信息
            addDeviceInfo(params);
            // 打印使用
            if (ServerUrls.flagCh) {
                // mapBase mirrors only some base keys. Anything else in params, including
                // is_first_launch, android_id and the global_init_log_ device keys, is logged in
                // mapReal as an interface parameter.
                Map<String, String> mapReal = new HashMap<>();
                Map<String, String> mapBase = new HashMap<>();
                mapBase.put("is_first_open", ServerUrls.zeroStringB);
                mapBase.put("appfirstinstall", ServerUrls.zeroStringA);
                mapBase.put("user_tag_id",userTagId);
                mapBase.put("ab", abTest);
                mapBase.put("platform", "android");
                mapBase.put("client_v", ServerUrls.appVersion);
                mapBase.put("source",ServerUrls.defaultSourceAndroid);
                mapBase.put("site", spfHttpHead.getString("site", "site"));
                mapBase.put("unique_device_id", deviceId);
                Set<Map.Entry<String, String>> entries = params.entrySet();
                Iterator<Map.Entry<String, String>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String temp = entry.getValue();
                    if (!mapBase.containsKey(key)) {
                        mapReal.put(key, temp);
                    }
                }
                logRequestParams(mapBase, mapReal);
            }
        }
    }

    /**
     * 请求失败写log
     */
    private void logRequestFailure() {
        // Only logs under flagCh. It reads lastNetError, so callers must set that field first, as
        // the error listener does.
        if (ServerUrls.flagCh) {
            String url = host + path;
            String method = "POST";
            // Any method other than GET, including a null methodType, is logged as POST.
            if (getMethodType() == ApiTool.MethodType.GET)
                method = "GET";
            String topLine = "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            String bottomLine = "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
            String halfLine = "\u2551 \u256d-------------------------------------------------------------\n";
            String halfBottomLine = "\u2551 \u2570-------------------------------------------------------------\n";
            String endLine = "   \n";
            StringBuilder logMessage = new StringBuilder(endLine);
            logMessage.append(topLine).append("║ * 网络请求失败 !>_<\n").append(halfLine).append("║ ├ 请求地址:").append(url).append("\n").append("║ ├ 请求类型:").append(method).append("\n");
            logMessage.append("║ ├ 错误信息:").append(lastNetError.toString()).append("\n");
            logMessage.append(halfBottomLine).append(bottomLine);
            LogManager.getInstance().logInfo("ApiResponse", logMessage.toString());
        }
    }


    /**
     * 请求开始前 log 信息.!@_@
     */
    private void logRequestParams(Map<String, String> baseParams, Map<String, String> realParams) {
        // Called from addBaseParams only under flagCh, after all parameters are in place.
        TrackerLogger.getInstance().logFloor("ApiRequest", true);
        String topLine = "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
        String bottomLine = "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n";
        String halfLine = "\u2551 \u256d-------------------------------------------------------------\n";
        String halfBottomLine = "\u2551 \u2570-------------------------------------------------------------\n";
        StringBuilder logMessage = new StringBuilder();
        String method = "POST";
        if (getMethodType() == ApiTool.MethodType.GET)
            method = "GET";
        logMessage.append("    \n").append(topLine);
        logMessage.append("║ * 网络请求开始 !@_@\n");
        logMessage.append("║ * 网络请求地址:").append(host).append(path).append("\n");
        logMessage.append("║ * 请求类型:").append(method).append("\n");
        logMessage.append("║ * 参数如下:\n").append(halfLine);
        logMessage.append("║ ├ 接口需求参数").append("\n");
        logMessage.append("\u2551 \u251c-------------").append("\n");
        Set<String> keys = realParams.keySet();
        for (String key : keys) {
            String value = realParams.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // Values over 40 characters are wrapped by ViewUtils.wrapText with a continuation
                // prefix, and entries with an empty key or value are not logged.
                if (value.length() > 40) {
                    value = ViewUtils.wrapText(value, 40, "\u2551 \u251c                        ");
                }
                logMessage.append("║ ├ ").append(key);
                // Pads keys shorter than 20 characters so the "=" signs line up; for example, "ab"
                // gets 18 spaces. Longer keys are not padded or cut.
                if (key.length() < 20) {
                    for (int i = 0; i < 20 - key.length(); i++) {
                        logMessage.append(" ");
                    }
                }
                logMessage.append(" = ").append(value).append("\n");
            }
        }
        logMessage.append("\u2551 \u251c-------------").append("\n");
        logMessage.append("║ ├ 接口基础参数 ").append("\n");
        logMessage.append("\u2551 \u251c-------------").append("\n");
        keys = baseParams.keySet();
        for (String key : keys) {
            String value = baseParams.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (value.length() > 40) {
                    value = ViewUtils.wrapText(value, 40, "\u2551 \u251c                        ");
                }
                logMessage.append("║ ├ ").append(key);
                if (key.length() < 20) {
                    for (int i = 0; i < 20 - key.length(); i++) {
                        logMessage.append(" ");
                    }
                }
                logMessage.append(" = ").append(value).append("\n");
            }
        }
        logMessage.append(halfBottomLine);
        logMessage.append(bottomLine);
        LogManager.getInstance().logInfo("ApiRequest", logMessage.toString());
    }

    /**
     * 旧版本请求
     */
    private void sendLegacyRequest(String url, String path, final Map<String, String> paramMap, final ApiListener apiListener, ApiTool.MethodType type, BaseJsonData netResponse) {
        // These callbacks call notifyListeners directly instead of posting to resultHandler, so on
        // this path listeners run on whatever thread the request listener invokes them on.
        final JMNewDefaultRequestListener listener = new JMNewDefaultRequestListener(context) {
            @Override
            public void onExFailed(RequestResult data) {
                notifyListeners(2);
            }

            @Override
            public void onExSuccess(RequestResult data) {
                notifyListeners(1);
            }

            @Override
            public void onExError(JMNewError error) {
                lastNetError = new NetError(error.getJMErrorCode(), error.getJMErrorMessage());
                notifyListeners(3);
            }
        };
        int jmMethod;
        // Maps GET to 1 and POST to 2; any other value falls back to 1. A null type throws before
        // the switch can branch.
        switch (type) {
            case GET:
                jmMethod = 1;
                break;
            case POST:
                jmMethod = 2;
                break;
            default:
                jmMethod = 1;
                break;
        }
        RequestParam param = new HttpRequest(context, url, path, paramMap, jmMethod);
        param.setDefaultJsonData(netResponse);
        param.SetListener(listener);
        startTask(param);
    }

    /**
     * 启动旧的请求系列
     */
    public void startTask(RequestParam param) {
        // Each call starts a fresh Thread running RequestTask.execute, with no pooling or reuse.
        final RequestTask jmTask = new RequestTask(param);
        new Thread() {
            @Override
            public void run() {
                jmTask.execute();
            }
        }.start();
    }

    /**
     * 构建url地址
     */
    private String buildUrl(String host, Map<String, String> params) {
        String urlBuilder = host;
        // A null or empty map returns the URL unchanged with no "?".
        if (params != null && !params.isEmpty()) {
            String query = buildQuery(params);
            urlBuilder += "?" + query;
        }
        return urlBuilder;
    }

    /**
     * 构建query
     * eg: sku_id=1&uu=1
     */
    private String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Keys are sorted, so the query order is stable. For example, {uu="1", sku_id="a b"} gives
        // "sku_id=a+b&uu=1".
        String[] keySet = params.keySet().toArray(new String[0]);
        Arrays.sort(keySet);
        for (String key : keySet) {
            String value = params.get(key);
            // Null, empty and literal "null" values are dropped together with their keys; a value
            // whose encoding throws is also dropped.
            if (value != null && !value.equals("") && !value.equals("null")) {
                try {
                    String realValue = URLEncoder.encode(value, "UTF-8");
                    query.append(key)//key不用encode()
                            .append("=")//拼key=value
                            .append(realValue)//urlencode()中文
                            .append("&");//key=value,key=value,...
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        String result = query.toString();
        // Removes the final "&". When every value was dropped the string is empty and substring
        // throws, which the GET branch of sendRequest catches by falling back to host + path.
        return result.substring(0, result.length() - 1);//尾部的&去掉
    }

    public String getHost() {
        return host;
    }

    public ApiTool.MethodType getMethodType() {
        return methodType;
    }

    /**
     * 设置基本参数
     */
    public void setParams(Map<String, String> params) {
        // Replaces the map wholesale, so parameters already added by prepare are lost if this is
        // called afterwards.
        this.params = params;
    }

    /**
     * 获取请求参数
     */
    public Map<String, String> getParams() {
        // Returns the live field, so changes made by the caller affect the request that is sent.
        return params;
    }

    /**
     * 公共需要的设备相关参数
     */
    public static void addDeviceInfo(Map<String, String> params) {
        // The map must be non-null. Vendor and model are lowercased, and the push setting is sent
        // as "on" or "off".
        params.put("global_init_log_push_id", PipeManager.get(MainPipe.class).getRegId(AppContextHolder.getApplicationContext()));
        params.put("global_init_log_device_vendor", Build.MANUFACTURER.toLowerCase());
        params.put("global_init_log_device_model", Build.MODEL.toLowerCase());
        params.put("global_init_log_os_version", android.os.Build.VERSION.RELEASE);
        params.put("global_init_log_push_enable", PhoneUtils.isNotificationEnabled() ? "on" : "off");
    }


    /**
     * Listeners take the response either as BaseJsonData or as ApiResponse2 and the error either
     * as NetError or as JMError; each form reaches the other.
     */
    public interface ApiWithParamListener {
        /**
         * Forwards to the ApiResponse2 overload by casting, so a bean that is neither null nor an
         * ApiResponse2 makes the cast throw ClassCastException.
         */
        default void onSuccess(BaseJsonData bean) {
            onSuccess((ApiResponse2) bean);
        }

        default void onSuccess(ApiResponse2 response) {
        }

        default void onFail(BaseJsonData bean) {
            onFail((ApiResponse2) bean);
        }

        default void onFail(ApiResponse2 response) {
        }

        default void onError(NetError bean) {
            // Null and JMError instances pass through unchanged; any other NetError is copied into
            // a new JMError with the same code and message.
            onError(bean == null || bean instanceof JMError ? (JMError) bean : new JMError(bean.getCode(), bean.getMessage()));
        }

        default void onError(JMError error) {
        }
    }

    /** A request's network or server error: code and message. */
    public static class JMError extends NetError {

        public JMError(int code, String message) {
            super(code, message);
        }

        public String getErrorMessage() {
            return getMessage();
        }
    }

}
