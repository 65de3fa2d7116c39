/*
 * Keeps one mutable global ChatConfig; IMForceOfflineActivity replaces it before logging in again.
 */
package com.jm.android.jmchat.session;

import com.jm.android.jmchat.ChatConfig;

public class SessionHolder {
    public static ChatConfig session = new ChatConfig();

}
