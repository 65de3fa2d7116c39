/*
 * Refreshes the domain map when the server signals a host-list change. Only the first element's
 * content is read, and its "event" must equal getChangeHostList. The method returns true only when
 * UrlDomainManager is asked to re-request its domain map, and false otherwise. Any exception
 * during handling is caught, logged and also yields false.
 */
package com.jm.android.mqtt.handler;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.jumeisdk.urldomain.UrlDomainManager;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.msg.JMMqttMsgElement;
import com.selrelor.h5.container.util.L;

import java.util.List;

/**
 * mqtt 消息透传的分流操作
 */
public class ShuntHandler extends AbsMqttMsgHandler {
    private static final String TAG = "ShuntHandler";
    /**
     * Event name that triggers the refresh; the comparison is exact and case-sensitive.
     */
    public final static String SHUNT_GET_CHANGE_HOST_LIST = "getChangeHostList";
    @Override
    public boolean handlerMsg(JMMqttMessage msg) {
        Log.d(TAG, "handlerMsg: 收到的所有消息是->"+msg.toString());
        try{
            List<JMMqttMsgElement> jmMqttMsgElements = msg.elements;
            if(jmMqttMsgElements!=null&&jmMqttMsgElements.size()>=1){
                JMMqttMsgElement jmMqttMsgElement = jmMqttMsgElements.get(0);
                if(jmMqttMsgElement!=null) {
                    JSONObject jsonObject = jmMqttMsgElement.content;
                    if (jsonObject != null) {
                        String event = jsonObject.getString("event");
                        jsonObject.getString("version");
                        if (!TextUtils.isEmpty(event)) {
                            // Any other non-empty event is ignored, and the method returns false
                            // for it.
                            if (event.equals(SHUNT_GET_CHANGE_HOST_LIST)) {
                                UrlDomainManager jmUrlDomainManager = UrlDomainManager.getInstance();
                                jmUrlDomainManager.requestDomainMap();
                                L.d("接受到 MQTT 的消息，并刷新 updateDomain 接口");
                                return true;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            L.d("接受到 MQTT 的消息，刷新 updateDomain 接口  出现异常："+e.getMessage());
        }
        return false;
    }
}
