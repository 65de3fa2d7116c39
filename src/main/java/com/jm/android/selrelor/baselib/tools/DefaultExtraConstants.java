/*
 * Holds a public, mutable default limit of 10 alongside JMExtraConstant's members.
 */
package com.jm.android.selrelor.baselib.tools;

import com.selrelor.protocol.schema.JMExtraConstant;

/**
 * 默认参数常量
 */

public class DefaultExtraConstants implements JMExtraConstant {

    public static int defaultLimit = 10;
}
