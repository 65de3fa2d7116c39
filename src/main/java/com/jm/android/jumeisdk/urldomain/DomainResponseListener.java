/*
 * Handles a domain-list reply: resets the manager's failure count, then reads data.enable and the
 * data.list key-value pairs into a new map, updates the manager's map and tries to broadcast it.
 * Only if the broadcast reports failure is the map also written straight into Domain.DOMAIN_MAP
 * through replaceDomainMap.
 */
package com.jm.android.jumeisdk.urldomain;

import android.text.TextUtils;

import com.android.volley.Response;
import com.jm.android.jumeisdk.Domain;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class DomainResponseListener implements Response.Listener<JSONObject> {
    final UrlDomainManager manager;

    DomainResponseListener(UrlDomainManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        handleResponse(jsonObject);
    }

    public void handleResponse(JSONObject object) {
        // The reset comes before parsing, so even a reply without data ends the run of failures
        // that DomainErrorListener counts toward changeHost.
        manager.failCount = 0;
        manager.logInfo("onResponse() called with: " + "jsonObject = [" + object + "]");
        try {
            long start = System.currentTimeMillis();
            if (object != null) {
                JSONObject dataObject = object.optJSONObject("data");
                if (null != dataObject) {
                    String enable = dataObject.optString("enable");
                    // An empty or missing enable leaves the previous flag as it was; only the
                    // exact string 0 disables, so 1, true or false all enable.
                    if (!TextUtils.isEmpty(enable)) {
                        manager.enabled = !enable.equals("0");
                    }
                    Map<String, String> map = new HashMap<>();
                    JSONObject listObject = dataObject.optJSONObject("list");
                    if (listObject != null) {
                        Iterator<String> keys = listObject.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            // optString turns a non-string value into text, so the number 80
                            // becomes "80"; an empty or missing list still passes an empty map on
                            // to the manager.
                            String value = listObject.optString(key);
                            map.put(key, value);
                        }
                    }
                    manager.updateDomainMap(map); // 先更新 UrlDomainManager 中 domainMap 的数据
                    // 如果发送广播失败，则直接替换 Domain.DOMAIN_MAP 中的数据
                    boolean sendBroadcastEnd = manager.sendDomainBroadcast(map);
                    // A successful broadcast returns early, which also skips the parse-time log
                    // below.
                    if (sendBroadcastEnd) {
                        return;
                    } else {
                        manager.replaceDomainMap(map);
                        manager.logDebug("onResponse: isEnable->" + manager.enabled + ", domainMap->" + map.toString());
                        manager.logDebug("onResponse: Domain.DOMAIN_MAP new data: " + Domain.DOMAIN_MAP.toString());
                    }
                }
            }
            long end = System.currentTimeMillis();
            manager.logDebug("onResponse: " + "当前线程名字：" + Thread.currentThread().getName() + "， 当前耗费的解析时间是：" + (end - start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
