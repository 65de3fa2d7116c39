/*
 * Holds the settings the React Native layer is configured with: the host application and context,
 * the image pipeline and HTTP client, the bundle and module name maps, the remote debug flag, and
 * the host callbacks for loading errors, dialogs, events, activity lifecycle, sharing and a custom
 * bridge module. Values are collected on the nested Build through chained setters, and build()
 * copies each of its fourteen fields into a new BizConfig. The constructor then fills in a default
 * image pipeline config when none was given but a context was. After that, the public setters can
 * replace any field, but the default is never recomputed.
 */
package com.android.jm.rn.base.config;

import android.app.Application;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import okhttp3.OkHttpClient;

/**
 * The fields have no access modifier, so other classes in this package can read and write them
 * directly, bypassing the getters and setters below.
 */
public class BizConfig {
    Application application;
    // 各组件上下文
    Context context;
    // 图片加载默认配置
    ImagePipelineConfig imagePipelineConfig;
    // http请求全局配置
    OkHttpClient okHttpClient;
    // 包加载回调
    ILoaderCallback loaderCallback;
    //配置文件： key bundleName value bundle文件名称
    ArrayMap<String, String> jsBundleMap;
    // 配置文件： key：moduleName value：bundle文件名称
    ArrayMap<String, String> jsModuleMap;
    // 是否使用远程调试模式
    boolean debugFromRemote;
    // 显示骨架屏操作
    IDialogCallback dialogCallback;
    // 事件上报
    IEventCallback eventCallback;
    // 宿主activity回调
    IActivityLifecycle activityLifecycle;
    // RN业务 定制模块
    ReactContextBaseJavaModule bridgeModule;
    // 测试随便传递的
    String testStr;
    //RN页面分享
    IShareCallBack shareCallBack;

    //== RN sdk的配置初始化 ==

    private BizConfig(Build build) {
        // Each field is assigned by reference, so the maps and callbacks are the very objects held
        // by the Build; adding to a map after build() is visible through this config too.
        this.application = build.application;

        this.context = build.context;
        this.imagePipelineConfig = build.imagePipelineConfig;
        this.okHttpClient = build.okHttpClient;
        this.loaderCallback = build.loaderCallback;
        this.jsBundleMap = build.jsBundleMap;
        this.jsModuleMap = build.jsModuleMap;
        this.debugFromRemote = build.debugFromRemote;
        this.dialogCallback = build.dialogCallback;
        this.eventCallback = build.eventCallback;
        this.activityLifecycle = build.activityLifecycle;
        this.bridgeModule = build.bridgeModule;
        this.testStr = build.testStr;
        this.shareCallBack = build.shareCallBack;

        // Must run after context and imagePipelineConfig are assigned, because the default depends
        // on both; run earlier, it would see context as null and leave the pipeline config null.
        setDefaultImagePipelineCOnfig();
    }

