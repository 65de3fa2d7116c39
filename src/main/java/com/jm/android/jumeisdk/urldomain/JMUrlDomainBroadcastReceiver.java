/*
 * Receives the domain-map broadcast and replaces UrlDomainManager's map with the one carried in
 * the intent, so each process that gets the broadcast applies the same host replacements.
 * Exceptions while reading the bundle are printed and ignored.
 */
package com.jm.android.jumeisdk.urldomain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.tracking.MapFormatter;

import java.util.Map;

/**
 * 接收 Url Domain Map 的 广播，已经定义好了  key ， 也设置好了 Intent
 */
public class JMUrlDomainBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        logDebug("JMUrlDomainBroadcastReceiver  已经接收到广播了！");

        if (context == null) {
            return;
        }

        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // 获取序列化的 Map 对象
                final DomainMapHolder jmUrlDomainMap = (DomainMapHolder) bundle.getSerializable(UrlDomainManager.KEY_INTENT_URL_DOMAIN_UPDATE);
                if (jmUrlDomainMap != null) {
                    // 获取 Map 数组
                    Map<String, String> map = jmUrlDomainMap.getDomainMap();
                    logDebug("JMUrlDomainBroadcastReceiver  已经接受到广播了！接受到的 Map 数据是：" + MapFormatter.format(map));
                    UrlDomainManager.getInstance().updateDomainMap(map);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logDebug(String message) {
        if (ServerUrls.isDebug) {
            Log.d("UrlDomainManager", message);
        }
    }

}
