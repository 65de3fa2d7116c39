/*
 * Tells the registered live-room listener that a room has ended, using the roomId inside the JSON
 * string under "Data" of the first element's content. It returns true on every path.
 */
package com.jm.android.mqtt.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.social.index.helper.LiveListRoomEndHelper;
import com.jm.android.mqtt.handler.base.AbsMqttMsgHandler;
import com.jm.android.mqtt.msg.JMMqttMessage;
import com.jm.android.mqtt.msg.JMMqttMsgElement;

import org.json.JSONException;

public class LiveRoomEndHandler extends AbsMqttMsgHandler {


    @Override
    public boolean handlerMsg(JMMqttMessage msg) {

        if (msg != null && msg.elements != null && msg.elements.size() > 0) {
            JMMqttMsgElement msgElement = msg.elements.get(0);
            JSONObject content = msgElement.content;
            if (content != null) {
                String data = content.getString("Data");
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // Data holds JSON text, parsed here with org.json; malformed text or a
                        // missing or non-integer roomId throws JSONException, which is printed and
                        // the message dropped.
                        org.json.JSONObject dataObject = new org.json.JSONObject(data);
                        int roomId = dataObject.getInt("roomId");
                        LiveListRoomEndHelper.LiveRoomEndListener liveRoomEndListener = LiveListRoomEndHelper.getInstance().getLiveRoomEndListener();
                        if (liveRoomEndListener != null) {
                            // The id is passed as a string, e.g. 42 becomes "42"; with no listener
                            // registered nothing happens.
                            liveRoomEndListener.roomEnd("" + roomId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }
}
