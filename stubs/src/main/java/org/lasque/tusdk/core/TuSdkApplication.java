// Stand-in for TuSDK (org.lasque.tusdk.core.TuSdkApplication): an Application that starts the
// engine.
package org.lasque.tusdk.core;

import android.app.Application;
import android.content.Context;

public class TuSdkApplication extends Application {
    private boolean enableLog;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        TuSdk.enableDebugLog(enableLog);
    }

    public void initPreLoader(Context context, String appKey) {
        TuSdk.init(context, appKey);
    }
}
