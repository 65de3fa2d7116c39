package com.selrelor.list.model;

import com.jm.android.selrelor.baselib.request.config.ApiTool;

/**
 * Subclasses supply the host, path, method and tag that together describe one list request.
 */
public abstract class ListApiType {

    /**
     * 获取请求host
     *
     * @return 网络请求接口的host;
     */
    public abstract String getHost();

    /**
     * 获取请求方式
     *
     * @return 网络请求方式
     */
    public abstract ApiTool.MethodType getMethodType();

    /**
     * 获取请求path
     *
     * @return 网络请求地址
     */
    public abstract String getPath();

    /**
     * 请求接口的tag
     *
     * @return tag
     */
    public abstract String getTag();
}
