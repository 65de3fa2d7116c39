/*
 * Sends an app event through the statistics onEvent hook, the device-data API, both, or neither,
 * chosen by a per-event value in a startup config fetched lazily from the server. Any report made
 * while no config is held is stored as the pending report and asks for the config. On success the
 * config's user_data_config is saved, collection is switched on when the switch field is "1", and
 * the pending event is replayed without asking again. Both send paths merge in device info
 * collected asynchronously before sending. All state is static and shared by every caller, and
 * configRequesting keeps a single config request in flight.
 */
package com.jm.android.financial;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jm.android.deviceinfo.DeviceInfoListener;
import com.jm.android.deviceinfo.DeviceInfoCollector;
import com.jm.android.financial.api.ReportApi;
import com.jm.android.financial.entity.response.PropertyCollectionRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.tools.FileLogger;
import com.jm.android.selrelor.statistics.Statistics;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.JMNewError;
import com.jm.android.jumeisdk.newrequest.RequestResult;

import java.util.HashMap;
import java.util.Map;

public class PropertyReporter {

    /**
     * 需要做上报采集关闭开关
     */
    private static boolean collectionEnabled = false;

    /**
     * 获取到的 startup 配置中的 user_data_config,按事件名判断上报方式
     */
    private static JSONObject collectionConfig = null;

    /**
     * Set while a config request is in flight so that further reports do not start more. It is
     * cleared on error, on failure, and after success handling.
     */
    private static boolean configRequesting = false;


    /**
     * Latest event reported before the config arrived; each such call overwrites it, so only the
     * last one is replayed. It is cleared once an event gets past both the enabled check and the
     * config-key check.
     */
    private static PendingReport pendingReport;

