/*
 * Declares a single method, isReturn, which implementers answer with a String.
 */
package com.android.jm.rn.utils.statistic;

/**
 * 神策分析信息接口
 */
public interface ISensorInfo {

    String isReturn();
}
