/*
 * These subclasses report through startCollect, which delivers results as Handler messages. Their
 * collect returns null.
 */
package com.jm.android.deviceinfo.base;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

//对于一些需要使用Handler做异步收集结果的采集Task来说，使用此类作为基类
public abstract class HandlerCollector extends BaseCollector {

    @Override
    public HashMap<String, String> collect(Context context) {
        return null;
    }

    public abstract void startCollect(Context context, Handler handler);
}
