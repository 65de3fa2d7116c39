// Stand-in for the Huawei HMS push SDK (com.huawei.hms): HMS Core is absent, so turning push on or off fails.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<Void>(new ApiException("HMS Core is not available"));
    }

    public Task<Void> turnOffPush() {
        return new Task<Void>(new ApiException("HMS Core is not available"));
    }
}
