package com.selrelor.usercenter.lib.log;

import org.b.a.b_2;
import org.b.a.e_2;

/**
 * Log interceptor whose onIntercept returns true for every call, whatever the level, tag, message
 * or throwable.
 */
final class DropAllLogInterceptor implements e_2 {
    @Override
    public boolean onIntercept(int level, String tag, b_2 message, String throwable) {
        return true;
    }
}
