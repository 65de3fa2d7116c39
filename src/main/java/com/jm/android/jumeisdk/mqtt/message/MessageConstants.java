package com.jm.android.jumeisdk.mqtt.message;

import android.content.Context;

/**
 * The start texts that MqttService puts into the session's START message (the user and kefu ids
 * come from MqttMessageManager), and the quit request of the shopping screens.
 */
public class MessageConstants {

    public static String startInfo = "";

    public static String startExtra = "";

    private final Context context;

    private MessageConstants(Context context) {
        this.context = context;
    }

    public static MessageConstants getInstance(Context context) {
        return new MessageConstants(context);
    }

    /**
     * Ends the chat session; with broadcast set, MqttService sends the quit broadcast once the END
     * message is out.
     */
    public void requestQuit(boolean broadcast) {
        MqttMessageManager.getInstance(context).logout(broadcast);
    }
}
