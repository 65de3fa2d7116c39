package com.selrelor.list.tools;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.router.Router;

/**
 * 按传入的scheme跳转页面的Runnable
 *
 */
public class EffortRunnable implements Runnable{
    // 上下文
    private Context context;
    // scheme
    private String scheme;
    // Bundle参数
    private Bundle bundle;
    // 是否正在执行跳转
    private boolean isRun;
    /**
     * 构造方法
     * @param context 上下文
     */
    public EffortRunnable(Context context)
    {
        this.context = context;
    }

    /**
     * 获取scheme
     * @return 返回的scheme
     */
    public String getScheme() {
        return scheme;
    }

    /**
     * 传入scheme跳转用 null时不处理
     * @param scheme_urls 传入的scheme_urls
     * @param mbundle 跳转时附带的参数，可为null
     * @return 返回EffortRunnable
     */
    public EffortRunnable setScheme(String scheme_urls, Bundle mbundle) {
        // Returns this so the call chains onto the constructor. A null bundle means no extras are
        // attached when the page is started.
        this.scheme = scheme_urls;
        this.bundle = mbundle;
        return this;
    }

    /**
     * 设置运行状态
     * @param isrun_on 是否正在执行跳转
     */
    public void setRun(boolean isrun_on) {
        this.isRun = isrun_on;
    }
    /**
     * 获取运行状态
     * @return true 正在执行跳转，false 未在执行
     */
    public boolean isRun(){
        return isRun;
    }
    /** 线程启动 */
    @Override
    public void run() {
        // schme地址为null 时不处理
        if(context == null || TextUtils.isEmpty(this.scheme)) { return; }
        // 启动 更换isRun状态为true
        isRun = true;
        // 传入地址 跳转页面
        Router router = Router.create(this.scheme);
        if (bundle != null) {
            router.withExtras(bundle);
        }
        // Runs only when context is non-null and scheme is non-empty; otherwise nothing happens
        // and isRun stays as it was. isRun is true only around this synchronous start call.
        router.start(context);
        // 跳转后更改状态为完成
        isRun = false;
    }
}
