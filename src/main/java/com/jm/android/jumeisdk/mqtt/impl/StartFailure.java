/*
 * Session transfer failure carrying the message "启动失败", passed to the start listener when a
 * START_FB payload fails to decode.
 */
package com.jm.android.jumeisdk.mqtt.impl;

import com.jm.android.jumeisdk.net.SessionTransfer;

final class StartFailure extends SessionTransfer {

    StartFailure() {
        setMessage("启动失败");
    }

}
