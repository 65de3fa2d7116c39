/*
 * Base type that adds no members to BroadcastReceiver.
 */
package com.jm.android.jumeisdk.mqtt.message;

import android.content.BroadcastReceiver;

public abstract class EndReceiver extends BroadcastReceiver {
}
