/*
 * A pluggable keep-alive action. KeepAliveManager.runKeepAlive calls keepAlive only for a non-null
 * strategy and an allowed context.
 */
package com.jm.android.jmkeepalive;

import android.content.Context;

public interface KeepAliveStrategy {

    void keepAlive(Context context);
}
