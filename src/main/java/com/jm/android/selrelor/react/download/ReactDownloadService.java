/*
 * Downloads a React Native module in the background. start() packs a DownloadInfo's file name and
 * module into an Intent and starts the service. onHandleIntent unpacks them into a
 * ModuleDownloadItem and hands it, with the service's OkHttpClient, to a new ReactDownloadThread.
 */
package com.jm.android.selrelor.react.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.jm.android.selrelor.react.bean.ReactConfigBean;
import com.jm.android.selrelor.tools.DebugLog;
import com.jm.android.owl.core.instrument.okhttp.JMOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ReactDownloadService extends IntentService{

    /**
     * Built once per service instance by initClient and passed to every download thread that
     * instance starts.
     */
    private OkHttpClient httpClient;

    public ReactDownloadService(String name) {
        super(name);
        initClient();
    }

    public ReactDownloadService(){
        super("ReactNativeTag.");
        initClient();
    }

    private void initClient(){
        // Starts from the builder that JMOkHttp3Instrumentation returns, then caps connect, write
        // and read at 10 seconds each.
        httpClient = JMOkHttp3Instrumentation.initOkHttpBuilder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .build();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // A null intent is ignored, so no thread is started.
        if (intent!=null){
            DebugLog.print("ReactNativeTag.","ReactDownloadService onHandleIntent");
            ModuleDownloadItem task = new ModuleDownloadItem();
            task.module = (ReactConfigBean.Module) intent.getParcelableExtra("key_module");
            task.fileName = intent.getStringExtra("key_file_name");
            // The download runs on its own thread, so onHandleIntent returns at once and the
            // IntentService can stop while that thread is still running.
            ReactDownloadThread thread = new ReactDownloadThread(getApplicationContext(),httpClient,task);
            thread.start();
        }
    }

    public static void start(Context context,DownloadInfo task){
        // A null context or task starts nothing.
        if(context == null || task == null){
            return;
        }
        Intent intent = new Intent(context,ReactDownloadService.class);
        // These extra keys must match the ones onHandleIntent reads back.
        intent.putExtra("key_file_name",task.getFileName());
        intent.putExtra("key_module",task.getModule());
        context.startService(intent);
        DebugLog.print("ReactNativeTag.","start ReactDownloadService");
    }
}
