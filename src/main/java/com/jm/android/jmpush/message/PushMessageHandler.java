package com.jm.android.jmpush.message;

import android.content.Context;
import android.content.Intent;

import com.jm.android.jmpush.cache.PushKeyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles a Huawei pass-through message: a message seen before is filtered out, a new one goes out
 * as the app's message-arrived broadcast.
 */
public class PushMessageHandler {
    private final Context context;
    private final PushKeyManager keys;

    public PushMessageHandler(Context context) {
        this.context = context;
        this.keys = new PushKeyManager(context);
    }

    /**
     * True when the message was handled before; otherwise it is remembered and false is returned.
     */
    public boolean filterMessage(String message) {
        if (keys.containsKey(message)) {
            return true;
        }
        keys.addKey(message);
        return false;
    }

    public void handleMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            Intent intent = new Intent("com.jm.android.push.action.msgarrived");
            intent.putExtra("_push_type", "HWPush");
            intent.putExtra("push_msgtype", "transmission");
            intent.putExtra("uniqid", json.optString("uniqid"));
            intent.putExtra("jumeipushkey", json.optString("jumeipushkey"));
            intent.putExtra("description", json.optString("description"));
            intent.putExtra("attachment", json.optString("attachment"));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
