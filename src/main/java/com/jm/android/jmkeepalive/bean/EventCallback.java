package com.jm.android.jmkeepalive.bean;

import java.util.Map;

/**
 * 事件回调
 */
public interface EventCallback {

    /**
     * 通知事件及其数据
     */
    void onEvent(String eventId, Map<String, String> data);

}
