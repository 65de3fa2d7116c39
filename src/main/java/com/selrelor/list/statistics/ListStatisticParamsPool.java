/*
 * Keeps one process-wide map of string statistic parameters, tied to the Context last passed to
 * register. Callers get the single pool from getInstance and call register with the current
 * Context. They then use addParam, getParam and remove by key. Registering a different Context
 * clears the map first; unregister clears it and drops the shared instance, so the next
 * getInstance builds a new pool.
 */
package com.selrelor.list.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumeisdk.LogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计参数池
 */

public class ListStatisticParamsPool {
    private static final String TAG = "ListStatisticParamsPool --> ";
    /**
     * Only non-empty keys are stored; a null or empty value is stored as "", so a stored value is
     * never null.
     */
    private Map<String, String> params = new HashMap<>();
    private Context context ;
    private static ListStatisticParamsPool instance;

    private ListStatisticParamsPool(){
    }
    /**
     * Builds the instance lazily; the second null check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static ListStatisticParamsPool getInstance(){
        if (instance == null){
            synchronized (ListStatisticParamsPool.class){
                if (instance == null){
                    instance = new ListStatisticParamsPool();
                }
            }
        }
        return instance;
    }

    /**
     * 注册
     */
    public ListStatisticParamsPool register(Context context) {
        LogManager.getInstance().logInfo(TAG, "注册");
        // Contexts are compared by reference: passing the same Context again keeps the stored
        // parameters, while any other object wipes them.
        if (this.context != context){
            LogManager.getInstance().logInfo(TAG, "切换 上下文，重置数据");
            reset();
            this.context = context;
        }
        return this;
    }

    /**
     * 注销
     */
    public void unregister() {
        LogManager.getInstance().logInfo(TAG, "注销");
        reset();
        context = null;
        // After this, callers still holding the old reference work on a cleared pool, while
        // getInstance returns a fresh one.
        instance = null;
    }

    /**
     * 重置
     */
    public void reset() {
        LogManager.getInstance().logInfo(TAG, "重置数据状态");
        params.clear();
    }

    /**
     * 添加参数
     */
    public ListStatisticParamsPool addParam(String key, String value){
        LogManager.getInstance().logInfo(TAG, "添加参数  key = " + key + "   value = " + value);
        if (!isEmpty(key)) {
            if (isEmpty(value)){
                value = "";
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
        }
        return this;
    }

    /**
     * 获取参数
     * @return value
     */
    public String getParam(String key, String defaultValue){
        LogManager.getInstance().logInfo(TAG, "获取参数");
        // Fallback order is the stored value if non-empty, then defaultValue, then "". For
        // example, a key mapped to "" with default "x" returns "x"; an empty key returns ""
        // without using the default.
        String value = "";
        if (isEmpty(key)){
            return value;
        }
        if (isEmpty(defaultValue)){
            defaultValue = "";
        }
        if (params != null){
            value = params.get(key);
        }
        if (isEmpty(value)){
            value = defaultValue;
        }
        return value;
    }

    /**
     * 移除参数
     */
    public void remove(String key){
        LogManager.getInstance().logInfo(TAG, "移除参数");
        if (!isEmpty(key) && params != null) {
            params.remove(key);
        }
    }

    private boolean isEmpty(String key) {
        return TextUtils.isEmpty(key);
    }
}
