package com.jm.android.selrelor.handler;

/**
 * 处理解析后的JSON数据
 */
public interface JSONCallback {
}
