package com.jm.android.selrelor.handler;

/**
 * Json请求接口
 */
public interface JsonLoader {
}
