/*
 * Runs the presenter's startup initialisations one after another on the executing thread. It
 * begins with the home preload notice and ends with first-start handling and crash handler setup.
 * Every step except startOam is preceded by a JM_BOOT entry written through SdkStorageBridge. An
 * exception from any step stops all later ones.
 */
package com.jm.android.selrelor.home.splash;

import com.jm.android.selrelor.home.helper.SdkStorageBridge;

class StartupTask implements Runnable {

    private final SplashPresenter presenter;

    StartupTask(SplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:通知首页预加载");
        presenter.notifyHomePreload();

        presenter.startOam();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:初始化听云");
        presenter.initTingyun();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:初始化友盟");
        presenter.disableMonitor();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:初始化灯塔");
        presenter.initUserAction();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:初始化鹰眼");
        presenter.initPushChannel();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:可能创建桌面图标");
        presenter.handleFirstStart();

        SdkStorageBridge.put("JM_BOOT", "SplashPresenter  单独子线程:初始化音效");
        presenter.initCrashHandler();
    }
}