    /**
     * Sets a default only when the caller left imagePipelineConfig null and a context is present;
     * with a null context the pipeline config stays null.
     */
    private void setDefaultImagePipelineCOnfig() {
        if (imagePipelineConfig == null && context != null) {
            this.imagePipelineConfig = FrescoConfig.getDefaultConfig(context, null, null);
        }
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Changing the context here does not build a default image pipeline config, since that only
     * happens once in the constructor.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public ImagePipelineConfig getImagePipelineConfig() {
        return imagePipelineConfig;
    }

    /**
     * Passing null here leaves the config null; the default from FrescoConfig is not applied
     * again.
     */
    public void setImagePipelineConfig(ImagePipelineConfig imagePipelineConfig) {
        this.imagePipelineConfig = imagePipelineConfig;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public ILoaderCallback getLoaderCallback() {
        return loaderCallback;
    }

    public void setLoaderCallback(ILoaderCallback loaderCallback) {
        this.loaderCallback = loaderCallback;
    }

    public ArrayMap<String, String> getJsBundleMap() {
        return jsBundleMap;
    }

    public void setJsBundleMap(ArrayMap<String, String> jsBundleMap) {
        this.jsBundleMap = jsBundleMap;
    }

    public ArrayMap<String, String> getJsModuleMap() {
        return jsModuleMap;
    }

    public void setJsModuleMap(ArrayMap<String, String> jsModuleMap) {
        this.jsModuleMap = jsModuleMap;
    }

    /**
     * RnFragmentDelegate.loadApp reads this flag: when true, it skips bundle verification and the
     * error layout fallback.
     */
    public boolean isDebugFromRemote() {
        return debugFromRemote;
    }

    public void setDebugFromRemote(boolean debugFromRemote) {
        this.debugFromRemote = debugFromRemote;
    }

    public String getTestStr() {
        return testStr;
    }

    public void setTestStr(String testStr) {
        this.testStr = testStr;
    }

    public IDialogCallback getDialogCallback() {
        return dialogCallback;
    }

    public void setDialogCallback(IDialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public IEventCallback getEventCallback() {
        return eventCallback;
    }

    public void setEventCallback(IEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public IActivityLifecycle getActivityLifecycle() {
        return activityLifecycle;
    }

    public void setActivityLifecycle(IActivityLifecycle activityLifecycle) {
        this.activityLifecycle = activityLifecycle;
    }

    public ReactContextBaseJavaModule getBridgeModule() {
        return bridgeModule;
    }

    public void setBridgeModule(ReactContextBaseJavaModule bridgeModule) {
        this.bridgeModule = bridgeModule;
    }

    public IShareCallBack getShareCallBack() {
        return shareCallBack;
    }

    public void setShareCallBack(IShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    /**
     * Fields start as null or false, and any value not set stays that way in the built config.
     * build() can be called more than once, and each call yields a separate BizConfig from the
     * current values.
     */
    public static final class Build{
        Application application;
        // 各组件上下文
        Context context;
        // 图片加载默认配置
        ImagePipelineConfig imagePipelineConfig;
        // http请求全局配置
        OkHttpClient okHttpClient;
        // 包加载回调
        ILoaderCallback loaderCallback;
        //配置文件： key bundleName value bundle文件名称
        ArrayMap<String, String> jsBundleMap;
        // 配置文件： key：moduleName value：bundle文件名称
        ArrayMap<String, String> jsModuleMap;

        // 是否使用远程调试模式
        boolean debugFromRemote;
        // 显示加载操作类
        IDialogCallback dialogCallback;
        // 事件上报
        IEventCallback eventCallback;
        // 宿主activity回调
        IActivityLifecycle activityLifecycle;
        // RN业务 定制模块
        ReactContextBaseJavaModule bridgeModule;
        // 测试随便传递的
        String testStr;
        //RN页面分享
        IShareCallBack shareCallBack;

        public Build setShareCallBack(IShareCallBack shareCallBack) {
            this.shareCallBack = shareCallBack;
            return this;
        }

        public Build setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Build setContext(Context context) {
            this.context = context;
            return this;
        }

        public Build setImagePipelineConfig(ImagePipelineConfig imagePipelineConfig) {
            this.imagePipelineConfig = imagePipelineConfig;
            return this;
        }

        public Build setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Build setILoaderCallback(ILoaderCallback loaderCallback) {
            this.loaderCallback = loaderCallback;
            return this;
        }

        public Build setTestStr(String testStr) {
            this.testStr = testStr;
            return this;
        }

        public Build setJsBundleMap(ArrayMap<String, String> jsBundleMap) {
            this.jsBundleMap = jsBundleMap;
            return this;
        }

        public Build setJsModuleMap(ArrayMap<String, String> jsModuleMap) {
            this.jsModuleMap = jsModuleMap;
            return this;
        }

        /**
         * Left unset, the flag is false, which makes RnFragmentDelegate verify each module before
         * loading it.
         */
        public Build setDebugFromRemote(boolean debugFromRemote) {
            this.debugFromRemote = debugFromRemote;
            return this;
        }

        public Build setDialogCallback(IDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public Build setEventCallback(IEventCallback eventCallback) {
            this.eventCallback = eventCallback;
            return this;
        }

        public Build setActivityLifecycle(IActivityLifecycle activityLifecycle) {
            this.activityLifecycle = activityLifecycle;
            return this;
        }

        public Build setBridgeModule(ReactContextBaseJavaModule bridgeModule) {
            this.bridgeModule = bridgeModule;
            return this;
        }

        /**
         * No field is checked here; a missing context or callback only shows up when the built
         * config is used.
         */
        public BizConfig build(){
            return new BizConfig(this);
        }
    }
}
