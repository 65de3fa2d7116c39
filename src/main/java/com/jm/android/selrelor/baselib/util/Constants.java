/*
 * Adds a default count of 10 to the constants inherited from JMExtraConstant.
 */
package com.jm.android.selrelor.baselib.util;

import com.selrelor.protocol.schema.JMExtraConstant;

/**
 * 一些常量
 */
public class Constants implements JMExtraConstant{
    public static int defaultCount = 10;
}
