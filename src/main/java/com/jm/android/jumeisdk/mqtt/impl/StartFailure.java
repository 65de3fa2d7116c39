package com.jm.android.jumeisdk.mqtt.impl;

import com.jm.android.jumeisdk.data.ErrorInfo;

final class StartFailure extends ErrorInfo {

    StartFailure() {
        setMessage("启动失败");
    }

}
