/*
 * Runs two configuration loads side by side, a static one through TopNavManager and a dynamic one
 * through DynamicConfManager, and reports one combined outcome to an ApiTool listener. Both
 * callbacks post to mergeHandler, whose looper belongs to one worker thread shared by all
 * wrappers. MergeResultHandler waits for both answers, then merges and parses the JSON on that
 * thread. It then posts a result code to resultHandler, which calls the listener on the thread
 * that built the wrapper. request stores the listener and parser in fields that these handlers
 * read later.
 */
package com.jm.android.selrelor.home.api;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.jm.android.sasdk.helper.StatisticsUtils;
import com.jm.android.jmdynamic.DynamicConfManager;
import com.jm.android.jmdynamic.TopNavManager;
import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.EmptyHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.SelrelorLogManager;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;
import java.util.Map;

public class DynamicApiWrapper {
    ApiResponse2 parser;
    ApiTool.ApiListener listener;
    /**
     * Built with Handler's no-argument constructor, so it binds to the looper of the thread
     * creating the wrapper. That thread must have a looper, and listener callbacks run on it.
     */
    Handler resultHandler = new DynamicResultHandler(this);
    private static HandlerThread workerThread;
    Handler mergeHandler;

    /**
     * One worker thread serves every wrapper. It is started once, before getLooper, so that a
     * looper exists for mergeHandler.
     */
    public DynamicApiWrapper() {
        synchronized (DynamicApiWrapper.class) {
            if (workerThread == null) {
                workerThread = new HandlerThread("DynamicApiWrapper");
                workerThread.start();
            }
        }
        mergeHandler = new MergeResultHandler(this, workerThread.getLooper());
    }


    public void request(Map<String, String> params, ApiTool.ApiListener listener,
                        ApiResponse2 parser, boolean shouldParse) {
        // Kept on the wrapper rather than passed along, so a second call replaces the listener and
        // parser used by whichever merge runs next.
        this.listener = listener;
        this.parser = parser;

        TopNavManager manager = TopNavManager.getInstance();
        manager.initContext(SelreLorApplication.getAppContext());

        Map<String, String> newParam = new HashMap<String, String>(4);
        newParam.put("cpu_type", StatisticsUtils.getCpuAbi());
        newParam.put("platform_v", Build.VERSION.RELEASE);
        newParam.put("model", Build.MODEL);
        newParam.put("client_v", AppConfig.CLIENT_VERSION);
        manager.setParams(newParam);
        manager.handleResponse(new EmptyHandler());
        manager.addResult(new StaticApiCallback(this));
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "static接口开始请求");
        manager.loadData();

        DynamicConfManager manager1 = DynamicConfManager.getInstance();
        manager1.initContext(SelreLorApplication.getAppContext());
        manager1.handleResponse(new EmptyHandler());
        manager1.addResult(new DynamicApiCallback(this));
        SelrelorLogManager.getInstance().info("DynamicApiWrapper", "dynamic接口开始请求");
        manager1.loadData();
    }

}
