/*
 * Receives a push event with its type, registration id, push type and data string.
 */
package com.jm.android.jmpush.listener;

public interface PushEventListener {
    void onPushEvent(String type,String regId,String pushType,String useData);
}
