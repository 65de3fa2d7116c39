/*
 * Starts the TuSdk application by pointing the SDK at this app's resource class, turning on
 * logging and preloading it with the application context and key.
 */
package com.selrelor.videorelease.tusdk;

import com.selrelor.videorelease.R;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkApplication;

public class TuApplication extends TuSdkApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // 设置SDK资源包类
        TuSdk.setResourcePackageClazz(R.class);

        // 注意： 请勿在生产环境中启用调试模式 !!!
        setEnableLog(true);

        initPreLoader(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
    }
}
