// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): the Android environment handed to ProxyService.
package com.albetor.sdk.base;

import android.content.Context;

public class AndroidEnv {
    private final Context context;

    public AndroidEnv(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
