/*
 * Handles a successful config response for a single key. It reads that key's string from the
 * response's data object and passes it to the matching DoveConfigManager action, which saves or
 * applies it. Parsing time is measured and logged, and any exception is printed rather than
 * thrown, so a bad response does not reach Volley.
 */
package com.jm.android.jumeisdk.configserver;

import com.android.volley.Response;

import org.json.JSONObject;

class DoveResponseListener implements Response.Listener<JSONObject>{

    final DoveConfigManager manager;
    final String doveKey;

    DoveResponseListener(DoveConfigManager manager, String doveKey) {

        this.manager = manager;
        this.doveKey = doveKey;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

        handleResponse(jsonObject);

    }

    public void handleResponse(final JSONObject jsonObject) {

        manager.log("onResponse() called with: jsonObject = [" + jsonObject + "]");

        try {
            //计算耗时
            long startTimer = System.currentTimeMillis();
            // A null response, or one without a data object, skips straight to the timing log.
            if (jsonObject != null) {
                JSONObject json = jsonObject.optJSONObject("data");
                if (json != null) {
                    // optString gives an empty string when the key is absent, so the matching
                    // action still runs, with an empty value.
                    String value = json.optString(doveKey);
                    manager.log("当前获取的 doveKey 的值是：" + value);
                    //switch 在这扩展新的 case 用来增加 dove key的解析和最后的实现
                    switch (doveKey) {
                        case "enable_httpdns":
                            manager.applyHttpDns(manager.context, value);
                            break;
                        case "owl_monitor_net":
                            manager.saveOwlMonitorNet(value);
                            break;
                        case "use_new_domain":
                            manager.saveUseNewDomain(value);
                            //需要广播出这个消息给其他模块
                            manager.sendBroadcastAction("com.jm.android.jumeisdk.jmdove.NEW_DOMAIN_UPDATE");
                            break;
                        case "change_host":
                            manager.saveChangeHost(value);
                            break;
                        default:
                            break;
                    }
                }
            }
            long endTimer = System.currentTimeMillis();
            // Covers only parsing and the chosen action, not network time.
            long serializeUseTime = endTimer - startTimer;
            manager.log("onResponse: 当前线程名字：" + Thread.currentThread().getName() + "， 当前耗费的解析时间是：" +serializeUseTime);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
