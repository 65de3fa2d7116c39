/*
 * Handles a broadcast whose key_acs_distribution_center extra carries a JSON message with event,
 * version and doveKey fields. The event name picks the work: getChangeHostList refreshes the
 * domain map through UrlDomainManager, and getDoveChange fetches one Dove value again through
 * DoveConfigManager. The message fields are copied into instance fields before dispatch, and the
 * update methods read them from there.
 */
package com.jm.android.jumeisdk.configserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumeisdk.logging.SdkLog;
import com.jm.android.jumeisdk.urldomain.UrlDomainManager;

import org.json.JSONObject;

/**
 * 使用 ACS 进行通信的广播接收者。
 */
public class JMConfigServerBroadcastReceiver extends BroadcastReceiver {

    private Context appContext;

    // 变更事件的版本号
    private String version;
    // Dove 变更的 key
    private String doveKey;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This context is passed on; DoveConfigManager.setContext turns it into the application
        // context.
        this.appContext = context;
        try {
            String receiveMsg = intent.getStringExtra("key_acs_distribution_center");
            SdkLog.debug("接收 ACS 消息成功：" + receiveMsg);
            if (!TextUtils.isEmpty(receiveMsg)) {
                JSONObject receiveMsgJsonObject = new JSONObject(receiveMsg);

                String event = receiveMsgJsonObject.optString("event");
                version = receiveMsgJsonObject.optString("version");
                // A missing doveKey becomes "", which is still requested but matches no handler.
                doveKey = receiveMsgJsonObject.optString("doveKey");

                if (!TextUtils.isEmpty(event)) {
                    // Unknown event names fall through dispatchEvent and do nothing.
                    dispatchEvent(event);
                }
            }
        } catch (Exception e) {
            // Malformed JSON is printed and the message is dropped.
            e.printStackTrace();
        }
    }

    /**
     * 派发不同的事件
     */
    private void dispatchEvent(String event) {
        switch (event) {
            case "getChangeHostList":
                updateChangeHostList();
                break;
            case "getDoveChange":
                updateDoveConfig();
                break;
            default:
                break;
        }
    }

    /**
     * 更新 dove 变更列表
     */
    private void updateDoveConfig() {
        DoveConfigManager jmDoveManager = DoveConfigManager.getInstance();
        jmDoveManager.setContext(appContext);
        jmDoveManager.fetchDoveValue(doveKey);
    }

    /**
     * 更新全球域名映射主机列表
     */
    private void updateChangeHostList() {
        UrlDomainManager jmUrlDomainManager = UrlDomainManager.getInstance();
        jmUrlDomainManager.init(appContext);
        jmUrlDomainManager.requestDomainMap();
    }
}
