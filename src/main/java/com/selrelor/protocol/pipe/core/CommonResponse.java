/*
 * Generic server reply envelope built on BaseRsp: a payload of type T plus action, error, message,
 * code, sub_code and result fields, all public and mutable.
 */
package com.selrelor.protocol.pipe.core;

import com.jm.android.jumeisdk.entity.BaseRsp;

/**
 * 服务器通用返回对象
 */
public class CommonResponse<T> extends BaseRsp {

    public String action;
    public T data;
    public String error;
    public String message;

    /**
     * 错误码
     */
    public int code;

    /**
     * 子错误码
     */
    public int sub_code;

    public int result;

}