    /**
     * The type is sent under jr_app_event_type only when non-empty; otherwise the event goes out
     * with an empty parameter map.
     */
    public static void reportEventWithType(String eventName, String eventType) {
        Map<String, String> paramMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(eventType)) {
            paramMap.put("jr_app_event_type", eventType);

        }
        reportEvent(eventName, paramMap);
    }

    /**
     * 用于方便其他方式自定义调用
     * 是否采集切换,具体调用service统计详情,根据配置下发做区分
     *
     * @param eventName key
     * @param param     上报参数
     */
    public static void reportEvent(String eventName, Map<String, String> param) {
        //需要判断是否是需要去采集上报,如果没有返回不采集上报,需要配合原来的统计上报信息
        reportEventInternal(eventName, param, true);
    }

    /**
     * needRequestReportConfig is false only on the replay from the config callback, so that call
     * goes straight to the dispatch branch.
     */
    private static void reportEventInternal(final String eventName,
                                            Map<String, String> param,
                                            boolean needRequestReportConfig) {
        FileLogger.info("Report.PropertyReport", "reportMethod; "
                + "sEnableCollection: " + collectionEnabled
                + "; eventName: " + eventName
                + "; needRequestReportConfig: " + needRequestReportConfig
                + "; sPropertyCollectionConfig is null: " + (collectionConfig == null ? "tue" : "false")
                + "; sPropertyCollectionConfig value: " + (collectionConfig == null ? "obj is null" : collectionConfig.toJSONString()));

        //确保第一次初始化时是去上报采集的
        if (needRequestReportConfig && (collectionConfig == null)) {
            //记录待上报的事件,请求配置成功后再上报
            pendingReport = new PendingReport();
            pendingReport.eventName = eventName;
            pendingReport.params = param;
            // If a request is already running this does nothing, and the event simply waits in
            // pendingReport for that request's callback.
            requestCollectionConfig(eventName, param);
        } else {
            // Events are dropped until the server switch turns collection on, and also when
            // user_data_config has no entry for the event name.
            if (!collectionEnabled) {
                return;
            }
            if (!collectionConfig.containsKey(eventName)) {
                return;
            }
            // Null params become an empty map because both send paths copy them with putAll.
            if (param == null) {
                param = new HashMap<String, String>();
            }
            // The config value picks the channel, e.g. "3" sends through onEvent and the
            // device-data API. Any value other than 1, 2 or 3 sends nothing but still clears the
            // pending report.
            String eventValue = collectionConfig.getString(eventName);
            FileLogger.info("Report.PropertyReport", "eventValue: " + eventValue + "; param: " + param.toString());
            if (TextUtils.equals(eventValue, "1")) {
                //设置1 ,原来的onEvent上报行为
                FileLogger.info("Report.PropertyReport", "report only onEvent");
                reportOnEvent(eventName, param);
            } else if (TextUtils.equals(eventValue, "2")) {
                //设置2 ,只走接口上报
                FileLogger.info("Report.PropertyReport", "report only onAPIs");
                reportOnApis(eventName, param);
            } else if (TextUtils.equals(eventValue, "3")) {
                //设置3 ,onEvent与接口都上报
                FileLogger.info("Report.PropertyReport", "report onEvent & onAPIs");
                reportOnEvent(eventName, param);
                reportOnApis(eventName, param);
            }
            pendingReport = null;
        }
    }

    /**
     * 原来的onEvent上报行为,附加设备信息
     */
    private static void reportOnEvent(String eventName, Map<String, String> paramMap) {
        final String jrEventName = eventName;
        // Params are copied into a fresh map so the device properties merged in the callback do
        // not change the caller's map. The event is sent only when the collector calls back.
        final HashMap<String, String> systemProperty = new HashMap<>();
        systemProperty.putAll(paramMap);
        //加入设备信息数据
        DeviceInfoCollector collector = new DeviceInfoCollector();
        collector.start(SelreLorApplication.appContext, new DeviceInfoListener() {
            @Override
            public void onCollect(Map<String, String> property) {
                systemProperty.putAll(property);
                FileLogger.info("Report.PropertyReport", "report onEvent, onCollect Callback; " +
                        "systemProperty Map: " + systemProperty.toString());
                Statistics.onEvent(SelreLorApplication.appContext, jrEventName, systemProperty);
            }
        });
    }

    /**
     * 上报采集数据,设备信息,触发点
     * 调用设备接口进行上报,注意是异步的
     */
    private static void reportOnApis(String eventName, Map<String, String> param) {
        // 加上 jr_app_event 区分事件
        HashMap<String, String> systemProperty = new HashMap<>();
        // jr_app_event goes in first, so a caller param with the same key replaces it, and
        // collected device properties replace both.
        systemProperty.put("jr_app_event", eventName);
        systemProperty.putAll(param);
        //加入设备信息数据
        DeviceInfoCollector collector = new DeviceInfoCollector();
        collector.start(SelreLorApplication.appContext, new DeviceInfoListener() {
            @Override
            public void onCollect(Map<String, String> property) {
                systemProperty.putAll(property);
                FileLogger.info("Report.PropertyReport", "report onAPIs, onCollect Callback; " +
                        "systemProperty Map: " + systemProperty.toString() + "\nparam Json: " + JSON.toJSONString(systemProperty));
                // No listener is passed, so the outcome of this post is not observed here.
                ReportApi.reportDeviceData(systemProperty);
            }
        });
    }

    /**
     * eventName and eventParam are used only if pendingReport is null by the time the config
     * arrives.
     */
    private static void requestCollectionConfig(final String eventName, final Map<String, String> eventParam) {
        if (!configRequesting) {
            configRequesting = true;
            ReportApi.fetchStartupConfig(new RspRequestListener() {

                @Override
                public void onError(JMNewError error) {
                    super.onError(error);
                    // Clearing the flag lets the next report, still finding no config, request it
                    // again.
                    resetRequestFlag();
                }

                @Override
                public void onFailed(RequestResult data) {
                    super.onFailed(data);
                    resetRequestFlag();
                }

                @Override
                public void onSuccess(RequestResult data) {
                    super.onSuccess(data);
                    // The typed response decides whether collection is on, while saveDataConfig
                    // separately parses user_data_config from the raw JSON into collectionConfig
                    // for per-event lookups.
                    PropertyCollectionRsp rsp = (PropertyCollectionRsp) getRsp(data);
                    //这里保存到内存中
                    saveDataConfig(data);
                    //这里判断如果是上报采集,跳转特殊采集,上报信息
                    if (rsp != null && rsp.collectionConfig != null && !TextUtils.isEmpty(rsp.collectionConfig.collectProperty)
                            && rsp.collectionConfig.collectProperty.equals("1")) {
                        //开启采集
                        collectionEnabled = true;
                        //判断是否之前调用,需要上报,之前记录上报,需要取值之前的上报
                        if (pendingReport != null) {
                            // The request flag is still set during this replay and is reset only
                            // after it returns.
                            reportEventInternal(pendingReport.eventName, pendingReport.params, false);
                        } else {
                            reportEventInternal(eventName, eventParam, false);
                        }
                    }
                    resetRequestFlag();
                }

                private void resetRequestFlag() {
                    configRequesting = false;
                }

                private void saveDataConfig(RequestResult result) {
                    if (result != null) {
                        // Re-parses the handler's JSON text and keeps only its user_data_config
                        // object. If that key is absent, collectionConfig becomes null, so the
                        // next report requests the config again.
                        BaseJsonData handler = result.getRequestParams().getDefaultJsonData();
                        if (handler instanceof FastJsonCommonHandler) {
                            FastJsonCommonHandler fastJsonCommonHandler = (FastJsonCommonHandler) handler;
                            String dataJsonStr = fastJsonCommonHandler.toString();
                            FileLogger.info("Report.StartupConfig", "dataJsonStr: " + dataJsonStr);
                            if (!TextUtils.isEmpty(dataJsonStr)) {
                                JSONObject dataJsonObject = JSONObject.parseObject(dataJsonStr);
                                if (dataJsonObject != null) {
                                    collectionConfig = dataJsonObject.getJSONObject("user_data_config");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Event name and params captured before the config existed, replayed from the config success
     * callback.
     */
    private static class PendingReport {
        private String eventName;
        private Map<String, String> params;
    }

}
