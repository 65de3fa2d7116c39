package com.jm.android.selrelor.usercenter.handler;

/**
 * 描述： 用户中心，接口请求结果处理
 */
public abstract class CommonRspHandler<T> extends com.selrelor.usercenter.lib.http.CommonRspHandler<T> {

}
